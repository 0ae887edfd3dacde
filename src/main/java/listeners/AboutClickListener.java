/*
 * Click handler for two settings rows. Both open the titled page through
 * SettingsRowListener.openTitledPage and differ only in the title string resource.
 */
package listeners;

import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 0 the about page, 1 the VIP history page. */
public final class AboutClickListener extends SettingsRowListener {
    public AboutClickListener(SettingsFragment fragment, int index) {
        super(fragment, index);
    }

    @Override
    public void onClick(View view) {
        // Any index other than 0 or 1 matches no case and does nothing.
        switch (index) {
            case 0:
                openTitledPage(R.string.setting_about_us);
                break;
            case 1:
                openTitledPage(R.string.setting_vip_history);
                break;
        }
    }
}
