/*
 * Checks that TintColorFilters.createColorFilter takes the tint's color for the drawable's current
 * state and pairs it with the given mode, comparing the result with PorterDuffColorFilter
 * instances built the same way.
 */
package app.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TintColorFiltersTest {
    @Test
    public void filterTakesTheColorOfTheDrawablesState() {
        int pressed = android.R.attr.state_pressed;
        ColorStateList tint = new ColorStateList(new int[][]{{pressed}}, new int[]{Color.RED});
        ColorDrawable drawable = new ColorDrawable();
        drawable.setState(new int[]{pressed});
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN),
                TintColorFilters.createColorFilter(drawable, tint, PorterDuff.Mode.SRC_IN));
        drawable.setState(new int[0]);
        // The list has only a pressed entry, so once the state is cleared nothing matches and the
        // filter carries color 0.
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_IN),
                TintColorFilters.createColorFilter(drawable, tint, PorterDuff.Mode.SRC_IN));
        // A null mode or a null tint gives no filter at all.
        assertNull(TintColorFilters.createColorFilter(drawable, tint, null));
        assertNull(TintColorFilters.createColorFilter(drawable, null, PorterDuff.Mode.SRC_IN));
    }
}
