// Stand-in for an ad SDK's media item.
package unnamed;

public class MediaItem {
}
