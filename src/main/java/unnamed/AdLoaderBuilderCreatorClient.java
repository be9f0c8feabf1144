/*
 * Loads a remote ad loader builder factory through RemoteCreator, named by its implementation
 * class, and asks it for a builder for one ad unit. Binders coming back are typed with
 * queryLocalInterface: the local object is used directly when it implements the expected
 * interface, otherwise a proxy wraps the binder. createAdLoaderBuilder casts the RemoteCreator
 * instance to AdLoaderBuilderCreator and turns every failure into null, so callers must check for
 * a null builder.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class AdLoaderBuilderCreatorClient extends RemoteCreator {
    public AdLoaderBuilderCreatorClient() {
        super("com.google.android.gms.ads.AdLoaderBuilderCreatorImpl");
    }

    @Override
    public final Object asAdLoaderBuilderCreator(IBinder binder) {
        Object creator;
        if (binder == null) {
            creator = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
            // A binder from this process hands back its own object; one from another process does
            // not, so calls then go over IPC through the proxy.
            if (localInterface instanceof AdLoaderBuilderCreator) {
                creator = (AdLoaderBuilderCreator) localInterface;
            } else {
                creator = new AdLoaderBuilderCreatorProxy(binder);
            }
        }

        return creator;
    }

    public final AdLoaderBuilder createAdLoaderBuilder(Context context, String adUnitId, AdapterCreator adapterCreator) {
        try {
            IBinder builderBinder = ((AdLoaderBuilderCreator) this.getRemoteCreatorInstance(context)).newAdLoaderBuilder(new ObjectWrapper(context), adUnitId, adapterCreator, 202006000);
            if (builderBinder == null) {
                return null;
            } else {
                IInterface localInterface = builderBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
                if (localInterface instanceof AdLoaderBuilder) {
                    return (AdLoaderBuilder) localInterface;
                } else {
                    return new AdLoaderBuilderProxy(builderBinder);
                }
            }
        } catch (RemoteException | RemoteCreator.RemoteCreatorException e) {
            return null;
        }
    }
}
