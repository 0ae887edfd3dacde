/*
 * onCreate always calls super first and then the onSafeCreate hook with the same bundle; the
 * default hook does nothing.
 */
package com.talrobex.framework.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** The app's base page: subclasses build themselves in [onSafeCreate]. */
open class BaseFrameActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onSafeCreate(savedInstanceState)
    }

    open fun onSafeCreate(savedInstanceState: Bundle?) {
    }
}
