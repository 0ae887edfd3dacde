/*
 * Builds result-page cards from a server JSON object or from the built-in table. defaultPages
 * filters that table so the card for the feature just used is left out.
 */
package app.pageconfig;

import android.content.Context;

import com.clean.sdsjgjv2ni20bs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** A result-page card, from the server's config or the built-in list. */
public final class PageItem extends Page {
    /** The built-in cards: feature type and title. */
    private static final int[][] DEFAULTS = {{1, R.string.result_page_trash}, {5, R.string.result_page_boost},
            {6, R.string.result_page_cooling}, {4, R.string.result_page_notification}, {2, R.string.result_page_wechat}};

    /**
     * Missing keys leave type at 0 and title empty, because optInt and optString fall back to
     * those values.
     */
    public PageItem(JSONObject json) {
        type = json.optInt("type");
        title = json.optString("title");
    }

    PageItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /** The built-in cards for the result page of pageType: every feature but the one just used. */
    public static List defaultPages(Context context, int pageType) {
        List<Page> pages = new ArrayList<>();
        for (int[] page : DEFAULTS) {
            // Example: pageType 5 gives cards 1, 6, 4 and 2, in table order; a type not in the
            // table keeps all five.
            if (page[0] != pageType) {
                pages.add(new PageItem(page[0], context.getString(page[1])));
            }
        }
        return pages;
    }
}
