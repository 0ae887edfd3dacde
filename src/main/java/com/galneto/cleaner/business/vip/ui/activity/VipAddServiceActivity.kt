/*
 * Shows a subscription renewal confirmation screen. It loads an agreement page into a WebView,
 * fills the price and period texts from intent extras, and starts a six-second countdown that
 * begins payment on its own unless the user acts first. joinMembership logs analytics events,
 * awaits PayRequester inside lifecycleScope, then maps the PayResult to result codes 2000 or 2001,
 * toasts and a result dialog. On success a delayed membership refresh runs in an app-wide scope
 * and the activity finishes. onActivityResult passes 2001 on to the caller and finishes on 2000.
 */
package com.galneto.cleaner.business.vip.ui.activity

import ad.AdManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import callback.DialogDismissListener
import callback.WebChromeCallback
import callback.WebViewCallback
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.vip.ui.viewmodel.VipIntroViewModel
import com.galneto.cleaner.business.vip.util.ViewModelFactory
import com.galneto.cleaner.data.user.UserManager
import com.galneto.cleaner.databinding.ActivityAddServiceAgreementBinding
import com.talrobex.framework.view.HintView
import app.startup.VipConfig
import dialog.PayResultDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pay.PayRequester
import pay.PayResult
import repository.VipRepository
import stats.Analytics
import toast.ToastUtil
import util.AdSizeUtil

/**
 * 订阅续费确认页
 */
class VipAddServiceActivity : VipIntroductionBaseActivity() {
    companion object {
        const val NONE = 0
    }

    /**
     * Assigned at the start of onSafeCreate; the countdown callbacks and click listeners read it,
     * so reading it before that line throws UninitializedPropertyAccessException.
     */
    lateinit var serviceBinding: ActivityAddServiceAgreementBinding

