// Stand-in for a Google Mobile Ads internal: the ad request service binder interface.
package unnamed;

public interface AdRequestService extends android.os.IInterface {
}
