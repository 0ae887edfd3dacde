package com.talrobex.framework.base

import androidx.fragment.app.Fragment

/** The app's base fragment. */
open class BaseFragment : Fragment()
