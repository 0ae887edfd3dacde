/*
 * Wraps one result type as the JSON body that asks for its result-page cards.
 */
package app.pageconfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the app's server for the result-page cards of one result type. */
public final class PageRequest {
    public final int pageType;

    public PageRequest(int pageType) {
        this.pageType = pageType;
    }

    /** The body: {"resultPageConfig":{"page_type":n}}; the answer holds "resultPageConfig" too. */
    public JSONObject toJson() throws JSONException {
        // put returns its own object, so one expression builds both levels; a fresh inner object
        // is made on every call.
        return new JSONObject().put("resultPageConfig", new JSONObject().put("page_type", pageType));
    }
}
