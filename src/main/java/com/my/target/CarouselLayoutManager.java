/*
 * A horizontal, non-reversed linear layout manager that sizes every carousel card from an aspect
 * ratio given through setAspectRatio, with a 16dp gap converted to pixels once at construction.
 * measureChildWithMargins picks each card's width and side margins from the container size and
 * that ratio, and computeCenterOffset and isCentered query the laid-out children to locate the
 * card in the middle.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScreenUtils;

public class CarouselLayoutManager extends LinearLayoutManager {

    public final int itemGap;

    public int aspectWidth;
    public int aspectHeight;

    public CarouselLayoutManager(final Context context) {
        super(context, HORIZONTAL, false);
        final ScreenUtils density = new ScreenUtils(context);
        itemGap = density.dpToPx(16);
    }

    /**
     * Returns the left offset that would centre the first visible child, e.g. width 1000, no
     * padding, child 647 gives (1000 - 647) / 2 = 176.
     */
    public int computeCenterOffset() {
        int firstChildWidth;
        final View view = findViewByPosition(findFirstVisibleItemPosition());
        firstChildWidth = view.getWidth();
        return (getWidth() + getPaddingRight() + getPaddingLeft() - firstChildWidth) / 2;
    }

    public void setAspectRatio(final int width, final int height) {
        aspectWidth = width;
        aspectHeight = height;
    }

    /**
     * True when the view is the first completely visible item.
     */
    public boolean isCentered(@Nullable final View view) {
        final View centerView = findViewByPosition(findFirstCompletelyVisibleItemPosition());
        return centerView == view;
    }

    @Override
    public void measureChildWithMargins(final View child, final int widthUsed, final int heightUsed) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        final int maxWidth = getWidth();
        final int maxHeight = getHeight();

        // Until the container is laid out and setAspectRatio is called with non-zero values, the
        // child is not measured at all.
        if ((maxHeight == 0) || (maxWidth == 0) || (aspectHeight == 0) || (aspectWidth == 0)) {
            return;
        }

        // Portrait containers keep 12.5% of their width as edge margin, others 5%.
        final float edgeMarginInFraction = maxWidth < maxHeight ? 0.125f : 0.05f;

        int width;

        // space occupied by paddings
        final int takenSpace = getPaddingRight() + getPaddingLeft();
        int margin = 0;

        // Wide branch, e.g. 1000x400, ratio 320x180, gap 32: 2.5 > (64 + 320) / 180, so width =
        // 711 - 64 = 647 and margin = (1000 - (50 + 823)) / 2 = 63.
        if ((float) maxWidth / maxHeight > (float) (itemGap * 2 + aspectWidth) / aspectHeight) {
            // card width follows the aspect ratio at full height
            width = (int) ((float) (maxHeight * aspectWidth) / aspectHeight) - itemGap * 2;
            margin = (int) (maxWidth - (edgeMarginInFraction * maxWidth + (maxWidth + width) / 2)) / 2;
        } else {
            // Narrow branch, e.g. 400 wide portrait: 400 * 0.75 = 300 minus padding, with zero
            // margins.
            width = (int) (maxWidth * (1.0f - 2 * edgeMarginInFraction)) - takenSpace;
        }

        // View type 1 gets a left margin that centres it in the padded width, type 2 the same on
        // the right, and other types take the computed margin on both sides.
        if (getItemViewType(child) == 1) {
            lp.leftMargin = (int) ((maxWidth - takenSpace - width) / 2f);
            lp.rightMargin = margin;
        } else if (getItemViewType(child) == 2) {
            lp.rightMargin = (int) ((maxWidth - takenSpace - width) / 2f);
            lp.leftMargin = margin;
        } else {
            lp.leftMargin = margin;
            lp.rightMargin = margin;
        }

        // The computed width is passed as the child's requested size, while height keeps the
        // child's own layout param.
        final int widthSpec =
            getChildMeasureSpec(maxWidth, getWidthMode(), takenSpace + lp.leftMargin + lp.rightMargin + widthUsed, width,
                canScrollHorizontally());
        final int heightSpec =
            getChildMeasureSpec(getHeight(), getHeightMode(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height,
                canScrollVertically());
        child.measure(widthSpec, heightSpec);
    }
}
