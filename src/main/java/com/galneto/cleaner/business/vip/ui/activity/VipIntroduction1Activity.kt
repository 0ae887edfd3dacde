/*
 * Shows a subscription introduction screen: on creation it fits the status bar, loads a web page
 * into the web view and logs a show event. initViews builds a three-column menu grid whose span
 * per item depends on its type, and wires adapter callbacks that retitle the privacy texts for a
 * tapped price. onViewsReady collects the shared price flow, rebuilds the view model's prices,
 * then refreshes the privacy texts, the join button and the grid. A matching result code from a
 * started screen is passed back to this screen's caller before it closes.
 */
package com.galneto.cleaner.business.vip.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo
import com.galneto.cleaner.business.vip.ui.activity.adapter.VipIntroMenu1Adapter
import com.talrobex.function.download.mgr.hide
import com.talrobex.function.download.mgr.show
import util.StatusBarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stats.Analytics
import repository.VipRepository
import u4.ClickListener

class VipIntroduction1Activity : VipIntroductionBaseActivity() {

    /**
     * Null until initViews assigns it, so the safe calls in onViewsReady skip refreshing until the
     * adapter exists.
     */
    var menuAdapter: VipIntroMenu1Adapter? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        StatusBarUtil.fit(this)
        binding.webView.loadUrl("http://api.example/cms/clear/clean_sdsjgj_v2/page/hyxy.html")
        // Logs the show event each time this method runs, after the page load is started.
        Analytics.getInstance().onEvent("new_event", "new_event_dingyue_show")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewsReady() {
        // Built once and reused by every join-button listener set when prices arrive.
        val intentAddService = Intent(this.baseContext, VipAddServiceActivity::class.java)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Refreshes the grid once before the first price emission is collected.
                menuAdapter?.notifyDataSetChanged()
                VipRepository.priceFlow.collect {
                    // Returning from the collect lambda only skips this emission, so an empty list
                    // leaves the earlier menu and texts in place while collection goes on.
                    if (it.items.isEmpty()) {
                        return@collect
                    }
                    // The menu is rebuilt and priced on the main thread, in the same turn as the view
                    // updates below, so the adapter never reads a half-built list.
                    withContext(Dispatchers.Main.immediate) {
                        viewModel.reset()
                        viewModel.updatePrices(it.items)
                    }

                    withContext(Dispatchers.Main.immediate) {
                        // With no selected price info the texts and button keep their earlier
                        // state, but the grid is still refreshed.
                        viewModel.getVipPriceInfo()?.let { info ->
                            binding.tvPrivacy1.text = getString(
                                R.string.vip_style_1_privacy_top,
                                viewModel.getPriceStr(info)
                            )
                            // Subscribe true with a non-empty original price shows tvPrivacy1 and
                            // tvPrivacy; subscribe false or an empty original price shows only
                            // tvPrivacy2.
                            if (info.subscribe && info.originalPrice.isNotEmpty()) {
                                binding.tvPrivacy1.show()
                                binding.tvPrivacy.show()
                                binding.tvPrivacy2.hide()
                            } else {
                                binding.tvPrivacy1.hide()
                                binding.tvPrivacy.hide()
                                binding.tvPrivacy2.show()
                            }
                            // Replaced on every non-empty emission, always with the same intent.
                            binding.ctlJoinMemberVip1.setOnClickListener(
                                ClickListener(
                                    this@VipIntroduction1Activity,
                                    intentAddService,
                                    2
                                )
                            )
                        }
                        menuAdapter?.notifyDataSetChanged()
                    }

                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.ctlJoinMemberVip1.show()
        // With three columns, type 1 items take one span each so three share a row, and every
        // other type fills a whole row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Returning a full row for an empty list avoids indexing into it; the lookup reads
                // the same list the adapter shows.
                return if (viewModel.menuItems.isEmpty()) {
                    3
                } else {
                    if (viewModel.menuItems[position].type == 1) {
                        1
                    } else {
                        3
                    }
                }
            }
        }
        menuAdapter = VipIntroMenu1Adapter(this, viewModel.menuItems, this).apply {
            // Created but never handed to the adapter
            val joinMembershipAction = { this@VipIntroduction1Activity.joinMembership() }
            onBackListener = {
                this@VipIntroduction1Activity.onBackPressed()
            }
            // Reports the click, then applies the same visibility rule as the price flow to the
            // tapped item.
            menuClickListener = { info: VipPriceInfo, sceneName: Int ->
                reportButtonClick(info, sceneName)
                binding.tvPrivacy1.text =
                    getString(R.string.vip_style_1_privacy_top, viewModel.getPriceStr(info))
                if (info.subscribe && info.originalPrice.isNotEmpty()) {
                    binding.tvPrivacy1.show()
                    binding.tvPrivacy.show()
                    binding.tvPrivacy2.hide()
                } else {
                    binding.tvPrivacy1.hide()
                    binding.tvPrivacy.hide()
                    binding.tvPrivacy2.show()
                }

            }
        }
        binding.rv.let {
            it.layoutManager = gridLayoutManager
            it.adapter = menuAdapter
            // Item change animations run in zero time, so rebound rows show new prices at once.
            it.itemAnimator?.changeDuration = 0
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 2001; the same code is then returned to this screen's caller.
        if (resultCode == 2001 && requestCode == 2001) {
            setResult(2001)
            finish()
        }
    }

}
