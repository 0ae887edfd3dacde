/*
 * Observable source that loads the page config for one page type. It requests the config from the
 * server and builds a PageItem for each entry of the resultPageConfig array. If the response is
 * null, has no such array or the array is empty, it uses the default pages instead. It then emits
 * that one list and completes, all on the subscribing thread.
 */
package app.pageconfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import network.PageConfigClient;
import com.talrobex.function.download.mgr.ListUtil;
import app.AppContextHolder;

public final class PageConfigLoader implements ObservableOnSubscribe<List<Page>>
{
    public final int pageType;

    @Override
    public final void subscribe(ObservableEmitter<List<Page>> emitter) throws Exception
    {
        Object response = PageConfigClient.request(null, ListUtil.PAGE_CONFIG_URL, new PageRequest(pageType));
        int i;
        List pages;
        if (response != null && (response = ((JSONObject) (response)).optJSONArray("resultPageConfig")) != null && ((JSONArray) (response)).length() > 0)
        {
            i = ((JSONArray) (response)).length();
            // The list is pre-sized to the array length.
            pages = new ArrayList(i);
            for (i = 0; i < ((JSONArray) (response)).length(); i++)
            {
                // optJSONObject returns null for an entry that is not a JSON object, so PageItem
                // can receive null.
                pages.add(new PageItem(((JSONArray) (response)).optJSONObject(i)));
            }
        } else
        {
            // no usable server config: fall back to the built-in pages
            pages = PageItem.defaultPages(AppContextHolder.context, pageType);
        }
        emitter.onNext(pages);
        emitter.onComplete();
    }

    public PageConfigLoader(int pageType)
    {
        this.pageType = pageType;
    }
}
