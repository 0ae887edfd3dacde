package shared;

import android.view.View;

import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 7 the VIP agreement. */
public final class IndexedClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int index;

    public IndexedClickListener(SettingsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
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
