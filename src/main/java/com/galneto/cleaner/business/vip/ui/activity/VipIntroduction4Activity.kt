/*
 * Shows a VIP introduction screen whose menu items sit in a three-column grid and are refreshed
 * from repository prices. initViews builds the grid and adapter over the view model's menuItems
 * list and wires the join, back and price callbacks. onViewsReady then passes the countdown to the
 * adapter and collects price emissions, replacing the items and redrawing the whole list on each
 * non-empty one.
 */
package com.galneto.cleaner.business.vip.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.galneto.cleaner.business.vip.ui.activity.adapter.VipIntroMenu4Adapter
import kotlinx.coroutines.Dispatchers
import util.StatusBarUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.VipRepository

class VipIntroduction4Activity : VipIntroductionBaseActivity() {

    /**
     * Null until initViews runs, so onViewsReady reaches it only through safe calls.
     */
    private var menuAdapter: VipIntroMenu4Adapter? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        StatusBarUtil.fit(this)
        binding.rv.setBackgroundColor(Color.parseColor("#F7F8FA"))
    }

    override fun initViews() {
        super.initViews()

        val lm = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of type 1 take one of the three columns and any other type fills a
                    // whole row, so three consecutive type-1 items share one row.
                    return if (viewModel.menuItems[position].type != 1) 3 else 1
                }
            }
        }

        menuAdapter = VipIntroMenu4Adapter(this, viewModel.menuItems, this).apply {
            onJoinClick = ::joinMembership
            onBackClick = ::onBackPressed
            onPriceClick = ::reportButtonClick
        }

        binding.rv.layoutManager = lm
        binding.rv.adapter = menuAdapter
        // A zero change duration redraws changed items with no cross-fade.
        binding.rv.itemAnimator?.changeDuration = 0
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewsReady() {
        lifecycleScope.launch {

            // The block restarts whenever the lifecycle re-enters CREATED, so the countdown is
            // pushed again before price collection resumes.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                menuAdapter?.countdown = viewModel.countdown
                menuAdapter?.notifyDataSetChanged()

                // 收集仓库数据，非空时重新加载并刷新列表
                VipRepository.priceFlow.collect { state ->
                    if (state.items.isEmpty()) return@collect

                    // reset runs before load, so each non-empty emission replaces the items rather
                    // than adding to them; on the main thread, in the same turn as the refresh below,
                    // so the adapter never reads a half-built list.
                    withContext(Dispatchers.Main.immediate) {
                        viewModel.reset()
                        viewModel.updatePrices(state.items)
                    }

                    withContext(Dispatchers.Main.immediate) {
                        menuAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
