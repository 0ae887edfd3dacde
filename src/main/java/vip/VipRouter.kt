package vip

import android.content.Context
import android.content.Intent

/** Builds the intent of the VIP purchase page, in the style (1, 3 or 4) the app uses. */
object VipRouter {
    /** The VIP page style the app shows. */
    @JvmField
    var style = 1

    fun vipIntent(context: Context): Intent {
        val page = when (style) {
            3 -> "VipIntroduction3Activity"
            4 -> "VipIntroduction4Activity"
            else -> "VipIntroduction1Activity"
        }
        return Intent().setClassName(context, "com.galneto.cleaner.business.vip.ui.activity.$page")
    }
}
