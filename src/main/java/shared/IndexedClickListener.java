/*
 * Settings row handler that reacts only to index 7, starting an intent for
 * SettingsFragment.VIP_AGREEMENT_URL from the fragment; every other index does nothing. It uses
 * SettingsRowListener's fields but not openTitledPage.
 */
package shared;

import android.view.View;

import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

import listeners.SettingsRowListener;

/** A settings row's click; the index picks the row: 7 the VIP agreement. */
public final class IndexedClickListener extends SettingsRowListener {
    public IndexedClickListener(SettingsFragment fragment, int index) {
        super(fragment, index);
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 7:
                fragment.startActivity(TalrobexBrowserActivity.createIntent(SettingsFragment.VIP_AGREEMENT_URL));
                break;
        }
    }
}
