/*
 * Remote-callable contract for a native ad. Callers read text fields, ratings, media and images
 * through it, and register or unregister views for tracking. Every method can throw
 * RemoteException, so each caller must handle a failed cross-process call. Views pass through it
 * as ObjectWrapper values, not as direct references.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AdInterface extends IInterface {

    String getCallToAction() throws RemoteException;

    String getHeadline() throws RemoteException;

    ObjectWrapper getIconView() throws RemoteException;

    /**
     * Two star-rating getters exist, this one returning double and getStarRating returning float.
     */
    double getStarRatingDouble() throws RemoteException;

    ObjectWrapper getLogo() throws RemoteException;

    boolean isCustomClickEnabled() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getStore() throws RemoteException;

    float getStarRating() throws RemoteException;

    float getDuration() throws RemoteException;

    String getPrice() throws RemoteException;

    String getBody() throws RemoteException;

    float getMediaAspectRatio() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    AdImage getAdImage() throws RemoteException;

    /**
     * Registers the ad view and two further wrapped view groups in one call, while trackView takes
     * a single view.
     */
    void trackViews(ObjectWrapper view, ObjectWrapper clickableViews, ObjectWrapper otherViews) throws RemoteException;

    void recordImpression() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    void trackView(ObjectWrapper view) throws RemoteException;

    void untrackView(ObjectWrapper view) throws RemoteException;

    MediaContent getMediaContent() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    ObjectWrapper getBodyView() throws RemoteException;

    List getImages() throws RemoteException;
}
