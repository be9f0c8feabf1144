// Stand-in for myTarget's native view binder: finds the media view among the bound views and forwards clicks.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import com.my.target.gx;
import com.my.target.nativeads.views.MediaAdView;
import java.lang.ref.WeakReference;
import java.util.Set;

public class ViewBinder {
    public final AdBundle adBundle;
    public final Listener listener;
    public final int binderOption;
    public boolean hasIconView;
    public boolean hasMediaView;
    public boolean mediaViewClickable;
    public boolean viewabilityUnavailable;
    public boolean videoPlaying;
    public int videoProgress;
    public Set<WeakReference<View>> clickableViews;
    public final View.OnClickListener clickListener;
    public WeakReference<View> adViewRef;
    public final ImpressionTracker impressionTracker = new ImpressionTracker();
    public WeakReference<gx> viewabilityViewRef;
    public final AdChoicesHelper adChoicesHelper = new AdChoicesHelper();
    public VideoPlayer videoPlayer;
    public WeakReference<MediaAdView> mediaViewRef;
    public Object playerState;

    public ViewBinder(AdBundle adBundle, Listener listener, int binderOption) {
        this.adBundle = adBundle;
        this.listener = listener;
        this.binderOption = binderOption;
        this.clickListener = listener::onClick;
    }

    public void bindChildViews(View view) {
        if (view instanceof MediaAdView) {
            hasMediaView = true;
            mediaViewRef = new WeakReference<>((MediaAdView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindChildViews(group.getChildAt(i));
            }
        }
    }

    public void unbind() {
        adViewRef = null;
        mediaViewRef = null;
        viewabilityViewRef = null;
        clickableViews = null;
    }

    public PlayerView findPlayerView(MediaAdView mediaAdView) {
        for (int i = 0; i < mediaAdView.getChildCount(); i++) {
            if (mediaAdView.getChildAt(i) instanceof PlayerView) {
                return (PlayerView) mediaAdView.getChildAt(i);
            }
        }
        return null;
    }

    public void setMediaImage(MediaAdView mediaAdView, ImageData image) {
        if (image != null) {
            ImageLoader.load(image, mediaAdView.getImageView());
        }
    }

    public interface Listener {
        void onClick(View view);
    }
}
