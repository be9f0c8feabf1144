// Stand-in for myTarget's VAST tracking event: a named tracking URL.
package unnamed;

public class TrackingEvent extends Stat {
    public final String name;
    public final String value;

    public TrackingEvent(String name, String value) {
        super(name, value);
        this.name = name;
        this.value = value;
    }
}
