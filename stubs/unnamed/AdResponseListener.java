// Stand-in for a Google Mobile Ads internal: the ad response listener binder interface.
package unnamed;

public interface AdResponseListener extends android.os.IInterface {
}
