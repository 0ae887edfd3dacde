/*
 * Picks the VIP introduction activity from the global style and wraps it in an explicit intent.
 * The caller starts it, and the intent carries no flags of its own.
 */
package vip

import android.content.Context
import android.content.Intent
import com.galneto.cleaner.business.vip.ui.activity.VipIntroduction1Activity
import com.galneto.cleaner.business.vip.ui.activity.VipIntroduction3Activity
import com.galneto.cleaner.business.vip.ui.activity.VipIntroduction4Activity

/** Builds the intent of the VIP purchase page, in the style (1, 3 or 4) the app uses. */
object VipRouter {
    /** The VIP page style the app shows. */
    @JvmField
    var style = 1

    fun vipIntent(context: Context): Intent {
        // Any style other than 3 or 4, such as 0 or 2, falls back to the style 1 page.
        val page = when (style) {
            3 -> VipIntroduction3Activity::class.java
            4 -> VipIntroduction4Activity::class.java
            else -> VipIntroduction1Activity::class.java
        }
        return Intent(context, page)
    }
}
