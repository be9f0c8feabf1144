/*
 * A frame-layout banner that shows a promo image with padding chosen by the current screen
 * orientation and can overlay an age-restriction label inside a content layout. The image view,
 * content layout, padding values and screen utility are public fields that must be assigned before
 * setImage or setAgeRestrictions is called.
 */
package com.my.target;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import unnamed.ErrorListener;
import unnamed.ImageHelper;
import unnamed.ScreenUtils;

@SuppressLint("ViewConstructor")
public class ImageBannerView extends FrameLayout {

    @NonNull
    public PromoImageView imageView;
    @NonNull
    public RelativeLayout contentLayout;

    @Nullable
    public AgeRestrictionTextView ageRestrictionsView;

    public int portraitPadding;
    public int landscapePadding;

    @NonNull
    public ScreenUtils dimensions;

    protected ImageBannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets the placeholder to the image's width and height before loading, then pads all four
     * sides with landscapePadding or portraitPadding according to the configuration orientation at
     * call time.
     */
    public void setImage(@NonNull final ErrorListener nativeAdImage) {
        imageView.setPlaceholderDimensions(nativeAdImage.width, nativeAdImage.height);
        ImageHelper.loadImage(nativeAdImage, imageView);
        final int padding =
            getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapePadding
                : portraitPadding;
        ImageBannerView.this.setPadding(padding, padding, padding, padding);
    }

    @VisibleForTesting
    @NonNull
    public PromoImageView getImageView() {
        return imageView;
    }

    /**
     * The label view is created and styled only on the first call; later calls reuse it and only
     * replace its text.
     */
    public void setAgeRestrictions(@NonNull final String ageRestrictions) {
        if (ageRestrictionsView == null) {
            ageRestrictionsView = new AgeRestrictionTextView(getContext());
            ageRestrictionsView.setShadow(1, Color.GRAY);
            ageRestrictionsView.setPadding(dimensions.dpToPx(2), 0, 0, 0);

            final RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins of 8dp horizontally and 20dp vertically, converted to pixels through the
            // screen utility.
            textLayoutParams.setMargins(dimensions.dpToPx(8), dimensions.dpToPx(20), dimensions.dpToPx(8), dimensions.dpToPx(20));
            ageRestrictionsView.setLayoutParams(textLayoutParams);

            ageRestrictionsView.setTextColor(-1118482);
            ageRestrictionsView.setBorder(1, -1118482, dimensions.dpToPx(3));
            ageRestrictionsView.setBackgroundColor(1711276032);

            // Added to the content layout rather than to this frame.
            contentLayout.addView(ageRestrictionsView);
        }

        ageRestrictionsView.setText(ageRestrictions);
    }
}
