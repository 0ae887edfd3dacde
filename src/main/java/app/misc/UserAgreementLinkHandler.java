/*
 * Turns a click into opening the user agreement. Whatever value it is mapped, it starts the in-app
 * browser on the settings page's agreement URL, using the activity it was given.
 */
package app.misc;

import android.content.Intent;

import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;
import com.talrobex.framework.base.BaseFrameActivity;

import za.ValueMapper;

public final class UserAgreementLinkHandler implements ValueMapper {
    public final BaseFrameActivity activity;

    public UserAgreementLinkHandler(BaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object value) {
        // The value is ignored. This always opens the user agreement URL in the in-app browser.
        Intent intent = TalrobexBrowserActivity.createIntent(SettingsFragment.USER_AGREEMENT_URL);
        // Started from the activity, so the browser opens in that activity's task.
        this.activity.startActivity(intent);

        return null;
    }
}
