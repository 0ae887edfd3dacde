/*
 * Base for the settings row click handlers. Subclasses switch on index, so one class serves
 * several rows, and they share openTitledPage to open TitledPageActivity.
 */
package listeners;

import android.content.Context;
import android.view.View;

import com.galneto.cleaner.business.ui.TitledPageActivity;
import com.galneto.cleaner.home.fragment.SettingsFragment;

/** A settings row's click: the settings page and the index that picks the row. */
public abstract class SettingsRowListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int index;

    protected SettingsRowListener(SettingsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    /** Opens the in-app page titled with the string titleRes. */
    protected void openTitledPage(int titleRes) {
        // requireContext throws IllegalStateException when the fragment is detached, so this must
        // run while it is attached, as it is during a click.
        Context context = fragment.requireContext();
        fragment.startActivity(TitledPageActivity.createIntent(context, context.getString(titleRes)));
    }
}
