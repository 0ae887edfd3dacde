/*
 * Row 0 goes through openTitledPage, which calls requireContext and so needs the fragment
 * attached. Row 1 starts an intent built from SettingsFragment.USER_AGREEMENT_URL, and other
 * indexes are ignored.
 */
package listeners;

import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 0 the entrance settings page, 1 the user agreement. */
public final class EntranceClickListener extends SettingsRowListener {
    public EntranceClickListener(SettingsFragment fragment, int index) {
        super(fragment, index);
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                openTitledPage(R.string.setting_entrance);
                break;
            case 1:
                fragment.startActivity(TalrobexBrowserActivity.createIntent(SettingsFragment.USER_AGREEMENT_URL));
                break;
        }
    }
}
