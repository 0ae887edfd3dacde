/*
 * ForegroundColorSpan with one fixed ARGB colour, so callers need no arguments.
 */
package span;

import android.text.style.ForegroundColorSpan;

/** Colours the highlighted words of the settings page's first contact title. */
public final class ContactTitleSpan extends ForegroundColorSpan {
    public ContactTitleSpan() {
        super(0xFFFF6A00);
    }
}
