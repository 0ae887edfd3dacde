package listeners;

import android.content.Context;
import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.FeedBackActivity;
import com.galneto.cleaner.business.ui.TitledPageActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 0 the feedback page, 1 the customer service page. */
public final class FeedbackClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int index;

    public FeedbackClickListener(SettingsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        switch (index) {
            case 0:
                fragment.startActivity(FeedBackActivity.createIntent(""));
                break;
            case 1:
                fragment.startActivity(TitledPageActivity.createIntent(context, context.getString(R.string.setting_contact_cs)));
                break;
        }
    }
}
