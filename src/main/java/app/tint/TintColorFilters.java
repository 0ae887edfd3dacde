/*
 * Builds a tint color filter for a drawable from a color state list and a blend mode.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class TintColorFilters
{
    @Nullable
    public static PorterDuffColorFilter createColorFilter(@NonNull Drawable drawable, @Nullable ColorStateList colorStateList, @Nullable PorterDuff.Mode mode)
    {
        // Returns null if either the tint list or the mode is null. Otherwise it uses the color
        // for the drawable's current state, e.g. the pressed color while pressed, and falls back
        // to transparent when no state matches.
        if (colorStateList != null && mode != null)
        {
            return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), Color.TRANSPARENT), mode);
        }
        return null;
    }
}
