/*
 * Row 0 starts the feedback activity with the intent from its own factory. Row 1 goes through
 * openTitledPage with the contact title. Indexes other than 0 and 1 fall through the switch and do
 * nothing.
 */
package listeners;

import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.FeedBackActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 0 the feedback page, 1 the customer service page. */
public final class FeedbackClickListener extends SettingsRowListener {
    public FeedbackClickListener(SettingsFragment fragment, int index) {
        super(fragment, index);
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                fragment.startActivity(FeedBackActivity.createIntent(""));
                break;
            case 1:
                openTitledPage(R.string.setting_contact_cs);
                break;
        }
    }
}
