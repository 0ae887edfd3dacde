/*
 * ClickableSpan that keeps the VIP activity and, on click, starts an intent for
 * SettingsFragment.VIP_AGREEMENT_URL from it. The TextView showing it needs LinkMovementMethod for
 * the click to reach the span.
 */
package span

import android.text.style.ClickableSpan
import android.view.View
import com.galneto.cleaner.business.ui.TalrobexBrowserActivity
import com.galneto.cleaner.business.vip.ui.activity.VipIntroductionBaseActivity
import com.galneto.cleaner.home.fragment.SettingsFragment

/** The "membership agreement" link of a VIP page: opens the agreement. */
class PrivacyClickSpan(private val activity: VipIntroductionBaseActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(TalrobexBrowserActivity.createIntent(SettingsFragment.VIP_AGREEMENT_URL))
    }
}
