/*
 * Keeps one process-wide flag that turns ads off once the current user is a VIP. release checks
 * the user inside a coroutine in the caller's scope.
 */
package ad

import com.galneto.cleaner.data.user.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Whether the app still shows ads: a VIP account gets none. */
object AdManager {
    @Volatile
    @JvmField
    var adsReleased = false

    /** After a purchase: ads stop once the account is a VIP. */
    fun release(scope: CoroutineScope) {
        scope.launch {
            if (UserManager.getInstance().currentUser.vipUser()) {
                adsReleased = true
            }
        }
    }
}
