/*
 * Builds a fullscreen slider screen: a slider card inside a frame container, a bottom action panel
 * centred at the parent's bottom, and a close button. The container is kept above the panel by an
 * ABOVE rule on the panel's id. On each measure the layout decides portrait or landscape from the
 * offered size and, only when that differs from the stored orientation, rewrites the margins of
 * the three shared layout params objects and re-applies them, so the spacing tightens in
 * landscape. Listeners for the close button and the slider card are passed straight through to
 * those child views.
 */
package com.my.target;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ScreenUtils;

/**
 * Layout of a fullscreen slider with a bottom panel and a close button.
 */
public class FullscreenSliderLayout extends RelativeLayout {

    /**
     * The ids are generated once per class load and shared by every instance, so the ABOVE rule
     * can refer to the panel's id.
     */
    public static final int sliderId = ScreenUtils.generateViewId();
    public static final int bottomPanelId = ScreenUtils.generateViewId();
    public static final int closeButtonId = ScreenUtils.generateViewId();

    @NonNull
    public final ScreenUtils density;
    @NonNull
    public final SliderCardView sliderCard;
    @NonNull
    public final FrameLayout sliderContainer;
    @NonNull
    public final ActionPanelView bottomPanel;
    @NonNull
    public final CloseButtonView closeButton;
    @NonNull
    public final RelativeLayout.LayoutParams closeButtonParams;
    @NonNull
    public final RelativeLayout.LayoutParams bottomPanelParams;
    @NonNull
    public final RelativeLayout.LayoutParams containerParams;

    /**
     * Starts at 0, which matches neither 1 nor 2, so the first measure always applies margins.
     */
    public int orientation;

    public FullscreenSliderLayout(final Context context) {
        super(context);

        density = new ScreenUtils(context);

        bottomPanel = new ActionPanelView(context);
        closeButton = new CloseButtonView(context);
        sliderContainer = new FrameLayout(context);
        sliderCard = new SliderCardView(context);

        // Configuring layout params
        sliderCard.setId(sliderId);

        closeButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeButton.setId(closeButtonId);

        final FrameLayout.LayoutParams sliderCardViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sliderCardViewLayoutParams.gravity = Gravity.CENTER;
        sliderCard.setLayoutParams(sliderCardViewLayoutParams);

        bottomPanelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomPanelParams.addRule(CENTER_HORIZONTAL, TRUE);
        bottomPanelParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        bottomPanel.setId(bottomPanelId);

        containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the slider container above the bottom panel rather than overlapping it.
        containerParams.addRule(ABOVE, bottomPanelId);

        // Constructing full layout
        sliderContainer.addView(sliderCard);

        // The close button is added last so it is drawn over the slider container.
        addView(sliderContainer);
        addView(bottomPanel);
        addView(closeButton);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        final int layoutOrientation;

        // A zero height gives Infinity or NaN here; NaN fails the test below and falls to
        // portrait.
        final float aspectRatio = (float) widthSize / heightSize;

        // Strictly wider than tall is landscape (2); square and taller are portrait (1).
        if (aspectRatio > 1.f) {
            layoutOrientation = 2;
        } else {
            layoutOrientation = 1;
        }

        // Margins change only on an orientation switch, before the parent measures with the
        // updated params.
        if (layoutOrientation != orientation) {
            setLayoutOrientation(layoutOrientation);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The params objects are the fields built in the constructor; they are mutated, then set again
     * on each child so the new margins take effect.
     */
    private void setLayoutOrientation(final int orientation) {
        this.orientation = orientation;

        if (this.orientation == 1) {
            bottomPanelParams.setMargins(0, density.dpToPx(12), 0, density.dpToPx(16));
            containerParams.topMargin = density.dpToPx(56);
            closeButtonParams.setMargins(0, 0, 0, 0);
        } else {
            bottomPanelParams.setMargins(0, density.dpToPx(6), 0, density.dpToPx(8));
            containerParams.topMargin = density.dpToPx(28);
            // Negative margins pull the close button up and to the left in landscape; it has no
            // alignment rule, so it sits at the top-left corner.
            closeButtonParams.setMargins(density.dpToPx(-4), density.dpToPx(-8), 0, 0);
        }

        sliderContainer.setLayoutParams(containerParams);
        bottomPanel.setLayoutParams(bottomPanelParams);
        closeButton.setLayoutParams(closeButtonParams);
    }

    /**
     * Sets click listener for the close button.
     *
     * @param listener click listener.
     */
    public void setCloseClickListener(@Nullable final OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /**
     * Sets listener for slider card interactions.
     *
     * @param listener {@link SliderCardView.SliderCardListener} instance.
     */
    public void setFSSliderCardListener(@Nullable final SliderCardView.SliderCardListener listener) {
        sliderCard.setSliderCardListener(listener);
    }
}
