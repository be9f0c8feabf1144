// Stand-in for the Firebase measurement preferences.
package unnamed;

public class Preferences {
    public final BooleanPref pendingFlag = new BooleanPref();
}
