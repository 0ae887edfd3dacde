/*
 * Builds the settings screen and switches it between a vip layout and a non-vip layout.
 * onCreateView inflates the layout, finds each view, packs some of them into the binding and links
 * the constraint groups and positions in code. onViewCreated then uses that binding: it sets the
 * click listeners, styles part of two contact titles with spans, and observes the user LiveData to
 * show or hide the vip-only views. The binding must be set in onCreateView before onViewCreated,
 * onActivityResult or requireBinding touch it.
 */
package com.galneto.cleaner.home.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.clean.sdsjgjv2ni20bs.R
import com.galneto.cleaner.data.user.UserManager
import com.galneto.cleaner.databinding.FragmentSettingsVipBinding
import com.galneto.cleaner.view.SettingTopCircleView
import com.talrobex.framework.base.BaseFragment
import com.talrobex.function.download.mgr.hide
import com.talrobex.function.download.mgr.show
import common.MultiClickListener
import listeners.AboutClickListener
import listeners.DownloadClickListener
import listeners.EntranceClickListener
import listeners.FeedbackClickListener
import shared.IndexedClickListener
import span.ContactSubtitleSpan
import span.ContactTitleSpan
import stats.Analytics
import util.RandomUtil
import vip.VipRouter
import kotlin.math.abs

