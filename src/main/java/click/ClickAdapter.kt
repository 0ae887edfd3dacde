/*
 * Bridges the view's click listener type to a ViewAction and passes the clicked view through.
 */
package click

import android.view.View
import callback.ViewAction

/** Runs a [ViewAction] as a click listener. */
class ClickAdapter(private val action: ViewAction) : View.OnClickListener {
  override fun onClick(v: View) {
    action.invoke(v)
  }
}
