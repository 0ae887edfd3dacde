/*
 * Opens the feedback page with its title from resources and the caller's source in EXTRA_FROM.
 */
package com.galneto.cleaner.business.ui

import android.content.Intent
import app.AppContextHolder
import com.clean.sdsjgjv2ni20bs.R

/** The feedback page (its form is not part of this program); [from] names where it was opened. */
class FeedBackActivity : TitledPageActivity() {
    companion object {
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun createIntent(from: String): Intent = AppContextHolder.context.let {
            // Title and source both travel as intent extras, and from is stored exactly as given.
            createIntent(it, it.getString(R.string.setting_feedback), FeedBackActivity::class.java).putExtra(EXTRA_FROM, from)
        }
    }
}
