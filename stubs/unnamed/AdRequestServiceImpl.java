// Stand-in for a Google Mobile Ads internal: the ad request service; no ads are served here, so requests are dropped.
package unnamed;

import com.google.android.gms.internal.ads.zzasp;

public class AdRequestServiceImpl extends AdRequestStub {
    public void requestStream(zzasp request, StreamingResponseListener listener) {
    }

    public void prefetchStream(zzasp request, StreamingResponseListener listener) {
    }

    public void refreshStream(zzasp request, StreamingResponseListener listener) {
    }

    public void requestStreamById(String signal, StreamingResponseListener listener) {
    }
}
