// Stand-in for myTarget's ad configuration and public ad object: format, slot, mediation switch, view option and listener.
package unnamed;

public class AdConfig {
    public int binderOption;
    public Listener listener;
    public String format;
    public boolean mediationEnabled;
    public int slotId;

    public interface Listener {
        void onClick(AdConfig ad);

        void onVideoPause(AdConfig ad);

        void onVideoPlay(AdConfig ad);
    }
}
