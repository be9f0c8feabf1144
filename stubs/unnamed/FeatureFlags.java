// Stand-in for the Firebase measurement feature flags the session timing reads.
package unnamed;

public final class FeatureFlags {
    public static final FeatureFlag REMOVE_PENDING_TIMER = new FeatureFlag("remove_pending_timer");
    public static final FeatureFlag RESET_PENDING_FLAG = new FeatureFlag("reset_pending_flag");
}
