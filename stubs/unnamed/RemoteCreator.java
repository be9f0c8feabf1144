// Stand-in for Play services' RemoteCreator: the remote module is never present here, so loading it fails.
package unnamed;

import android.content.Context;
import android.os.IBinder;

public abstract class RemoteCreator {
    public final String className;

    public RemoteCreator(String className) {
        this.className = className;
    }

    public abstract Object asAdLoaderBuilderCreator(IBinder binder);

    public Object getRemoteCreatorInstance(Context context) throws RemoteCreatorException {
        throw new RemoteCreatorException("Could not load remote creator " + className);
    }

    public static class RemoteCreatorException extends Exception {
        public RemoteCreatorException(String message) {
            super(message);
        }
    }
}
