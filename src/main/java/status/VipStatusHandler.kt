/*
 * Finishes the activity once the user is a VIP; the isFinishing check keeps repeated updates from
 * calling finish twice.
 */
package status

import com.galneto.cleaner.business.vip.ui.activity.VipIntroductionBaseActivity
import com.galneto.cleaner.data.user.UserBean

/** Closes the VIP page once the account is a VIP: nothing is left to buy. */
class VipStatusHandler(private val activity: VipIntroductionBaseActivity) {
    fun handle(user: UserBean) {
        if (user.vipUser() && !activity.isFinishing) {
            activity.finish()
        }
    }
}
