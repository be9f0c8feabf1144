package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableCompatHelper {

    /** Whether AppCompatResources may still be used to load drawables. */
    public static volatile boolean sUseAppCompatResources = true;

    /**
     * Loads a drawable through AppCompatResources when possible and falls back to
     * ResourcesCompat otherwise.
     */
    public static Drawable getDrawableCompat(final Context applicationContext,
            final Context controllerContext, @DrawableRes final int id,
            @Nullable final Resources.Theme theme) {
        try {
            if (sUseAppCompatResources) {
                final Context themedContext =
                        theme != null ? new ContextThemeWrapper(controllerContext, theme)
                                : controllerContext;
                return AppCompatResources.getDrawable(themedContext, id);
            }
        } catch (NoClassDefFoundError e) {
            // AppCompatResources is not available; don't attempt to use it again.
            sUseAppCompatResources = false;
        } catch (IllegalStateException e) {
            if (applicationContext.getPackageName().equals(controllerContext.getPackageName())) {
                throw e;
            }
            // The resource belongs to another package, so load it through ContextCompat.
            return ContextCompat.getDrawable(controllerContext, id);
        } catch (Resources.NotFoundException resNotFound) {
            // A resource called |id| cannot be found in |controllerContext|; fall through
            // to ResourcesCompat below.
        }

        // Fail to use AppCompatResources, fallback to use ResourcesCompat.
        final Resources.Theme themeToUse = theme == null ? controllerContext.getTheme() : theme;
        return ResourcesCompat.getDrawable(controllerContext.getResources(), id, themeToUse);
    }
}
