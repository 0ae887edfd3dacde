/*
 * Handles a settings row click by the index passed to SettingsRowListener. Only index 2 does
 * anything: it calls the inherited openTitledPage with the refund string id. Any other index falls
 * through the switch, and the click does nothing.
 */
package common;

import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.home.fragment.SettingsFragment;

import listeners.SettingsRowListener;

/** A settings row's click; the index picks the row: 2 the VIP refund page. */
public final class MultiClickListener extends SettingsRowListener {
    public MultiClickListener(SettingsFragment fragment, int index) {
        super(fragment, index);
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 2:
                openTitledPage(R.string.setting_vip_refund);
                break;
        }
    }
}
