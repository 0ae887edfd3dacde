package com.galneto.cleaner.business.vip.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo
import com.galneto.cleaner.data.user.UserManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import menu.MenuItem

/** The list of a VIP page, the chosen price and the offer's countdown. */
class VipIntroViewModel : ViewModel() {
    val menuItems: MutableList<MenuItem> = mutableListOf()

    private var vipPriceInfo: VipPriceInfo? = null

    private val secondsLeft = MutableLiveData<Long>()

    /** Seconds left of the page's limited offer, ticking down to 0. */
    val countdown: LiveData<Long> = secondsLeft

    init {
        viewModelScope.launch {
            for (left in OFFER_SECONDS downTo 0) {
                secondsLeft.value = left
                delay(1000)
            }
        }
    }

    fun getVipPriceInfo(): VipPriceInfo? = vipPriceInfo

    /** Chooses [info]: its row is marked selected. */
    fun setVipPriceInfo(info: VipPriceInfo) {
        vipPriceInfo = info
        menuItems.forEach { it.selected = it.price == info }
    }

    /** Starts the list anew with the header row. */
    fun reset() {
        menuItems.clear()
        menuItems.add(MenuItem(type = 0))
    }

    /** Adds a price row per product; the chosen price stays if offered again, else the first is chosen. */
    fun updatePrices(items: List<VipPriceInfo>) {
        items.forEach { menuItems.add(MenuItem(type = 1, price = it)) }
        val chosen = items.firstOrNull { it.id == vipPriceInfo?.id } ?: items.first()
        setVipPriceInfo(chosen)
    }

    /** What the first period costs, as the privacy line shows it. */
    fun getPriceStr(info: VipPriceInfo): String = "${info.activationPrice}元"

    /** Tells the account's observers to read the VIP status again (after a purchase). */
    fun loadStatus() {
        val users = UserManager.getInstance()
        users.userLiveData.postValue(users.currentUser)
    }

    companion object {
        const val OFFER_SECONDS = 15 * 60L
    }
}
