/*
 * Opens the cooling page, a plain titled page whose title string comes from resources.
 */
package com.galneto.cleaner.business.clean

import app.AppContextHolder
import android.content.Intent
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.ui.TitledPageActivity

/** The cooling screen (its cleaning feature is not part of this program): it opens with its title. */
class CoolingDownActivity : TitledPageActivity() {
    companion object {
        /**
         * Built from the application context, so no activity is needed to create it.
         */
        @JvmStatic
        fun createIntent(): Intent =
            AppContextHolder.context.let { createIntent(it, it.getString(R.string.title_cooling), CoolingDownActivity::class.java) }
    }
}