    /**
     * Built on the first result that is not a success and reused on later attempts; each such
     * attempt registers its dismiss listener again.
     */
    private val payDialog by lazy {
        PayResultDialog(
            this
        )
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        // Inflation must come first because every later step in this method writes into
        // serviceBinding.
        serviceBinding = ActivityAddServiceAgreementBinding.inflate(layoutInflater)
        setContentView(serviceBinding.root)
        // 加载协议内容
        val webView = WebView(this)
        webView.webChromeClient = WebChromeCallback()
        webView.webViewClient = WebViewCallback(this, webView)
        webView.run {
            // isInEditMode is false at runtime, so these settings always apply on a device: file
            // access is off, while JavaScript, DOM storage and the database are on.
            if (!isInEditMode) {
                isFocusable = true
                isFocusableInTouchMode = true
                setSaveEnabled(true)
                settings.allowFileAccess = false
                settings.allowFileAccessFromFileURLs = false
                settings.allowUniversalAccessFromFileURLs = false
                settings.setSupportMultipleWindows(true)
                settings.builtInZoomControls = false
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.databaseEnabled = true
            }
        }
        webView.loadUrl("https://api.example/cms/clear/clean_sdsjgj_v2/page/hyxy.html")
        webView.scrollTo(0, 550)
        serviceBinding.varAgreement.addView(
            webView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams
                    .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        Analytics.getInstance().onEvent("new_event","new_event_dingyue_xieyi_show")
        // viewModel is assigned here and read later by the success path in joinMembership, after
        // the payment completes.
        viewModel = ViewModelProvider(this, ViewModelFactory(AdSizeUtil())).get(VipIntroViewModel::class.java)
        val vipPriceStr = intent.getStringExtra("vip_price")
        val vipTimeStr = intent.getStringExtra("vip_time")
        val yearVipPrice = intent.getStringExtra("year_vip_price")
        lifecycleScope.launch {
            // Collects while the activity is at least CREATED and restarts if it comes back to
            // that state; the collector stops when the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                VipRepository.priceFlow.collect { status ->
                    if (status.items.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            serviceBinding.hint.visibility = View.GONE
                        }
                    }
                }
            }
        }
        serviceBinding.varMoneyNumber.text = vipPriceStr
        serviceBinding.vipTime.text = vipTimeStr
        serviceBinding.hint.showState(HintView.State.LOADING)
        // The period text scales uniformly between 10sp and 18sp in 1sp steps so that long labels
        // fit.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(serviceBinding.vipTime, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            serviceBinding.vipTime,
            10,
            18,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
        // 获取传递过来的订阅天数
        var subTime = intent.getIntExtra("vip_date", 30)
        // Maps the day count to a period label, for example 90 to "3月" and 36500 to "终身"; a
        // missing extra defaults to 30 and gives "月", as does any unlisted value such as 180.
        var subTimeStr = when (subTime) {
            30 -> "月"
            90 -> "3月"
            365 -> "年"
            36500 -> "终身"
            else -> "月"
        }
        // The agreement line combines the period label with the yearly price extra.
        serviceBinding.vipAnnualFee.text = getString(R.string.vip_add_server_agreement, subTimeStr,yearVipPrice)
        // 加入会员
        val payGuideIntent = Intent(
            this,
            VipPayGuideActivity::class.java
        )
        // 设置6s倒计时
        val countDownTimer = object : CountDownTimer(6000L, 1000L) {
            override fun onFinish() {
                joinMembership()
                Analytics.getInstance().onEvent("new_event","new_event_dingyue_xieyi_click")
            }

            override fun onTick(millisUntilFinished: Long) {
                // The integer division truncates, so 5999 ms left shows as 5.
                serviceBinding.closeTime.text =
                    getString(R.string.vip_add_server_countdown, (millisUntilFinished / 1000).toString())

                // Stops the timer once the activity is finishing, so onFinish cannot start a
                // payment on a closing screen.
                if (isFinishing) {
                    cancel()
                }
            }
        }
        countDownTimer.start()
        // Stops the countdown before opening the pay guide with the same extras; this activity
        // stays open underneath.
        serviceBinding.btCancelAddService.setOnClickListener {
            countDownTimer.cancel()
            // 跳转订阅向导
            payGuideIntent.putExtra("vip_price", vipPriceStr)
            payGuideIntent.putExtra("vip_time", vipTimeStr)
            payGuideIntent.putExtra("year_vip_price", yearVipPrice)
            payGuideIntent.putExtra("vip_date", subTimeStr)
            this@VipAddServiceActivity.startActivity(
                payGuideIntent
            )
        }
        // Tapping the countdown text skips the wait and pays at once.
        serviceBinding.closeTime.setOnClickListener {
            countDownTimer.cancel()
            joinMembership()
        }
    }

    /**
     * Logs the click events, then runs the payment flow; this is called from the countdown's
     * onFinish or from a tap on the countdown text.
     */
    override fun joinMembership() {
        // 加入会员
        Analytics.getInstance().onEvent("dingyue_status", "dingyue_click_buy")
        // A non-empty VipConfig.sourceFrom takes precedence over the intent extra. A null or
        // empty source skips the per-source event.
        VipConfig.sourceFrom.run {
            if (isNotEmpty()) this else intent.getStringExtra(
                "extra_open_vip_from"
            )
        }?.takeIf { it.isNotEmpty() }?.let {
            Analytics.getInstance().onEvent(
                "dingyue_status",
                String.format("dingyue_click_buy_%s", it)
            )
        }

        // The payment suspends inside lifecycleScope, so destroying the activity cancels the flow
        // before any result is handled.
        lifecycleScope.launch {
            // 拉起支付宝支付
            val selectPayType =  "alipay"
            if (selectPayType != "alipay") {
                throw RuntimeException(
                    "不支持的支付平台"
                )
            }

            // vip_id defaults to 1 when absent; the empty string and empty JSONObject are passed
            // as they stand.
            val payResult = PayRequester().pay(
                this@VipAddServiceActivity,
                UserManager.getInstance().id,
                "",
                intent.getIntExtra("vip_id", 1),
                JSONObject()
            )
            if (payResult == PayResult.PaySuccess) {
                Analytics.getInstance().onEvent("dingyue_status", "dingyue_pay_success")
                // A missing extra formats as the text "null", for example
                // "dingyue_pay_success_null_null" when neither extra is set.
                Analytics.getInstance().onEvent(
                    "dingyue_status", String.format(
                        "dingyue_pay_success_%s_%s",
                        intent.getStringExtra(
                            "vip_price"
                        ),
                        intent.getStringExtra(
                            "extra_open_vip_from"
                        )
                    )
                )
            } else {
                // Every result other than success, including a cancel, sets 2001, shows the dialog
                // and logs a failure; the cancel, failure and network-error branches below then
                // replace the code with 2000.
                setResult(2001)
                payDialog.show()
                payDialog.setOnDismissListener(DialogDismissListener(this@VipAddServiceActivity))
                Analytics.getInstance().onEvent("dingyue_status", "dingyue_pay_fail")
            }
            // Success and cancel are compared by equality, while failure and network error are
            // matched by type.
            if (payResult == PayResult.PayCancel) {
                ToastUtil.showText(getString(R.string.pay_cancel))
                setResult(2000)
            } else if (payResult == PayResult.PaySuccess) {
                setResult(2001)
                // This runs in VipConfig.appScope rather than lifecycleScope, so the delayed refresh
                // still runs after finish() destroys this activity.
                VipConfig.appScope.launch {
                    // 延迟2s后刷新会员信息
                    delay(2000)
                    // Runs about two seconds after finish, so the status reload does not depend on
                    // this activity staying alive.
                    viewModel.loadStatus()
                    AdManager.release(this)
                }
                // Finishes right away with 2001 and does not wait for the delayed refresh.
                finish()
            } else if (payResult is PayResult.PayFailure) {
                setResult(2000)
                ToastUtil.showRes(R.string.pay_fail)

            } else if (payResult is PayResult.NetworkError) {
                setResult(2000)
                ToastUtil.showRes(R.string.net_error)

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A 2001 is forwarded as this activity's own result, a 2000 closes this activity, and any
        // other code is ignored.
        when (resultCode) {
            2001 -> {
                setResult(2001)
            }

            2000 -> {
                // 嵌套支付失败时
                finish()
            }
        }
    }
}
