// Stand-in for a Google Mobile Ads internal: the binder interface of the ad loader builder creator.
package unnamed;

public interface AdLoaderBuilderCreator extends android.os.IInterface {
}
