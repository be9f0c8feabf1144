/*
 * Mutable holder of styling values for an ad: colour ints, a media scale factor and an optional
 * AdChoices icon. Most values are public fields, with two simple getters.
 */
package unnamed;

import androidx.annotation.Nullable;

public class AdStyle {
    /**
     * Null when no AdChoices icon has been set; getAdChoicesIcon returns the field as it is.
     */
    @Nullable
    public ImageData adChoicesIcon;
    public int accentColor = -16733198;
    public int accentPressedColor = -16746839;
    public int textColor = -1;
    public int titleColor = -16777216;
    public int backgroundColor = -1;
    public int cardColor = -1;
    public int descriptionColor = -16777216;
    public int secondaryAccentColor = -11176784;
    public int secondaryTextColor = -1;
    public float mediaScale = 0.5F;

    @Nullable
    public ImageData getAdChoicesIcon() {
        return adChoicesIcon;
    }

    public int getTextColor() {
        return textColor;
    }
}
