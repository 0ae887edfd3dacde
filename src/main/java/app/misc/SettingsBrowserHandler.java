package app.misc;

import android.content.Intent;

import com.galneto.cleaner.SplashActivity;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;
import com.talrobex.framework.base.BaseFrameActivity;

import za.ValueMapper;

public final class SettingsBrowserHandler implements ValueMapper {
    public final BaseFrameActivity activity;

    public SettingsBrowserHandler(BaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object value) {
        // The value is ignored. The activity must be a SplashActivity or the cast throws. This
        // always opens the user agreement URL in the in-app browser.
        SplashActivity splashActivity = (SplashActivity) this.activity;

        Intent intent = TalrobexBrowserActivity.createIntent(SettingsFragment.USER_AGREEMENT_URL);
        splashActivity.startActivity(intent);

        return null;
    }
}
