package com.galneto.cleaner.business.clean

import android.content.Context
import android.content.Intent
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.ui.TitledPageActivity

/** The speed clean screen (its cleaning feature is not part of this program): it opens with its title. */
class SpeedCleanActivity : TitledPageActivity() {
    companion object {
        /** Built through i6.SpeedCleanIntent.Factory.create. */
        @JvmStatic
        fun createIntent(context: Context): Intent =
            context.let { createIntent(it, it.getString(R.string.title_speed_clean), SpeedCleanActivity::class.java) }
    }
}
