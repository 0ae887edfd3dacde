/*
 * showState makes the view visible and shows the centred spinner only for LOADING. LOADING is the
 * enum's only value, so the spinner shows on every call.
 */
package com.talrobex.framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A placeholder over a page while its content is not there yet. */
class HintView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class State { LOADING }

    private val progress = ProgressBar(context).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun showState(state: State) {
        visibility = VISIBLE
        progress.visibility = if (state == State.LOADING) VISIBLE else GONE
    }
}
