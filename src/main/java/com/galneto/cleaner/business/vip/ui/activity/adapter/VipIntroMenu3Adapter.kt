package com.galneto.cleaner.business.vip.ui.activity.adapter

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo
import menu.MenuItem

/** The list of the style-3 VIP page: header with the countdown, the join and feedback row, the prices. */
class VipIntroMenu3Adapter(context: Context, items: List<MenuItem>, owner: LifecycleOwner) :
    VipMenuAdapter(context, items, owner) {
    var onJoinClick: () -> Unit = {}
    var onBackClick: () -> Unit = {}
    var onPriceClick: (VipPriceInfo, Int) -> Unit = { _, _ -> }
    var onFeedbackClick: () -> Unit = {}

    override fun onBack() = onBackClick()

    override fun onPrice(info: VipPriceInfo, index: Int) = onPriceClick(info, index)

    override fun bindService(view: View) {
        view.findViewById<View>(R.id.tv_menu_service_join).setOnClickListener { onJoinClick() }
        view.findViewById<View>(R.id.tv_menu_feedback).setOnClickListener { onFeedbackClick() }
    }
}
