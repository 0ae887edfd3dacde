/*
 * Ties the dismissal of the pay result dialog to the end of the renewal page.
 */
package callback

import android.content.DialogInterface
import com.galneto.cleaner.business.vip.ui.activity.VipAddServiceActivity

/** Once the pay result dialog is closed, the renewal page closes with the result it set. */
class DialogDismissListener(private val activity: VipAddServiceActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Runs on any dismissal, so the page's result must already be set by then.
        activity.finish()
    }
}
