/*
 * Inflates the common result header layout and fills its icon, title and subtitle for the finished
 * task chosen by an integer type. Counts and sizes for that task come from the extras Bundle. The
 * constructor writes into TimedResultHeader's views and calls its showFinishResult and
 * CoolingTimer, so every instance must be a TimedResultHeader or the first cast throws
 * ClassCastException. Types with no case keep the layout's default texts.
 */
package app.result;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import clear.sdk.api.utils.FormatUtils;

import com.clean.sdsjgjv2ni20bs.R;

import xa.SizeFormat;
import util.AdSizeUtil;

public abstract class ResultHeader {
    public Context context;
    public int type;
    public Bundle extras;
    public View view;
    /**
     * CoolingTimer checks this flag before each text update; once it is true, ticks and finish
     * leave the views alone.
     */
    public boolean detached;

    public ResultHeader(Context context, ViewGroup container, int type, Bundle extras) {
        this.context = context;
        this.type = type;
        this.extras = extras;

        // The layout is inflated with attachToRoot false, so it is not added to the container
        // here; only view holds it.
        View content = LayoutInflater.from(context).inflate(R.layout.layout_common_result_header, container,
                false);
        // The casts below assign TimedResultHeader's fields while the superclass constructor runs,
        // before the subclass's own initializers. The fields keep these values only because they
        // declare no initializer; adding one such as = null would wipe them.
        view = content;

        ((TimedResultHeader) this).iconView = content.findViewById(R.id.iv_finish_icon);
        ((TimedResultHeader) this).titleView =  content.findViewById(com.lx.sdk.R.id.tv_title);
        ((TimedResultHeader) this).subTitleView =  content.findViewById(R.id.tv_sub_title);
        // Only the cooling case changes this image's visibility; other types leave it as the
        // layout sets it.
        ImageView iceMountain =  content.findViewById(R.id.iv_ice_mountain);

        // The type pairs 1 and 11, 2 and 3, and 17 and 18 each share one branch.
        switch (type) {
            case 1:
            case 11:
                ((TimedResultHeader) this).showFinishResult(R.string.common_result_space_done);
                break;
            case 2:
            case 3:
                ((TimedResultHeader) this).showFinishResult(R.string.common_result_data_done);
                break;
            case 5:
                // From API 26 (O) on, the title shows the count of released apps. Older versions
                // show freed bytes and a percentage, each read from its own extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int totalReleaseCount = extras.getInt("extra_boost_total_release_count", 0);
                    if (totalReleaseCount > 0) {
                        ((TimedResultHeader) this).titleView.setText(context
                                .getString(R.string.common_result_phone_boost_app, totalReleaseCount));
                        ((TimedResultHeader) this).subTitleView.setText(context
                                .getString(R.string.common_result_memory_done));
                    } else {
                        ((TimedResultHeader) this).titleView
                                .setText(R.string.common_result_phone_boosted_finish);
                        ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_more_func);
                    }
                } else {
                    long releasedFreedSize = extras.getLong("extra_boost_released_freedsize", 0);
                    // A freed size of 0 or below takes the generic finished texts.
                    if (releasedFreedSize > 0) {
                        String size = FormatUtils.formatTrashSize(releasedFreedSize);
                        ((TimedResultHeader) this).titleView
                                .setText(context
                                        .getString(R.string.common_result_phone_boost_size, size));
                        float releasePercentage = extras.getFloat("extra_boost_released_percent", 0f);
                        // The percentage subtitle is set only when the value is above 0; otherwise
                        // the subtitle keeps the layout's text.
                        if (releasePercentage > 0) {
                            ((TimedResultHeader) this).subTitleView
                                    .setText(context
                                            .getString(R.string.common_result_phone_boost_percent,
                                                    releasePercentage));
                        }
                    } else {
                        ((TimedResultHeader) this).titleView
                                .setText(R.string.common_result_phone_boosted_finish);
                        ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_more_func);
                    }
                }
                break;
            case 6:
                iceMountain.setVisibility(View.VISIBLE);
                int hotCount = extras.getInt("extra_hot_count", 0);
                // With hot apps the title is left to CoolingTimer, whose ticks count down the
                // seconds, and the subtitle asks the user to wait.
                if (hotCount > 0) {
                    ((TimedResultHeader) this).timer = ((TimedResultHeader) this).new CoolingTimer();
                    ((TimedResultHeader) this).timer.start();
                    ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_cooling_wait);
                } else {
                    ((TimedResultHeader) this).titleView.setText(R.string.common_result_cooling_project);
                    ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_more_func);
                }
                ((TimedResultHeader) this).iconView.setImageResource(R.drawable.result_cooling_fans_icon);
                break;
            case 7:
                long deepTrashSize = extras.getLong("extra_deep_clean_trash_size", 0);
                String formatSize = "";
                String unit = "";
                // Example: 524,288,000 bytes is below the 1,073,741,824-byte threshold, so
                // 524,288,000 / 1,048,576 gives 500 and MB. Integer division drops the fraction,
                // so 1,572,864 bytes shows 1.
                if (deepTrashSize < 1024 * 1024 * 1024) {
                    formatSize = deepTrashSize / (1024 * 1024) + "";
                    unit = "MB";
                } else {
                    formatSize = SizeFormat.formatGb(deepTrashSize);
                    unit = "GB";
                }
                // The size is formatted before its sign is checked. Zero shows the no-need text
                // and a negative size shows the no-space text, and neither uses the formatted
                // value.
                if (deepTrashSize > 0) {
                    ((TimedResultHeader) this).titleView.setText(context
                            .getString(R.string.common_result_optimize_deeply_done, formatSize, unit));
                } else if (deepTrashSize == 0) {
                    ((TimedResultHeader) this).titleView.setText(context
                            .getString(R.string.common_result_no_need_optimize_deeply));
                } else {
                    ((TimedResultHeader) this).titleView.setText(context
                            .getString(R.string.common_result_no_space_deeply));
                }
                ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_more_func);
                break;
            case 4:
                int count = extras.getInt("extra_notification_count", 0);
                // A count above 0 fills the cleaned message; 0 or a missing extra shows the
                // no-messages text.
                if (count > 0) {
                    ((TimedResultHeader) this).titleView.setText(context
                            .getString(R.string.common_result_msg_cleaned, count));
                    ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_file_done);
                } else {
                    ((TimedResultHeader) this).titleView.setText(R.string.common_result_no_msg);
                    ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_more_func);
                }
                break;
            case 16:
                ((TimedResultHeader) this).titleView.setText(R.string.common_result_the_power_saving_effect_has_reached_the_best);
                ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_more_func);
                break;
            case 17:
            case 18:
                ((TimedResultHeader) this).titleView.setText(R.string.safety_adware_safe_title);
                ((TimedResultHeader) this).subTitleView.setText(R.string.safety_adware_safe_content);
                break;
            //重复文件
            case 14:
                int fileGroup = extras.getInt("extra_repeat_file_group", 0);
                long fileSize = extras.getLong("extra_repeat_file_trash_size", 0);
                // Only the group count decides the text; the byte size just fills the second
                // placeholder.
                if (fileGroup > 0) {
                    ((TimedResultHeader) this).titleView.setText(context
                            .getString(R.string.repeat_trash_cleaned_size, fileGroup, AdSizeUtil.formatSize(fileSize)));
                } else {
                    ((TimedResultHeader) this).titleView.setText(R.string.repeat_trash_empty);
                }
                ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_more_func);
                break;
            //安装包清理
            case 15:
                // containsKey separates a missing count from a stored 0. A missing count shows the
                // plain cleaned text, and a 0 shows the installation-package text.
                if (extras.containsKey("extra_install_pkg_delete_count")) {
                    int deleteCount = extras.getInt("extra_install_pkg_delete_count", 0);
                    long deleteFileSize = extras.getLong("extra_install_pkg_delete_size", 0);
                    // In the else branch the count is passed as a String, so that resource's
                    // placeholder receives text, not a number.
                    if (deleteCount == 0) {
                        ((TimedResultHeader) this).titleView
                                .setText(context
                                        .getString(R.string.common_result_cleaned_installation_package));
                    } else {
                        ((TimedResultHeader) this).titleView
                                .setText(context
                                        .getString(R.string.install_pkg_delete_count, deleteCount + "", SizeFormat.formatSize(deleteFileSize)));
                    }
                } else {
                    ((TimedResultHeader) this).titleView
                            .setText(context
                                    .getString(R.string.common_result_cleaned));
                }
                ((TimedResultHeader) this).subTitleView.setText(R.string.common_result_more_func);
                break;
            default:
                break;
        }
    }

}
