/*
 * Builds the plain titled page that other screens reuse. showPage makes the activity's content a
 * vertical column headed by a title view, and createIntent carries the title in EXTRA_TITLE for
 * onSafeCreate to read back.
 */
package com.galneto.cleaner.business.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.talrobex.framework.base.BaseFrameActivity

/**
 * A page of the app whose feature is not part of this program: it shows its title (the extra
 * [EXTRA_TITLE]) and nothing else. The settings rows without a screen of their own open it.
 */
open class TitledPageActivity : BaseFrameActivity() {
    lateinit var page: LinearLayout
    lateinit var titleView: TextView

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        // A missing title gives an empty header.
        page = showPage(this, intent.getStringExtra(EXTRA_TITLE).orEmpty())
        // The title view is the column's first child, because showPage adds it before returning.
        titleView = page.getChildAt(0) as TextView
    }

    companion object {
        const val EXTRA_TITLE = "title"

        /** Titles [activity] [title] and shows its page: a column that starts with the title. */
        @JvmStatic
        fun showPage(activity: Activity, title: String): LinearLayout {
            activity.title = title
            val titleView = TextView(activity).apply {
                text = title
                textSize = 20f
                gravity = Gravity.CENTER
                // Padding is in pixels: 48 above and 48 below.
                setPadding(0, 48, 0, 48)
            }
            return LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(titleView)
                // The column becomes the activity's whole content, so subclasses add their views
                // to the returned column.
                activity.setContentView(this)
            }
        }

        /** The intent of [page] (by default this plain page) titled [title]. */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, title: String, page: Class<*> = TitledPageActivity::class.java): Intent =
            Intent(context, page).putExtra(EXTRA_TITLE, title)
    }
}
