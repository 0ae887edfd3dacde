package common;

import android.content.Context;
import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.TitledPageActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 2 the VIP refund page. */
public final class MultiClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int index;

    public MultiClickListener(SettingsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        switch (index) {
            case 2:
                fragment.startActivity(TitledPageActivity.createIntent(context, context.getString(R.string.setting_vip_refund)));
                break;
        }
    }
}
