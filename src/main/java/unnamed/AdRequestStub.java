/*
 * Decodes incoming Binder transactions for an ad request service and routes them to the
 * implementation this stub is cast to. dispatchTransaction switches on the transaction code, reads
 * the request value and, where present, a callback binder from the data parcel in that order, and
 * then writes a no-exception header to the reply. A callback binder becomes the local listener
 * object when one is registered in this process, and is otherwise wrapped in a proxy that forwards
 * calls over Binder. Codes not listed return false.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzarw;
import com.google.android.gms.internal.ads.zzasp;

public abstract class AdRequestStub extends BaseBinderStub implements AdRequestService {

	public AdRequestStub() {
		// The descriptor string identifies the service interface this stub answers for.
		super("com.google.android.gms.ads.internal.request.IAdRequestService");
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		StreamingResponseListener listener;
		Object iface;
		IBinder binder;
		switch (code) {
			case 1: {
				// Code 1 reads a request and replies with a no-exception header followed by a null
				// typed value, so the caller receives no response object.
				zzarw r = ParcelCodec.readTyped(data, zzarw.CREATOR);
				AdRequestServiceImpl service = (AdRequestServiceImpl) this;
				reply.writeNoException();
				ParcelCodec.writeTyped(reply, null);
				return true;
			}
			case 2: {
				zzarw r = ParcelCodec.readTyped(data, zzarw.CREATOR);
				// Reads must follow the caller's write order: the request parcelable first, then
				// the listener binder.
				binder = data.readStrongBinder();
				if (binder != null) {
					// queryLocalInterface yields an object only for a binder implemented in this
					// process; any other binder is wrapped in a proxy instead.
					iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdResponseListener");
					if (iface instanceof AdResponseListener) {
						AdResponseListener responseListener = (AdResponseListener) iface;
					} else {
						new AdResponseListenerProxy(binder);
					}
				}

				AdRequestServiceImpl service = (AdRequestServiceImpl) this;
				reply.writeNoException();
				return true;
			}
			case 4:
				zzasp rs1 = ParcelCodec.readTyped(data, zzasp.CREATOR);
				binder = data.readStrongBinder();
				// Starting from null means a null binder in the parcel reaches requestStream as a
				// null listener.
				listener = null;
				if (binder != null) {
					iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
					if (iface instanceof StreamingResponseListener) {
						listener = (StreamingResponseListener) iface;
					} else {
						listener = new StreamingResponseListenerProxy(binder);
					}
				}

				((AdRequestServiceImpl) this).requestStream(rs1, listener);
				// The no-exception header is written only after requestStream returns, so an
				// exception thrown there propagates instead of a success reply.
				reply.writeNoException();
				return true;
			case 5:
				zzasp rs = ParcelCodec.readTyped(data, zzasp.CREATOR);
				binder = data.readStrongBinder();
				listener = null;
				if (binder != null) {
					iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
					if (iface instanceof StreamingResponseListener) {
						listener = (StreamingResponseListener) iface;
					} else {
						listener = new StreamingResponseListenerProxy(binder);
					}
				}

				((AdRequestServiceImpl) this).prefetchStream(rs, listener);
				reply.writeNoException();
				return true;
			case 6:
				zzasp nrs = ParcelCodec.readTyped(data, zzasp.CREATOR);
				binder = data.readStrongBinder();
				listener = null;
				if (binder != null) {
					iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
					if (iface instanceof StreamingResponseListener) {
						listener = (StreamingResponseListener) iface;
					} else {
						listener = new StreamingResponseListenerProxy(binder);
					}
				}

				((AdRequestServiceImpl) this).refreshStream(nrs, listener);
				reply.writeNoException();
				return true;
			case 7:
				// Code 7 reads a string instead of a parcelable, then resolves the listener
				// exactly as codes 4 to 6 do.
				String signal = data.readString();
				binder = data.readStrongBinder();
				listener = null;
				if (binder != null) {
					iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
					if (iface instanceof StreamingResponseListener) {
						listener = (StreamingResponseListener) iface;
					} else {
						listener = new StreamingResponseListenerProxy(binder);
					}
				}

				((AdRequestServiceImpl) this).requestStreamById(signal, listener);
				reply.writeNoException();
				return true;
			default:
				return false;
		}
	}
}
