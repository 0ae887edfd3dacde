package com.galneto.cleaner.business.ui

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
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        setTitle(title)
        titleView = TextView(this).apply {
            text = title
            textSize = 20f
            gravity = Gravity.CENTER
            setPadding(0, 48, 0, 48)
        }
        page = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
        }
        setContentView(page)
    }

    companion object {
        const val EXTRA_TITLE = "title"

        /** The intent of [page] (by default this plain page) titled [title]. */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, title: String, page: Class<*> = TitledPageActivity::class.java): Intent =
            Intent(context, page).putExtra(EXTRA_TITLE, title)
    }
}
