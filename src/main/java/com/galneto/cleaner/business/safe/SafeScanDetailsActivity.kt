/*
 * Sets up the safe-scan details page: an empty container is its whole content, and a feed-ad
 * loader is ready for the banner placement.
 */
package com.galneto.cleaner.business.safe

import android.os.Bundle
import android.widget.FrameLayout
import ad.adapter.PlacementAdLoader
import ad.request.AdRequest
import com.talrobex.framework.base.BaseFrameActivity

/** The safe-scan details page, with a feed ad under the details. */
class SafeScanDetailsActivity : BaseFrameActivity() {
    /** How many ads this page has shown. */
    @JvmField
    var adShowCount = 0

    /**
     * Built when the activity is constructed; nothing loads until loadAd is given a container.
     */
    @JvmField
    var adLoader = FeedAdLoader(AdRequest(this).apply {
        source = "safe_scan_result_banner"
        width = -1
    }, PlacementAdLoader())

    lateinit var adContainer: FrameLayout

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        adContainer = FrameLayout(this)
        setContentView(adContainer)
    }
}
