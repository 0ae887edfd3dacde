/*
 * One click handler for the style-1 VIP page, where index selects the action and only 2 is
 * handled. It reads the activity's binding and viewModel, so both must be ready before a click.
 */
package u4

import android.content.Intent
import android.view.View
import com.galneto.cleaner.business.vip.ui.activity.VipIntroduction1Activity
import toast.ToastUtil

/**
 * Clicks of the style-1 VIP page, by index. 2: the join button opens the renewal page ([intent])
 * for the chosen price, once the agreement is checked; its answer comes back as request 2001.
 */
class ClickListener(
    private val activity: VipIntroduction1Activity,
    private val intent: Intent,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            2 -> {
                // When the agreement box is unchecked, it shows a toast and returns before reading
                // any price.
                if (!activity.binding.cbVipAgreePrivacy.isChecked) {
                    ToastUtil.showText("请先同意会员协议")
                    return
                }
                // Nothing happens when no price is chosen.
                val info = activity.viewModel.getVipPriceInfo() ?: return
                // The same intent object is reused, so each click overwrites these extras;
                // vip_price carries activationPrice and year_vip_price carries price.
                intent.putExtra("vip_price", info.activationPrice)
                    .putExtra("vip_time", info.name)
                    .putExtra("year_vip_price", info.price)
                    .putExtra("vip_date", info.days)
                    .putExtra("vip_id", info.id)
                    .putExtra("extra_open_vip_from", activity.intent.getStringExtra("extra_open_vip_from"))
                activity.startActivityForResult(intent, 2001)
            }
        }
    }
}
