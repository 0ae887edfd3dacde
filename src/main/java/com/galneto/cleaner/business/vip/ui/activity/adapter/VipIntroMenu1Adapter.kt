package com.galneto.cleaner.business.vip.ui.activity.adapter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo
import menu.MenuItem

/** The list of the style-1 VIP page: header with back, then the prices. */
class VipIntroMenu1Adapter(context: Context, items: List<MenuItem>, owner: LifecycleOwner) :
    VipMenuAdapter(context, items, owner) {
    var onBackListener: () -> Unit = {}
    var menuClickListener: (VipPriceInfo, Int) -> Unit = { _, _ -> }

    override fun onBack() = onBackListener()

    override fun onPrice(info: VipPriceInfo, index: Int) = menuClickListener(info, index)
}
