// Stand-in for a Google Mobile Ads internal: the binder interface of an ad loader builder.
package unnamed;

public interface AdLoaderBuilder extends android.os.IInterface {
}
