/*
 * Both rows start activities from the fragment with intents built by the target activities' static
 * createIntent, so no context is passed. Index 1 uses the URL constant
 * SettingsFragment.PRIVACY_URL, and any index other than 0 or 1 does nothing.
 */
package listeners;

import android.view.View;

import com.galneto.cleaner.business.ui.DownloadManagerActivity;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 0 the download manager page, 1 the privacy policy. */
public final class DownloadClickListener extends SettingsRowListener {
    public DownloadClickListener(SettingsFragment fragment, int index) {
        super(fragment, index);
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                fragment.startActivity(DownloadManagerActivity.createIntent());
                break;
            case 1:
                fragment.startActivity(TalrobexBrowserActivity.createIntent(SettingsFragment.PRIVACY_URL));
                break;
        }
    }
}
