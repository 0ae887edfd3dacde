/*
 * Runs the launch screen as two tracks that must both end before the main screen opens. The splash
 * track covers the privacy agreement, then the due-ad step, then an ad with its skip countdown;
 * the other track is the visitor login. goMain is called from every end of the splash track and
 * from the login's last step. ready and loginDone record which track has ended, and whichever ends
 * last starts MainActivity.
 */
package com.galneto.cleaner

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import ad.adapter.AdLoader
import ad.adapter.PlacementAdLoader
import ad.callback.AdCallback
import ad.model.AdResult
import ad.model.SplashAd2
import ad.request.AdRequest
import app.misc.ActionClickHandler
import app.misc.FirstSplashAdCallback
import app.misc.SplashAdLoadCallback
import app.misc.SplashAdPreloadTask
import app.misc.SplashSkipTask
import app.misc.UserAgreementLinkHandler
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.home.MainActivity
import com.lx.sdk.open.LXSplash
import com.qq.e.ads.splash.SplashAD
import com.talrobex.ad.cache.AdCacheManager
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.function.download.mgr.hide
import com.talrobex.function.download.mgr.show
import logging.Logger

/**
 * The launcher: asks for the privacy agreement (once), loads the splash ad, shows it once the user
 * agreed and the short wait ([timer]) is over, runs the visitor login and then opens the main screen.
 */
class SplashActivity : BaseFrameActivity() {
    /** The first splash ad, once loaded. */
    @JvmField
    var adResult: AdResult? = null

    /** The ad was due while the page was not in front: it is shown (or skipped) on resume. */
    @JvmField
    var adPending = false

    /**
     * Whether the page is in front: true from onResume until onPause.
     */
    @JvmField
    var resumed = false

    /** Goes on without an ad. */
    @JvmField
    var fallback = Runnable { goMain() }

