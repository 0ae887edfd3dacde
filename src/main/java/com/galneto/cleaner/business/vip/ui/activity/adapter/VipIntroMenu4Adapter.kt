package com.galneto.cleaner.business.vip.ui.activity.adapter

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo
import menu.MenuItem

/** The list of the style-4 VIP page: header with the countdown and the join button, then the prices. */
class VipIntroMenu4Adapter(context: Context, items: List<MenuItem>, owner: LifecycleOwner) :
    VipMenuAdapter(context, items, owner) {
    var onJoinClick: () -> Unit = {}
    var onBackClick: () -> Unit = {}
    var onPriceClick: (VipPriceInfo, Int) -> Unit = { _, _ -> }

    override fun onBack() = onBackClick()

    override fun onPrice(info: VipPriceInfo, index: Int) = onPriceClick(info, index)

    override fun bindHeader(view: View) {
        super.bindHeader(view)
        view.findViewById<View>(R.id.tv_menu_join).apply {
            visibility = View.VISIBLE
            setOnClickListener { onJoinClick() }
        }
    }
}
