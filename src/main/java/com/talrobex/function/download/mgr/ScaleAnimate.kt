/*
 * Starts an animator that scales both axes from 1 to 1.1. With REVERSE and INFINITE, each 800 ms
 * pass goes up and then back down, so one breath lasts 1.6 s and the animation never stops on its
 * own.
 */
package com.talrobex.function.download.mgr

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

/** Breathing animation: the view grows to 110% and back, over and over. */
fun View.scaleAnimate() {
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f)
    ).apply {
        duration = 800L
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        start()
    }
}
