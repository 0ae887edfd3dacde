/*
 * Holds the header views that ResultHeader fills while it is being constructed. It also formats
 * the cleaned-size result and runs the cooling countdown.
 */
package app.result;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import clear.sdk.api.utils.FormatUtils;

import com.clean.sdsjgjv2ni20bs.R;

public final class TimedResultHeader extends ResultHeader {
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public CoolingTimer timer;
    public TimedResultHeader(Context context, ViewGroup container, int type, Bundle extras) {
        super(context, container, type, extras);
    }
    /**
     * A positive extra_trash_size shows the formatted size with the caller's subtitle resource; 0,
     * a negative size or a missing extra shows the no-finish texts.
     */
    public final void showFinishResult(int subTitle) {
        long size = extras.getLong("extra_trash_size", 0);
        if (size > 0) {
            String formatSize = FormatUtils.formatTrashSize(size);
            titleView.setText(context.getString(R.string.common_result_clean_finish, formatSize));
            subTitleView.setText(subTitle);
        } else {
            titleView.setText(R.string.common_result_no_finish);
            subTitleView.setText(R.string.common_result_more_func);
        }
    }

    public final class CoolingTimer extends CountDownTimer {

        public CoolingTimer() {
            // Counts 60,000 ms in 1,000 ms ticks. onTick shows whole seconds, so 45,300 ms left
            // displays 45.
            super(60000, 1000);
        }

        @Override
        public void onFinish() {
            // Both callbacks skip their view updates once detached is true.
            if (!detached) {
                titleView.setText(R.string.common_result_cooling_finish);
                subTitleView.setText(R.string.common_result_more_func);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!detached) {
                titleView.setText(context.getString(R.string.common_result_second_replace,
                        millisUntilFinished / 1000));
            }
        }
    }
}
