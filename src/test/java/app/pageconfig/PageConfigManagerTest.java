/*
 * refreshPages(type) clears the kept pages, fetches the page config from PAGE_CONFIG_URL off the
 * main thread and posts the result to the main looper. The server's pages for the type are kept.
 * If the server lists none, all built-in pages are kept. If there is no answer, the built-in pages
 * except the type's own are kept.
 */
package app.pageconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrobex.function.download.mgr.ListUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PageConfigManagerTest {
    /** Refreshes for type and gives the pages kept, as "type title" lines. */
    private static String refresh(int type) throws InterruptedException {
        PageConfigManager manager = PageConfigManager.getInstance();
        manager.refreshPages(type);
        // Null right after the call shows the old pages were cleared and the fetch is still
        // pending.
        assertNull(manager.pages);
        // Up to 500 rounds of 10 ms, about 5 s, each idling the main looper so the posted result
        // can land.
        for (int i = 0; i < 500 && manager.pages == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder text = new StringBuilder();
        for (Page page : manager.pages) {
            text.append(page.type).append(' ').append(page.title).append('\n');
        }
        return text.toString();
    }

    @Test
    public void keepsTheServersPagesElseTheDefaultsForTheType() throws Exception {
        String server = AppServer.start();
        ListUtil.PAGE_CONFIG_URL = server + "/result/page/config";
        // Type 5 has its own list on the server.
        assertEquals("1 垃圾清理\n6 手机降温\n14 重复文件\n", refresh(5));
        // The server lists no pages for 7: the built-in ones, all of them.
        assertEquals("1 垃圾清理\n5 手机加速\n6 手机降温\n4 通知清理\n2 微信清理\n", refresh(7));
        // No answer: the built-in pages but the one of the type itself.
        ListUtil.PAGE_CONFIG_URL = server + "/missing";
        // Unlike the server-less-list case above, page 5 itself is left out.
        assertEquals("1 垃圾清理\n6 手机降温\n4 通知清理\n2 微信清理\n", refresh(5));
    }
}
