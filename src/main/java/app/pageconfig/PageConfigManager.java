/*
 * Process-wide holder of the current page list. refreshPages clears the list, loads it with
 * PageConfigLoader on the io scheduler and assigns the result on the main thread, so pages stays
 * null until that load completes.
 */
package app.pageconfig;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class PageConfigManager
{
    public static PageConfigManager instance;

    public List<Page> pages;

    /**
     * Created lazily on the first call, with no locking.
     */
    public static PageConfigManager getInstance()
    {
        if (instance == null) {
            instance = new PageConfigManager();
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public final void refreshPages(int pageType)
    {
        // Clearing the list first means a caller reading pages during a reload sees null rather
        // than the previous list.
        pages = null;
        Observable.create(new PageConfigLoader(pageType)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer()
        {
            @Override
            public final void accept(Object obj1) throws Exception
            {
                pages = (List)obj1;
            }
        });
    }
}
