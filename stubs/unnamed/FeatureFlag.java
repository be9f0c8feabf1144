// Stand-in for a Firebase measurement feature flag.
package unnamed;

public class FeatureFlag {
    public final String name;

    public FeatureFlag(String name) {
        this.name = name;
    }
}
