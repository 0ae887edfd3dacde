/*
 * Runs a page action chosen by the type given at construction. Type 0 treats the activity as a
 * SplashActivity: it either shows the loaded splash ad or marks the ad as pending and runs the
 * fallback. Any other type treats the activity as MainActivity and the value as the choice made in
 * the quit dialog. The activity must match the type, or the cast in apply throws
 * ClassCastException. apply returns null on every path.
 */
package app.misc;

import android.text.TextUtils;

import com.galneto.cleaner.SplashActivity;
import com.galneto.cleaner.business.activity.MessageBoxOpenActivity;
import com.galneto.cleaner.business.clean.CoolingDownActivity;
import com.galneto.cleaner.business.clean.TrashCleanActivity;
import com.galneto.cleaner.business.clean.WxCleanActivity;
import com.galneto.cleaner.home.MainActivity;
import com.talrobex.framework.base.BaseFrameActivity;

import i6.SpeedCleanIntent;
import stats.Analytics;
import za.ValueMapper;

public final class ActionClickHandler implements ValueMapper {
    public final BaseFrameActivity activity;
    /**
     * Selects the branch in apply. Only 0 is special; every other value takes the quit-dialog
     * path.
     */
    public final int type;

    public ActionClickHandler(BaseFrameActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.type) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) this.activity;

                // With no ad result, adPending is set whether or not the activity is resumed, but
                // the fallback runs only while resumed. A loaded ad is likewise shown only while
                // resumed, and is otherwise left in place.
                if (splashActivity.adResult == null) {
                    splashActivity.adPending = true;
                    if (splashActivity.resumed) {
                        splashActivity.fallback.run();
                    }
                } else if (splashActivity.resumed) {
                    splashActivity.showSplashAd(splashActivity.adResult, true);
                }

                break;
            default:
                this.openChosenPage((Integer) value);
                break;
        }
        return null;
    }


    // Opens the page picked in the quit dialog and reports the click.
    private void openChosenPage(Integer value) {
        MainActivity mainActivity = (MainActivity) this.activity;
        // Unboxing throws NullPointerException if the value is null.
        int intValue = value;
        String event;
        // Choices 1 to 5 open, in order, trash clean, speed clean, cooling, the message box and
        // WxCleanActivity. Any other number opens nothing and leaves the event empty, which skips
        // the report below. For example, value 3 starts CoolingDownActivity and logs
        // cooling_tankuang_click under "quit".
        if (intValue != 1) {
            if (intValue != 2) {
                if (intValue != 3) {
                    if (intValue != 4) {
                        if (intValue != 5) {
                            event = "";
                        } else {
                            mainActivity.startActivity(WxCleanActivity.createIntent());
                            event = "wechat_tankuang_click";
                        }
                    } else {
                        mainActivity.startActivity(MessageBoxOpenActivity.createIntent());
                        event = "pushclean_tankuang_click";
                    }
                } else {
                    mainActivity.startActivity(CoolingDownActivity.createIntent());
                    event = "cooling_tankuang_click";
                }
            } else {
                mainActivity.startActivity(SpeedCleanIntent.Factory.create(mainActivity));
                event = "speed_tankuang_click";
            }
        } else {
            mainActivity.startActivity(TrashCleanActivity.createIntent());
            event = "clean_tankuang_click";
        }
        if (!TextUtils.isEmpty(event)) {
            Analytics.getInstance().onEvent("quit", event);
        }

    }

}
