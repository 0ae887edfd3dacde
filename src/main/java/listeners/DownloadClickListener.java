package listeners;

import android.content.Context;
import android.view.View;

import com.clean.sdsjgjv2ni20bs.R;
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity;
import com.galneto.cleaner.business.ui.TitledPageActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click; the index picks the row: 0 the download manager page, 1 the privacy policy. */
public final class DownloadClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int index;

    public DownloadClickListener(SettingsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        switch (index) {
            case 0:
                fragment.startActivity(TitledPageActivity.createIntent(context, context.getString(R.string.setting_download_manager)));
                break;
            case 1:
                fragment.startActivity(TalrobexBrowserActivity.createIntent(SettingsFragment.PRIVACY_URL));
                break;
        }
    }
}
