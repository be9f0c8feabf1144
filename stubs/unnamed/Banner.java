// Stand-in for myTarget's banner: id, stats and extra data.
package unnamed;

public class Banner {
    public String id;
    public StatHolder statHolder = new StatHolder();
    public Object extraData;
}
