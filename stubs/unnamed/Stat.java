// Stand-in for myTarget's Stat: a tracking URL of one event type.
package unnamed;

public class Stat {
    public final String type;
    public final String url;

    public Stat(String type, String url) {
        this.type = type;
        this.url = url;
    }
}
