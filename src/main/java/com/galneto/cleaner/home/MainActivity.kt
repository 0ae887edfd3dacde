package com.galneto.cleaner.home

import android.app.AlertDialog
import android.os.Bundle
import app.misc.ActionClickHandler
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.home.fragment.SettingsFragment
import com.talrobex.framework.base.BaseFrameActivity

/** The main screen: the settings page; back offers the quit popup. */
class MainActivity : BaseFrameActivity() {
    var quitDialog: AlertDialog? = null

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commitNow()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showQuitDialog()
    }

    /** Offers the five cleaning screens (choice 1 to 5 through ActionClickHandler) or quitting. */
    fun showQuitDialog() {
        val choices = intArrayOf(R.string.title_trash_clean, R.string.title_speed_clean, R.string.title_cooling,
            R.string.title_message_box, R.string.title_wx_clean).map { getString(it) }.toTypedArray()
        quitDialog = AlertDialog.Builder(this)
            .setTitle(R.string.quit_title)
            .setItems(choices) { _, which -> ActionClickHandler(this, 1).apply(which + 1) }
            .setPositiveButton(R.string.quit_exit) { _, _ -> finish() }
            .setNegativeButton(R.string.quit_stay, null)
            .show()
    }
}
