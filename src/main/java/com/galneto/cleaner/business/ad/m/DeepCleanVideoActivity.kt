/*
 * Closes the deep-clean video page and reports through the activity result whether the video was
 * completed.
 */
package com.galneto.cleaner.business.ad.m

import android.app.Activity
import com.talrobex.framework.base.BaseFrameActivity

/** The video to watch before a deep clean; watched to the end, the deep clean may go on. */
class DeepCleanVideoActivity : BaseFrameActivity() {
    /** Set once the video has played to its end. */
    @JvmField
    var videoCompleted = false

    /** Closes the page; a completed video answers RESULT_OK. */
    fun finishPage(completed: Boolean) {
        // Otherwise the result is left as it was: RESULT_CANCELED unless it was set earlier.
        if (completed) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }
}
