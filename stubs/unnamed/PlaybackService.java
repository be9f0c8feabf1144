// Stand-in for an ad SDK internal: a service with its media player.
package unnamed;

import android.media.MediaPlayer;

public class PlaybackService {
    public MediaPlayer player;
}
