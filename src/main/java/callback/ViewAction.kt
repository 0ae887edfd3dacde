/*
 * A single-method fun interface, so a Kotlin lambda can stand for it.
 */
package callback

import android.view.View

/** A block run with the view it acts on (a click's view, for one). */
fun interface ViewAction {
  fun invoke(view: View)
}
