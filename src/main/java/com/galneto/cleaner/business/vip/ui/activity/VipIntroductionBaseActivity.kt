/*
 * Runs a membership purchase screen. onSafeCreate builds the layout and view model, wires the
 * views, observes VIP status and only then calls the subclass hook. reportButtonClick stores the
 * chosen price option in the view model, and joinMembership later reads it back. The join button
 * starts a payment only once the agreement checkbox is ticked. The payment outcome then drives
 * analytics events, toasts and the result dialog; on success it also schedules a delayed status
 * reload on an app-wide scope and finishes the activity.
 */
package com.galneto.cleaner.business.vip.ui.activity

import ad.AdManager
import stats.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo
import com.galneto.cleaner.business.vip.ui.viewmodel.VipIntroViewModel
import com.galneto.cleaner.business.vip.util.ViewModelFactory
import com.galneto.cleaner.data.user.UserManager
import com.galneto.cleaner.databinding.ActivityVipIntroductionBinding
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.function.download.mgr.scaleAnimate
import app.startup.VipConfig
import extension.setThrottledClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import pay.PayRequester
import pay.PayResult
import span.PrivacyClickSpan
import status.VipStatusHandler
import status.VipStatusObserver
import toast.ToastUtil
import dialog.PayResultDialog
import util.AdSizeUtil

open class VipIntroductionBaseActivity : BaseFrameActivity() {
    /**
     * Inflated on first use; onSafeCreate touches it in setContentView before any view is wired.
     */
    val binding by lazy {
        ActivityVipIntroductionBinding.inflate(layoutInflater)
    }
    private var title: String = ""
    private var content: String = ""
    private var source: String = ""

    /**
     * Created only the first time a payment ends without success, then reused for later attempts.
     */
    private val dialog by lazy {
        PayResultDialog(this@VipIntroductionBaseActivity)
    }

