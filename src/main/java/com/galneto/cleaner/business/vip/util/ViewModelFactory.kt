package com.galneto.cleaner.business.vip.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galneto.cleaner.business.vip.ui.viewmodel.VipIntroViewModel
import util.AdSizeUtil

/** Makes the VIP pages' view model. */
class ViewModelFactory(private val adSizeUtil: AdSizeUtil) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VipIntroViewModel() as T
}
