// Stand-in for myTarget's video media data.
package unnamed;

public class MediaData {
}
