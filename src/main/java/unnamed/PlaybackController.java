package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PlaybackController extends BasePlayer2 {

    /**
     * Constructs a new instance.
     */
    @NonNull
    public static PlaybackController newInstance() {
        return new PlaybackController();
    }

    /**
     * Mutable and public; callers that need a stable view should iterate getQueueCopy() instead.
     */
    @NonNull public final List<QueueItem> queue = new ArrayList<>();
    @NonNull public String statusText = "Try to play";
    @Nullable public PlayerListener listener;
    @Nullable public ErrorListener observer;
    @Nullable public MediaCallback<MediaItem> callback;

    /** Returns the player listener, if any. */
    @Nullable
    public PlayerListener getListener() {
        return listener;
    }
    
    /** Returns the error listener, if any. */
    @Nullable
    public ErrorListener getObserver() {
        return observer;
    }

    /** Returns the status text. */
    @NonNull
    public String getStatusText() {
        return statusText;
    }

    /** Returns a copy of the current queue items. */
    @NonNull
    public List<QueueItem> getQueueCopy() {
        // Shallow copy: the list is new, but the QueueItem objects are shared with the queue.
        return new ArrayList<QueueItem>(queue);
    }

}