    /**
     * Assigned in onSafeCreate before initViews, so click handlers and joinMembership must not run
     * earlier or this throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VipIntroViewModel

    /**
     * Called last in onSafeCreate, so overrides can rely on binding, viewModel and the status
     * observer already being set up.
     */
    open fun onViewsReady() {
        // 预留给子类实现
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        setContentView(binding.root)

        val factory = ViewModelFactory(AdSizeUtil())
        // A ViewModelProvider keyed on this activity hands back the same instance after a
        // configuration change, so the selected price option survives rotation.
        viewModel = ViewModelProvider(this, factory).get(VipIntroViewModel::class.java)

        initViews()

        // The observer is bound to this activity's lifecycle and stops receiving updates once it
        // is destroyed.
        VipConfig.vipInfoLiveData.observe(
            this,
            VipStatusObserver(VipStatusHandler(this@VipIntroductionBaseActivity))
        )

        onViewsReady()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    open fun joinMembership() {
        // If no price option has been selected yet, the method returns before logging anything or
        // starting a payment.
        val vipPriceInfo = viewModel.getVipPriceInfo() ?: return

        Analytics.getInstance()
            .onEvent("dingyue_status", "dingyue_click_buy")

        // 获取从哪里跳转
        val sourceFrom: String? = VipConfig.sourceFrom.ifEmpty {
            intent.getStringExtra("extra_open_vip_from")
        }
        Log.d("VipIntroductionBaseActivity", sourceFrom.toString())
        if (!sourceFrom.isNullOrEmpty()) {
            Analytics.getInstance().onEvent(
                "dingyue_status", String.format(
                    "dingyue_click_buy_%s", sourceFrom
                )
            )
        }
        // Launched in lifecycleScope, so the payment coroutine is cancelled if the activity is
        // destroyed before it completes.
        lifecycleScope.launch {
            val payChannel = "alipay"
            val payResult = when (payChannel) {
                "alipay" -> {
                    PayRequester().pay(
                        this@VipIntroductionBaseActivity,
                        UserManager.getInstance().id,
                        "",
                        vipPriceInfo.id,
                        JSONObject()
                    )
                }
                else -> throw RuntimeException("不支持的支付平台")
            }
            if (payResult == PayResult.PaySuccess) {
                Analytics.getInstance().onEvent(
                    "dingyue_status",
                    "dingyue_pay_success"
                )
                // A null sourceFrom is formatted as the text "null" in this event name.
                Analytics.getInstance().onEvent(
                    "dingyue_status",
                    String.format(
                        "dingyue_pay_success_%s_%s",
                        vipPriceInfo.activationPrice,
                        sourceFrom
                    )
                )
            } else {
                // Every non-success result, a cancel included, shows the dialog and logs the fail
                // event before the matching toast below.
                dialog.show()
                Analytics.getInstance().onEvent("dingyue_status", "dingyue_pay_fail")
            }
            when {
                // Cancel and success are compared by equality, while failure and network error are
                // matched with is; a result that matches none of the four branches gets no toast.
                payResult == PayResult.PayCancel -> {
                    ToastUtil.showText(getString(R.string.pay_cancel))
                }

                payResult == PayResult.PaySuccess -> {
                    // The caller receives result code 2001 rather than RESULT_OK on a successful
                    // purchase.
                    setResult(2001)
                    // Uses the app-wide scope rather than lifecycleScope so the work outlives the
                    // finish() below. Inside this block, this is the launched coroutine's scope,
                    // not the activity.
                    VipConfig.appScope.launch {
                        delay(2000)
                        viewModel.loadStatus()
                        AdManager.release(this)
                    }
                    finish()
                }

                payResult is PayResult.PayFailure -> {
                    ToastUtil.showRes(R.string.pay_fail)
                }

                payResult is PayResult.NetworkError -> {
                    ToastUtil.showRes(R.string.net_error)
                }
            }
        }
    }

    open fun initViews() {
        val addServiceIntent = Intent(baseContext, VipAddServiceActivity::class.java)
        binding.tvPrivacy.apply {
            // LinkMovementMethod lets taps reach clickable spans in the text, and the transparent
            // highlight hides the pressed-state colour.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(
                this@VipIntroductionBaseActivity, android.R.color.transparent
            )
            val agreement = SpannableString(getString(R.string.vip_agree_privacy))
            // The span covers indices 8 up to 14, six characters. setSpan throws
            // IndexOutOfBoundsException if the string resource is shorter than 14 characters.
            agreement.setSpan(
                PrivacyClickSpan(
                    this@VipIntroductionBaseActivity
                ),
                8,
                14,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            text = agreement
        }
        // Gets the same agreement text and span setup as tvPrivacy.
        binding.tvPrivacy2.apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(
                this@VipIntroductionBaseActivity, android.R.color.transparent
            )
            val agreement = SpannableString(getString(R.string.vip_agree_privacy))
            agreement.setSpan(
                PrivacyClickSpan(
                    this@VipIntroductionBaseActivity
                ),
                8,
                14,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            text = agreement
        }
        // A purchase starts only when the agreement box is ticked; otherwise a toast asks the user
        // to agree first.
        binding.ctlJoinMemberVip1.setThrottledClickListener {
            if (binding.cbVipAgreePrivacy.isChecked) {
                joinMembership()
            } else {
                ToastUtil.showText("请先同意会员协议")
            }
        }
        // Lets the larger surrounding view toggle the checkbox.
        binding.vVipAgreePrivacy.setThrottledClickListener {
            binding.cbVipAgreePrivacy.isChecked = !binding.cbVipAgreePrivacy.isChecked
        }
        binding.ctlJoinMemberVip1.scaleAnimate()
        Analytics.getInstance().onEvent("dingyue_status", "dingyue_show")

    }

    /**
     * Stores the option that joinMembership will buy. Only indices 1 to 6 log a click event; any
     * other index just updates the selection.
     */
    fun reportButtonClick(info: VipPriceInfo, buttonIndex: Int) {
        viewModel.setVipPriceInfo(info)
        when (buttonIndex) {
            1 -> Analytics.getInstance()
                .onEvent("dingyue_status", "dingyue_click_button1")

            2 -> Analytics.getInstance()
                .onEvent("dingyue_status", "dingyue_click_button2")

            3 -> Analytics.getInstance()
                .onEvent("dingyue_status", "dingyue_click_button3")

            4 -> Analytics.getInstance()
                .onEvent("dingyue_status", "dingyue_click_button4")

            5 -> Analytics.getInstance()
                .onEvent("dingyue_status", "dingyue_click_button5")

            6 -> Analytics.getInstance()
                .onEvent("dingyue_status", "dingyue_click_button6")
        }
    }

    /**
     * Declared final so subclasses cannot change the back behaviour. RESULT_OK is set before
     * super.onBackPressed() finishes the activity.
     */
    final override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        Analytics.getInstance().onEvent("dingyue_status", "dingyue_close")
        super.onBackPressed()
    }
}