    /** The wait after the first load ends; then the ad is due, if the user agreed already. */
    @JvmField
    var timer: CountDownTimer = object : CountDownTimer(WAIT_MS, WAIT_MS) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // Without agreement the ad waits; the agree click runs the same step later.
            if (agreed()) ActionClickHandler(this@SplashActivity, 0).apply(null)
        }
    }

    /** The splash is over: later ads go to the cache. */
    @JvmField
    var ready = false

    /** A later ad that came before [ready]. */
    @JvmField
    var pendingAd: AdResult? = null

    /** The countdown of the shown ad. */
    @JvmField
    var skipTimer: SkipTimer? = null

    var adLoader: AdLoader = PlacementAdLoader()
    /**
     * Set once the login ends, whether it logged in or failed.
     */
    var loginDone = false
    /**
     * Keeps MainActivity from being started twice, since goMain has several callers.
     */
    private var leaving = false
    private lateinit var adContainer: FrameLayout
    private lateinit var skipButton: Button
    private lateinit var privacy: View

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        adContainer = findViewById(R.id.splash_ad_container)
        skipButton = findViewById(R.id.splash_skip)
        privacy = findViewById(R.id.splash_privacy)
        findViewById<TextView>(R.id.splash_user_agreement).setOnClickListener { UserAgreementLinkHandler(this).apply(it) }
        findViewById<View>(R.id.splash_disagree).setOnClickListener { finish() }
        findViewById<View>(R.id.splash_agree).setOnClickListener {
            // Agreeing starts the login and the due-ad step at once; the saved flag lets later
            // launches skip the privacy view.
            prefs().edit().putBoolean(KEY_AGREED, true).apply()
            privacy.hide()
            startLogin()
            ActionClickHandler(this, 0).apply(null)
        }
        // Until the user agrees the login never starts, so goMain cannot leave before the agree
        // click.
        if (agreed()) startLogin() else privacy.show()
        // Set before take, so the shared cache works with this page's loader and request.
        AdCacheManager.Holder.INSTANCE.loader = adLoader
        AdCacheManager.Holder.INSTANCE.request = splashRequest()
        val cached = AdCacheManager.Holder.INSTANCE.take(SPLASH_CACHE_KEY)
        if (cached != null) {
            FirstSplashAdCallback(this).onLoaded(cached)
        } else {
            loadSplash(FirstSplashAdCallback(this))
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (adPending) ActionClickHandler(this, 0).apply(null)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both countdowns are cancelled so neither calls goMain on a destroyed page; the request,
        // built with this activity, is removed from the shared cache.
        timer.cancel()
        skipTimer?.cancel()
        AdCacheManager.Holder.INSTANCE.request = null
    }

    /** Shows [ad] with its skip countdown; the first ad also loads the next one for the cache. */
    fun showSplashAd(ad: AdResult, isFirst: Boolean) {
        adPending = false
        // Only one ad is shown per page: once a skip countdown exists, later ads are ignored.
        if (skipTimer != null) return
        ad.listener = object : AdResult.Listener {
            override fun onClose() = goMain()
        }
        adContainer.show()
        // SplashAD and LXSplash draw into the container themselves; a TTSplashAd supplies a view
        // to add and reports its events through TtSplashListener. Any other type shows nothing but
        // still gets the countdown.
        when (val sdkAd = ad.sdkAd) {
            is SplashAD -> sdkAd.showAd(adContainer)
            is LXSplash -> sdkAd.showAd(adContainer)
            is TTSplashAd -> {
                sdkAd.setSplashInteractionListener(TtSplashListener(ad))
                adContainer.addView(sdkAd.splashView)
            }
        }
        skipButton.show()
        skipButton.setOnClickListener(SkipCallback(this))
        skipTimer = SkipTimer().also { it.start() }
        if (isFirst) loadSplash(SplashAdLoadCallback(this))
    }

    /** Opens the main screen once the splash is over and the visitor login ended. */
    fun goMain() {
        // The first call ends the splash track. A later ad that arrived early goes to the cache,
        // and if no ad was shown the preload task runs instead.
        if (!ready) {
            ready = true
            pendingAd?.let { AdCacheManager.Holder.INSTANCE.save(SPLASH_CACHE_KEY, it, "splash") }
            pendingAd = null
            if (skipTimer == null) SplashAdPreloadTask.INSTANCE.run()
        }
        // Example: the ad closes at 6 s and the login ended at 2 s, so the page leaves now; if the
        // ad closes at 2 s and the login ends at 3 s, the page leaves when the login calls back.
        if (!loginDone || leaving) return
        leaving = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun startLogin() {
        LoginLoader { step ->
            Logger.debug("splash_page", "visitor login step $step")
            // STEP_USER is not final; STEP_LOGGED_IN or STEP_FAILED end the login either way.
            if (step != LoginLoader.STEP_USER) {
                loginDone = true
                // If the splash track already ended, this call leaves; otherwise the track's own
                // end will.
                if (ready) goMain()
            }
        }.start()
    }

    /**
     * The cast is unchecked: by erasure nothing is tested here, so the callback receives whatever
     * the loader delivers.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadSplash(callback: AdCallback<AdResult>) =
        adLoader.loadSplash(splashRequest(), callback as AdCallback<SplashAd2>)

    private fun splashRequest() = AdRequest(this).apply { source = SPLASH_PLACEMENT }

    private fun agreed() = prefs().getBoolean(KEY_AGREED, false)

    private fun prefs() = getSharedPreferences("splash", MODE_PRIVATE)

    /** The shown ad's countdown on the skip button; at its end, or skipped, the splash is over. */
    inner class SkipTimer : CountDownTimer(SKIP_MS, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up to whole seconds: 4999 and 4001 ms both show 5, and 4000 shows 4.
            skipButton.text = getString(R.string.splash_skip, (millisUntilFinished + 999) / 1000)
        }

        override fun onFinish() = goMain()

        fun skip() {
            // Cancelled first so that onFinish cannot call goMain again later.
            cancel()
            goMain()
        }
    }

    /** Hands a Toutiao splash's events to its ad: shown, clicked, and its skip or end closes it. */
    class TtSplashListener(private val ad: AdResult) : TTSplashAd.AdInteractionListener {
        override fun onAdShow(view: View, type: Int) = ad.onShow()

        override fun onAdClicked(view: View, type: Int) = ad.onClick()

        override fun onAdSkip() = ad.onClose()

        override fun onAdTimeOver() = ad.onClose()
    }

    /** The skip button's click. */
    class SkipCallback(@JvmField val activity: SplashActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            SplashSkipTask(this).invoke()
        }
    }

    companion object {
        const val SPLASH_CACHE_KEY = "splash_cache_ad"
        const val SPLASH_PLACEMENT = "app_start_splash"
        const val KEY_AGREED = "privacy_agreed"
        const val WAIT_MS = 1000L
        const val SKIP_MS = 5000L
    }
}
