/*
 * Checks the title and subtitle a TimedResultHeader shows for each result type and its Bundle
 * extras, building each header over a fresh FrameLayout. The helpers turn key/value pairs into a
 * Bundle and join the two texts with " | ". One boost case runs with SDK_INT forced below Android
 * O. The cooling case steps the main looper to watch a seconds countdown, including on a header
 * flagged detached.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.clean.sdsjgjv2ni20bs.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResultHeaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Builds the header of type from key/value extras and gives "title | subtitle". */
    private String texts(int type, Object... extras) {
        return texts(header(type, extras));
    }

    /**
     * Extras alternate key and value: a Long goes in with putLong, a Float with putFloat, and
     * anything else is cast to Integer, so an odd count or another value type throws.
     */
    private TimedResultHeader header(int type, Object... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else {
                bundle.putInt(key, (Integer) value);
            }
        }
        return new TimedResultHeader(context, new FrameLayout(context), type, bundle);
    }

    private static String texts(TimedResultHeader header) {
        return header.titleView.getText() + " | " + header.subTitleView.getText();
    }

    @Test
    public void eachTypeSaysWhatItsExtrasHold() {
        // Sizes are in bytes: 1536 shows as 1.5KB, and 2L << 20 (2,097,152) below shows as 2.0MB,
        // both with one decimal.
        assertEquals("已清理1.5KB | 手机空间已释放", texts(1, "extra_trash_size", 1536L));
        assertEquals("手机很干净 | 试试更多功能吧", texts(11));
        assertEquals("已清理2.0MB | 聊天垃圾已清理", texts(2, "extra_trash_size", 2L << 20));
        assertEquals("已清理3条通知 | 通知栏已清爽", texts(4, "extra_notification_count", 3));
        // With the count extra absent, the header gives its nothing-to-clean texts.
        assertEquals("没有需要清理的通知 | 试试更多功能吧", texts(4));
        assertEquals("已加速4个应用 | 手机内存已释放", texts(5, "extra_boost_total_release_count", 4));
        assertEquals("手机已是最佳状态 | 试试更多功能吧", texts(5));
        // Deep clean sizes: 524,288,000 bytes is exactly 500MB and shows no decimals, 3L << 29
        // (1,610,612,736) shows as 1.50GB with two, and -1 gets its own no-space title.
        assertEquals("深度优化释放500MB | 试试更多功能吧", texts(7, "extra_deep_clean_trash_size", 524_288_000L));
        assertEquals("深度优化释放1.50GB | 试试更多功能吧", texts(7, "extra_deep_clean_trash_size", 3L << 29));
        assertEquals("无需深度优化 | 试试更多功能吧", texts(7));
        assertEquals("空间不足，无法深度优化 | 试试更多功能吧", texts(7, "extra_deep_clean_trash_size", -1L));
        assertEquals("已清理2组重复文件，共3.00MB | 试试更多功能吧",
                texts(14, "extra_repeat_file_group", 2, "extra_repeat_file_trash_size", 3L << 20));
        // A size without the group extra still reads as no duplicates found.
        assertEquals("没有发现重复文件 | 试试更多功能吧", texts(14, "extra_repeat_file_trash_size", 10L));
        assertEquals("已删除3个安装包，共2.00KB | 试试更多功能吧",
                texts(15, "extra_install_pkg_delete_count", 3, "extra_install_pkg_delete_size", 2048L));
        // A count of 0 and no extras at all give two different titles.
        assertEquals("安装包已清理 | 试试更多功能吧", texts(15, "extra_install_pkg_delete_count", 0));
        assertEquals("已清理 | 试试更多功能吧", texts(15));
        assertEquals("省电效果已达最佳 | 试试更多功能吧", texts(16));
        assertEquals("未发现广告软件 | 手机很安全", texts(18));
        assertEquals(" | ", texts(8));
    }

    @Test
    public void boostBeforeAndroidOShowsFreedSizeAndPercent() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is final, so it is set through reflection, and the finally block puts the real
        // level back for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            assertEquals("已释放1.0MB内存 | 手机速度提升12%", texts(5, "extra_boost_released_freedsize", 1L << 20,
                    "extra_boost_released_percent", 12f));
            // Without the percent extra the subtitle is empty. The percent alone, without a freed
            // size, falls back to the nothing-to-boost texts.
            assertEquals("已释放1.0MB内存 | ", texts(5, "extra_boost_released_freedsize", 1L << 20));
            assertEquals("手机已是最佳状态 | 试试更多功能吧", texts(5, "extra_boost_released_percent", 12f));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void coolingCountsDownAndStopsOnceDetached() {
        TimedResultHeader idle = header(6);
        assertEquals("手机温度正常 | 试试更多功能吧", texts(idle));
        assertEquals(View.VISIBLE, idle.view.findViewById(R.id.iv_ice_mountain).getVisibility());
        assertEquals(R.drawable.result_cooling_fans_icon, shadowOf(idle.iconView.getDrawable()).getCreatedFromResId());
        // The mountain image shows for type 6 only.
        assertEquals(View.GONE, header(7).view.findViewById(R.id.iv_ice_mountain).getVisibility());

        TimedResultHeader cooling = header(6, "extra_hot_count", 2);
        TimedResultHeader detached = header(6, "extra_hot_count", 2);
        // Both headers are built before this first idle, so both start at 60 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后降温完成 | 正在降温，请稍候", texts(cooling));
        detached.detached = true;
        // One second of looper time takes the live header down by one, while the header flagged
        // detached gets no further updates and still reads 60 at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后降温完成 | 正在降温，请稍候", texts(cooling));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("降温完成 | 试试更多功能吧", texts(cooling));
        assertEquals("60秒后降温完成 | 正在降温，请稍候", texts(detached));
    }
}
