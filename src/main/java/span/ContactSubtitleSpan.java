/*
 * Fixed bold StyleSpan, so callers create it with no arguments when styling a range.
 */
package span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Sets the highlighted words of the settings page's second contact title in bold. */
public final class ContactSubtitleSpan extends StyleSpan {
    public ContactSubtitleSpan() {
        super(Typeface.BOLD);
    }
}
