// Stand-in for myTarget's helper of one native ad.
package unnamed;

public class AdHelper {
    public final AdBundle adBundle;

    public AdHelper(AdBundle adBundle) {
        this.adBundle = adBundle;
    }
}
