package com.galneto.cleaner.business.vip.ui.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo
import menu.MenuItem

/**
 * The list of a VIP page: header (type 0), prices (type 1, tapping one chooses it, reported with
 * its 1-based place among the prices) and the service row (type 3).
 */
abstract class VipMenuAdapter(
    private val context: Context,
    private val items: List<MenuItem>,
    private val owner: LifecycleOwner
) : RecyclerView.Adapter<VipMenuAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** Seconds left of the offer, shown in the header when set. */
    var countdown: LiveData<Long>? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = when (viewType) {
            0 -> R.layout.item_vip_menu_header
            1 -> R.layout.item_vip_menu_price
            else -> R.layout.item_vip_menu_service
        }
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        when (item.type) {
            0 -> {
                view.findViewById<View>(R.id.tv_menu_back).setOnClickListener { onBack() }
                bindHeader(view)
            }
            1 -> bindPrice(view, item, position)
            else -> bindService(view)
        }
    }

    abstract fun onBack()

    abstract fun onPrice(info: VipPriceInfo, index: Int)

    open fun bindHeader(view: View) {
        val text = view.findViewById<TextView>(R.id.tv_menu_countdown)
        val seconds = countdown ?: return
        text.visibility = View.VISIBLE
        seconds.removeObservers(owner)
        seconds.observe(owner) {
            text.text = context.getString(R.string.vip_offer_countdown, it / 60, it % 60)
        }
    }

    open fun bindService(view: View) {}

    @SuppressLint("NotifyDataSetChanged")
    private fun bindPrice(view: View, item: MenuItem, position: Int) {
        val info = item.price ?: return
        view.findViewById<TextView>(R.id.tv_price_name).text = info.name
        view.findViewById<TextView>(R.id.tv_price).text = context.getString(R.string.vip_price_yuan, info.activationPrice)
        view.findViewById<TextView>(R.id.tv_original_price).apply {
            text = if (info.originalPrice.isEmpty()) "" else context.getString(R.string.vip_price_yuan, info.originalPrice)
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        view.isSelected = item.selected
        view.setOnClickListener {
            onPrice(info, position - items.indexOfFirst { it.type == 1 } + 1)
            notifyDataSetChanged()
        }
    }
}
