/*
 * Chains the boost base classes into one page. Creating the page starts the scan; the scan result
 * starts a one-second animation whose listener ends the boost; the finish hook writes the
 * stopped-app count.
 */
package com.galneto.cleaner.business.clean

import android.animation.ValueAnimator
import android.os.Bundle
import android.widget.TextView
import app.boost.BoostAnimatorListener
import com.clean.sdk.boost.BaseBoostUiActivity
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.ui.TitledPageActivity
import scan.ScanManager
import scan.ScanResult

/**
 * The speed clean screen, opened by the speed page's boost button: it scans, plays the boost
 * animation and, when that ends, shows how many apps it stopped.
 */
class SpeedCleanActivity : BaseBoostUiActivity() {
    lateinit var countView: TextView
    var animator: ValueAnimator? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        countView = TextView(this)
        // The count view goes under the title, in the page's column.
        TitledPageActivity.showPage(this, getString(R.string.title_speed_clean)).addView(countView)
        initBoostLogic()
    }

    override fun onProgressTick(progress: Long) {
    }

    override fun onScanResult(result: ScanResult) {
        animator = ValueAnimator.ofInt(0, 100).setDuration(1000L).apply {
            addListener(BoostAnimatorListener(this@SpeedCleanActivity))
            start()
        }
    }

    override fun onBoostFinished() {
        // Reads the kept scan result and puts its count into the string's placeholder.
        countView.text = getString(R.string.common_result_phone_boost_app, scanResult.count())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving cancels a scan that is still running, and the animation.
        ScanManager.instance().clearHelper?.cancelScan()
        animator?.cancel()
    }
}
