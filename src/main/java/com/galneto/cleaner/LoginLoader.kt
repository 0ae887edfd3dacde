/*
 * Runs the visitor login on its own thread through BackgroundTask, which posts Step runnables back
 * to the main thread. Each Step hands its kind to step, which calls the callback given at
 * construction. VisitorRequest supplies the device id and package name for the login.
 */
package com.galneto.cleaner

import android.content.Context
import app.misc.BackgroundTask
import java.util.UUID

/**
 * Logs the visitor in against the app's server (BackgroundTask kind 0, off the main thread) unless
 * a user is already logged in. The outcome comes back on the main thread as a step:
 * [STEP_USER] and [STEP_LOGGED_IN] after a login, [STEP_FAILED] when no user is logged in.
 */
class LoginLoader(private val onStep: (Int) -> Unit) {

    fun start() {
        // Makes a new thread on each call, so calling start twice runs two logins.
        Thread(BackgroundTask(this, 0), "visitor-login").start()
    }

    /** Called on the main thread by the [Step]s BackgroundTask posts. */
    fun step(kind: Int) {
        onStep(kind)
    }

    /** A step BackgroundTask posts to the main thread after the login: hands [kind] to [loader]. */
    class Step(@JvmField val loader: LoginLoader, @JvmField val kind: Int) : Runnable {
        override fun run() {
            loader.step(kind)
        }
    }

    /** What the app sends to get its visitor account: the device's own id and the app. */
    class VisitorRequest {
        @JvmField
        val deviceId: String

        @JvmField
        val packageName: String

        init {
            // Needs the application context, which ClearApplication.onCreate sets first.
            val context = app.AppContextHolder.context
            val prefs = context.getSharedPreferences("visitor", Context.MODE_PRIVATE)
            // The id is created on first use and saved, so later requests, in this process and
            // later ones, send the same id.
            deviceId = prefs.getString("device_id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
            packageName = context.packageName
        }
    }

    companion object {
        /**
         * SplashActivity ignores STEP_USER and ends its wait on either of the other two steps.
         */
        const val STEP_USER = 1
        const val STEP_FAILED = 2
        const val STEP_LOGGED_IN = 3

        /** Set once a visitor login succeeded in this process. */
        @JvmField
        var visitorLoaded = false
    }
}
