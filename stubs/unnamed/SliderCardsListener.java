// Stand-in for myTarget's slider listener told which cards are shown.
package unnamed;

public interface SliderCardsListener extends SliderView.Listener {
    void onCardsShown(int[] positions);
}
