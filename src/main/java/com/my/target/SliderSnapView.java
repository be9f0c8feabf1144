/*
 * A horizontal slider that wraps a snapping recycler view and reports which cards are on screen.
 * The layout manager calls back on scroll, the recycler view calls back when motion stops, and
 * both paths end in notifyVisibleItems, which passes positions of cards at least half visible to
 * the listener. updateSnapGravity switches the snap helper between start and centre alignment from
 * the ratio of the slider width to the first card's width, and onPageSelected snaps directly to a
 * given position.
 */
package com.my.target;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.SliderAdapter;
import unnamed.SliderCardsListener;
import unnamed.SliderSnapHelper;
import unnamed.SliderView;
import unnamed.ViewUtils;

/**
 * {@link SnapRecyclerView} based implementation of {@link SliderView} that snaps its cards
 * and reports the visible cards to its {@link SliderView.Listener}.
 */
public class SliderSnapView extends FrameLayout
    implements SnapRecyclerView.MoveStopListener, ScrollAwareLayoutManager.ScrollListener, SliderView {

    @NonNull
    public final SnapRecyclerView recyclerView;

    @NonNull
    public final SliderSnapHelper snapHelper;

    @NonNull
    public final LinearLayoutManager layoutManager;

    @Nullable
    public SliderView.Listener listener;

    public SliderSnapView(@NonNull final Context context) {
        super(context);

        final SnapRecyclerView recyclerView = new SnapRecyclerView(context);

        final ScrollAwareLayoutManager layoutManager = new ScrollAwareLayoutManager(context);
        layoutManager.setScrollListener(this);
        recyclerView.setLayoutManager(layoutManager);

        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        this.snapHelper = new SliderSnapHelper(Gravity.CENTER);

        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setMoveStopListener(this);

        addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void updateSnapGravity() {
        View firstItem = null;

        final int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisibleItem >= 0) {
            firstItem = layoutManager.findViewByPosition(firstVisibleItem);
        }

        // Start snapping is used when there are no children, no fully visible card, or the slider
        // is wider than 1.7 cards, e.g. slider 1080 and card 600: 1020 < 1080 gives START, while
        // card 700 gives 1190 and CENTER.
        if ((recyclerView.getChildCount() == 0) || (firstItem == null) || (getWidth() > (firstItem.getWidth() * 1.7))) {
            snapHelper.setGravity(Gravity.START);
        } else {
            snapHelper.setGravity(Gravity.CENTER);
        }

        notifyVisibleItems();
    }

    @Override
    public boolean isItemCompletelyVisible(final int position) {
        // Both bounds come from the layout manager's current completely visible range, so the
        // result is false for any position while no card is fully visible.
        return position >= layoutManager.findFirstCompletelyVisibleItemPosition()
            && position <= layoutManager.findLastCompletelyVisibleItemPosition();
    }

    @Override
    public void onScrollStopped() {
        notifyVisibleItems();
    }

    @Override
    public void onPageSelected(final int position) {
        snapHelper.snapToPosition(position);
    }

    public void setAdapter(@NonNull final SliderAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener(@NonNull final SliderView.Listener listener) {
        this.listener = listener;
    }

    /**
     * Sends information about visible slider items to the set listener.
     * Items visible by less than half are skipped.
     */
    public final void notifyVisibleItems() {
        // Does nothing until a listener is set.
        if (listener == null) return;

        final int firstVisible = layoutManager.findFirstVisibleItemPosition();
        final int lastVisible = layoutManager.findLastVisibleItemPosition();

        // Either position may be negative when nothing is laid out; no report is sent then.
        if ((!(firstVisible >= 0)) || (!(lastVisible >= 0))) return;

        final View firstVisibleCard = layoutManager.findViewByPosition(firstVisible);
        final boolean isFirstVisibleHalf = ViewUtils.getVisiblePercent(firstVisibleCard) < 50;
        final View lastVisibleCard = layoutManager.findViewByPosition(lastVisible);
        final boolean isLastVisibleHalf = ViewUtils.getVisiblePercent(lastVisibleCard) < 50;

        // Edge cards visible under 50% are dropped, e.g. first 2 at 30% and last 5 at 80% give
        // positions 3, 4 and 5.
        int firstVisibleNew = isFirstVisibleHalf ? firstVisible + 1 : firstVisible;
        int lastVisibleNew = isLastVisibleHalf ? lastVisible - 1 : lastVisible;

        // A single card visible under 50% is trimmed from both ends, e.g. 4 becomes 5..3, and no
        // report is sent.
        if (!(firstVisibleNew <= lastVisibleNew)) return;

        // The array holds consecutive positions from the trimmed first to the trimmed last,
        // inclusive.
        int[] visibleItems;
        if (firstVisibleNew == lastVisibleNew) {
            visibleItems = new int[] { firstVisibleNew };
        } else {
            visibleItems = new int[lastVisibleNew - firstVisibleNew + 1];
            for (int i = 0; i < visibleItems.length; i++) {
                visibleItems[i] = firstVisibleNew;
                firstVisibleNew++;
            }
        }

        ((SliderCardsListener) listener).onCardsShown(visibleItems);
    }
}
