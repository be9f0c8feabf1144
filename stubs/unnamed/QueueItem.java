// Stand-in for myTarget's ad card, also a playback queue item.
package unnamed;

public class QueueItem extends AdData {
}
