/*
 * A dialog whose content is dialog_pay_result; its pay_result_ok view dismisses it. The layout
 * must contain a TextView with that id, or the click-listener call fails.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.clean.sdsjgjv2ni20bs.R

/** Tells the user the payment did not go through; its button closes it. */
class PayResultDialog(activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_result)
        findViewById<TextView>(R.id.pay_result_ok).setOnClickListener { dismiss() }
    }
}
