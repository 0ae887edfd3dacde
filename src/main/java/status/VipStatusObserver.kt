/*
 * Stateless Observer adapter that forwards every UserBean unchanged to VipStatusHandler.handle.
 */
package status

import androidx.lifecycle.Observer
import com.galneto.cleaner.data.user.UserBean

/** Hands each VIP status to the page's handler. */
class VipStatusObserver(private val handler: VipStatusHandler) : Observer<UserBean> {
    override fun onChanged(value: UserBean) = handler.handle(value)
}
