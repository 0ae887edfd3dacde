package listeners;

import android.content.Context;
import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.TitledPageActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 0 the about page, 1 the VIP history page. */
public final class AboutClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int index;

    public AboutClickListener(SettingsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        switch (index) {
            case 0:
                fragment.startActivity(TitledPageActivity.createIntent(context, context.getString(R.string.setting_about_us)));
                break;
            case 1:
                fragment.startActivity(TitledPageActivity.createIntent(context, context.getString(R.string.setting_vip_history)));
                break;
        }
    }
}
