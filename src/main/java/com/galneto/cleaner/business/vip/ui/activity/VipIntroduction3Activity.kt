/*
 * Shows a VIP introduction screen as a three-column grid on a dark background, filled from the
 * view model's menu items and rebuilt whenever the repository publishes non-empty prices.
 * initViews builds the grid and the adapter and wires its join, back, price and feedback
 * callbacks. onViewsReady passes the countdown to the adapter and collects the price flow. The
 * adapter and the span lookup both read the same viewModel.menuItems list, so each price update
 * refills that list in place and then refreshes the whole adapter.
 */
package com.galneto.cleaner.business.vip.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.galneto.cleaner.business.ui.FeedBackActivity
import com.galneto.cleaner.business.vip.ui.activity.adapter.VipIntroMenu3Adapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.MenuItem
import repository.VipRepository
import util.StatusBarUtil

class VipIntroduction3Activity : VipIntroductionBaseActivity() {
    /**
     * Nullable because it is only built in initViews, and onViewsReady reaches it through safe
     * calls.
     */
    private var menuAdapter: VipIntroMenu3Adapter? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        StatusBarUtil.fit(this)
        binding.rv.setBackgroundColor(Color.parseColor("#131312"))
    }
    override fun initViews() {
        super.initViews()
        // Three spans per row, so one-span items sit three to a row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // type 为 1 的项占一列，其余项占满三列
                return if (viewModel.menuItems[position].type == 1) 1 else 3
            }
        }
        // The adapter gets the same menuItems list that the span lookup reads, so changes made to
        // that list in place reach both.
        menuAdapter = VipIntroMenu3Adapter(
            this,
            viewModel.menuItems,
            this
        ).apply {
            onJoinClick = { joinMembership() }
            onBackClick = { onBackPressed() }
            onPriceClick = { info ,idx-> reportButtonClick(info,idx) }
            onFeedbackClick = {
                startActivity(FeedBackActivity.createIntent(""))
            }
        }

        // 直接在初始化时设置
        with(binding.rv) {
            setLayoutManager(gridLayoutManager)
            adapter = menuAdapter
            // A zero change duration keeps full-list refreshes from animating each changed item.
            itemAnimator?.changeDuration = 0
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewsReady() {
        lifecycleScope.launch {
            // The block restarts each time the screen reaches CREATED, so the countdown is set
            // again before collection resumes.
            repeatOnLifecycle(Lifecycle.State.CREATED){
                menuAdapter?.countdown = viewModel.countdown
                menuAdapter?.notifyDataSetChanged()
                VipRepository.priceFlow.collect { priceInfo ->
                    //选项为空的时候没有需要更新的数据。
                    if (priceInfo.items.isEmpty()) return@collect
                    // 更新数据：在主线程上，与下面的刷新同一轮，列表读到的不会是改了一半的数据
                    withContext(Dispatchers.Main.immediate) {
                        // The list is refilled in place rather than replaced, because the adapter
                        // holds this same list; under the span rule the two leading items each
                        // take a full row.
                        viewModel.menuItems.clear()
                        viewModel.menuItems.addAll(
                            listOf(
                                MenuItem(type = 0),
                                MenuItem(type = 3)
                            )
                        )
                        viewModel.updatePrices(priceInfo.items)
                    }

                    // 刷新UI
                    withContext(Dispatchers.Main.immediate) {
                        menuAdapter?.notifyDataSetChanged()
                    }
                }
            }

        }
    }
}
