package com.galneto.cleaner.business.vip.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.clean.sdsjgjv2ni20bs.R
import com.talrobex.framework.base.BaseFrameActivity

/** Tells how the subscription of the renewal page is paid and renewed (extras from that page). */
class VipPayGuideActivity : BaseFrameActivity() {
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_pay_guide)
        findViewById<TextView>(R.id.tv_pay_guide).text = getString(
            R.string.vip_pay_guide,
            intent.getStringExtra("vip_time").orEmpty(),
            intent.getStringExtra("vip_price").orEmpty(),
            intent.getStringExtra("vip_date").orEmpty(),
            intent.getStringExtra("year_vip_price").orEmpty()
        )
        findViewById<TextView>(R.id.bt_pay_guide_close).setOnClickListener { finish() }
    }
}