class SettingsFragment : BaseFragment() {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSettingsVipBinding
    companion object {
        /**
         * Each URL adds the absolute value of RandomUtil.randomKey() as the k query parameter. It
         * is computed once, when the companion object is first initialized, so the value stays the
         * same for the whole process.
         */
        @JvmField
        val USER_AGREEMENT_URL = "http://sjapi.cleaner.example/cms/clear/sdsjgj/page/yhxy.html?k=${abs(RandomUtil.randomKey())}"
        @JvmField
        val PRIVACY_URL = "http://sjapi.cleaner.example/cms/clear/sdsjgj/page/cpxy.html?k=${abs(RandomUtil.randomKey())}"
        @JvmField
        val VIP_AGREEMENT_URL = "http://sjapi.cleaner.example/cms/clear/clean_sdsjgj_v2/page/hyxy.html?k=${abs(RandomUtil.randomKey())}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On this result code, adds an observer that only swaps hasVip and noHaveVip; every other
        // view keeps what the onViewCreated observer last set. viewLifecycleOwner throws
        // IllegalStateException if the fragment has no view at this point.
        if (resultCode == 2001) {
            UserManager.Holder.instance.userLiveData.observe(viewLifecycleOwner) {
                // Same test as the vip branch in onViewCreated: vipUser() must be true and
                // isLocalVipUser false.
                if (it.vipUser() && !it.isLocalVipUser) {
                    requireBinding().hasVip.show()
                    requireBinding().noHaveVip.hide()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so container only supplies layout params; the fragment framework
        // attaches the returned view.
        val root = layoutInflater.inflate(R.layout.fragment_settings_vip, container, false)
        // Every view of the layout is required; the first missing one aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val aboutUs: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.about_us) ?: missingView(R.id.about_us)
        val ctlContactCs: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.ctl_contact_cs) ?: missingView(R.id.ctl_contact_cs)
        val downloadManager: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.download_manager) ?: missingView(R.id.download_manager)
        val goOpenVip: Button = ViewBindings.findChildViewById<Button>(root, R.id.go_open_vip) ?: missingView(R.id.go_open_vip)
        val hasVip: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.has_vip) ?: missingView(R.id.has_vip)
        val loginIds: Group = ViewBindings.findChildViewById<Group>(root, R.id.login_ids) ?: missingView(R.id.login_ids)
        val noHaveVip: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.no_have_vip) ?: missingView(R.id.no_have_vip)
        val settingBottomSpace: Space = ViewBindings.findChildViewById<Space>(root, R.id.setting_bottom_space) ?: missingView(R.id.setting_bottom_space)
        val settingEntrance: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.setting_entrance) ?: missingView(R.id.setting_entrance)
        val settingTest: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.setting_test) ?: missingView(R.id.setting_test)
        val settingVipHistory: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.setting_vip_history) ?: missingView(R.id.setting_vip_history)
        val settingVipRefund: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.setting_vip_refund) ?: missingView(R.id.setting_vip_refund)
        val topHeadBg: SettingTopCircleView = ViewBindings.findChildViewById<SettingTopCircleView>(root, R.id.top_head_bg) ?: missingView(R.id.top_head_bg)
        val topUserBg: View = ViewBindings.findChildViewById<View>(root, R.id.top_user_bg) ?: missingView(R.id.top_user_bg)
        val tvFeedback: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.tv_feedback) ?: missingView(R.id.tv_feedback)
        val tvSettings: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.tv_settings) ?: missingView(R.id.tv_settings)
        val tvTitle1: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.tv_title1) ?: missingView(R.id.tv_title1)
        val tvTitle2: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.tv_title2) ?: missingView(R.id.tv_title2)
        val userAccount: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.user_account) ?: missingView(R.id.user_account)
        val userAgreement: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.user_agreement) ?: missingView(R.id.user_agreement)
        val userAgreementPrivacy: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.user_agreement_privacy) ?: missingView(R.id.user_agreement_privacy)
        val userAvatar: ImageView = ViewBindings.findChildViewById<ImageView>(root, R.id.user_avatar) ?: missingView(R.id.user_avatar)
        val userNickname: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.user_nickname) ?: missingView(R.id.user_nickname)
        val userUnloginGo: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.user_unlogin_go) ?: missingView(R.id.user_unlogin_go)
        val userUnloginTip: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.user_unlogin_tip) ?: missingView(R.id.user_unlogin_tip)
        val valQuanNeng: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.val_quan_neng) ?: missingView(R.id.val_quan_neng)
        val vipAgreement: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.vip_agreement) ?: missingView(R.id.vip_agreement)
        val vipAppDes: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.vip_app_des) ?: missingView(R.id.vip_app_des)
        val vipAppName: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.vip_app_name) ?: missingView(R.id.vip_app_name)
        val vipId: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.vip_id) ?: missingView(R.id.vip_id)
        val vipIds: Group = ViewBindings.findChildViewById<Group>(root, R.id.vip_ids) ?: missingView(R.id.vip_ids)
        val vipImg: ImageView = ViewBindings.findChildViewById<ImageView>(root, R.id.vip_img) ?: missingView(R.id.vip_img)
        val vipImgSpace: Space = ViewBindings.findChildViewById<Space>(root, R.id.vip_img_space) ?: missingView(R.id.vip_img_space)
        val vipInformation: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.vip_information) ?: missingView(R.id.vip_information)
        val vipPaid: Button = ViewBindings.findChildViewById<Button>(root, R.id.vip_paid) ?: missingView(R.id.vip_paid)
        // The cast throws ClassCastException unless the layout's root is a LinearLayout. Only
        // these views are stored; userUnloginTip and userUnloginGo are used only in the loop
        // below.
        binding = FragmentSettingsVipBinding(
            root as LinearLayout,
            aboutUs,
            ctlContactCs,
            downloadManager,
            goOpenVip,
            hasVip,
            loginIds,
            noHaveVip,
            settingEntrance,
            settingTest,
            settingVipHistory,
            settingVipRefund,
            topHeadBg,
            topUserBg,
            tvFeedback,
            tvTitle1,
            tvTitle2,
            userAgreement,
            userAgreementPrivacy,
            vipAgreement,
            vipId,
            vipIds,
            vipInformation
        )
        // Debian's aapt compiles no ConstraintLayout attributes, so each group's views, and where
        // they stand (one under another, below the user row), are set here
        loginIds.referencedIds = intArrayOf(R.id.user_unlogin_tip, R.id.user_unlogin_go)
        // A Group passes its visibility on to the views in referencedIds, so loginIds.hide() and
        // the vipIds show/hide calls only reach these views.
        vipIds.referencedIds = intArrayOf(R.id.vip_id)
        // Trace: userUnloginTip goes below user_row, userUnloginGo below userUnloginTip, and vipId
        // below userUnloginGo, because above moves to each view's id after it is placed.
        var above = R.id.user_row
        for (view in arrayOf(userUnloginTip, userUnloginGo, vipId)) {
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = above
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
            above = view.id
        }
        // The same root that was inflated above, now held by the binding.
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts hidden, and no line of this fragment shows it again.
        requireBinding().loginIds.hide()
        // Each listener gets this fragment and an integer. The same class is reused for two views,
        // told apart only by that integer: EntranceClickListener gets 0 for settingEntrance and 1
        // for userAgreement, and the other pairs follow the same pattern.
        requireBinding().settingEntrance.setOnClickListener(EntranceClickListener(this, 0))
        requireBinding().downloadManager.setOnClickListener(DownloadClickListener(this, 0))
        requireBinding().aboutUs.setOnClickListener(AboutClickListener(this, 0))
        requireBinding().tvFeedback.setOnClickListener(FeedbackClickListener(this, 0))
        requireBinding().settingVipRefund.setOnClickListener(MultiClickListener(this, 2))
        requireBinding().userAgreement.setOnClickListener(EntranceClickListener(this, 1))
        requireBinding().vipAgreement.setOnClickListener(IndexedClickListener(this, 7))
        requireBinding().userAgreementPrivacy.setOnClickListener(DownloadClickListener(this, 1))
        requireBinding().settingVipHistory.setOnClickListener(AboutClickListener(this, 1))
        requireBinding().ctlContactCs.setOnClickListener(FeedbackClickListener(this, 1))
        val largeStringContactCs = SpannableString(this.requireContext().getString(R.string.setting_contact_cs_title1))
        // setSpan treats the end as exclusive, so chars 10 to 13 are styled (four characters). The
        // string resource must be at least 14 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        largeStringContactCs.setSpan(ContactTitleSpan(), 10, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireBinding().tvTitle1.apply {
            text = largeStringContactCs
        }
        val largeStringContactQt = SpannableString(this.requireContext().getString(R.string.setting_contact_cs_title2))
        // Styles chars 7 to 13, seven characters; this title string also needs at least 14
        // characters.
        largeStringContactQt.setSpan(ContactSubtitleSpan(), 7, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireBinding().tvTitle2.apply {
            text = largeStringContactQt
        }

        // 判断用户是否VIP，是vip判断是否本地vip，只有不是本地vip的才有vip相关信息
        val intent = VipRouter.vipIntent(requireContext())
        // Tied to the view lifecycle: it gets the current value once the view is started and is
        // removed when the view is destroyed. The branch is chosen again on every user emission.
        UserManager.Holder.instance.userLiveData.observe(viewLifecycleOwner) {
            when {
                // Examples: vipUser true with isLocalVipUser false takes this branch; vipUser true
                // with isLocalVipUser true, or vipUser false, takes the else branch.
                it.vipUser() && !it.isLocalVipUser -> {
                    // vip
                    requireBinding().apply {
                        topHeadBg.show()
                        topUserBg.show()
                        vipIds.show()
                        // Fills the vip_id_rp format with the user's id.
                        vipId.text = getString(R.string.vip_id_rp, it.id)
                        settingVipRefund.show()
                        settingVipHistory.show()
                        ctlContactCs.show()
                        tvFeedback.hide()
                        // hasVip and noHaveVip are always toggled as a pair, so exactly one of
                        // them is shown after either branch.
                        hasVip.show()
                        noHaveVip.hide()
                        vipInformation.show()
                    }
                }
                else -> {
                    // 非vip
                    requireBinding().apply {
                        noHaveVip.show()
                        hasVip.hide()
                        topHeadBg.hide()
                        topUserBg.hide()
                        vipIds.hide()
                        settingVipRefund.hide()
                        settingVipHistory.hide()
                        ctlContactCs.hide()
                        tvFeedback.show()
                        // setOnClickListener replaces the previous listener, so repeated non-vip
                        // emissions leave one listener, not several.
                        goOpenVip.setOnClickListener { startActivity(intent) }
                    }
                    // Logged on every non-vip emission, including each time the view is recreated
                    // and the LiveData sends its current value again.
                    Analytics.getInstance().onEvent("wode_page", "wode_kaitong")
                }
            }
            // This runs after the when, so it overrides that branch for local vip users. Those
            // users always fall into the else branch, because the vip branch excludes them. They
            // then also lose topHeadBg and vipInformation, both set to GONE; the vip branch shows
            // vipInformation again once the user is a real vip.
            if (it.isLocalVipUser) {
                requireBinding().apply {
                    topHeadBg.visibility = View.GONE
                    vipInformation.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns the field directly, so it throws like the field if called before onCreateView.
     */
    fun requireBinding(): FragmentSettingsVipBinding = binding

    /**
     * Only calls the superclass; no state of this fragment changes here.
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * Only calls the superclass; visibility here is driven by the user observer, not by this hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
