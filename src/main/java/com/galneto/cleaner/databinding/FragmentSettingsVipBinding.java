package com.galneto.cleaner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.galneto.cleaner.view.SettingTopCircleView;

/** The views of fragment_settings_vip that the settings page uses; SettingsFragment looks them up. */
public final class FragmentSettingsVipBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView aboutUs;
    public final ConstraintLayout ctlContactCs;
    public final TextView downloadManager;
    public final Button goOpenVip;
    public final ConstraintLayout hasVip;
    public final Group loginIds;
    public final ConstraintLayout noHaveVip;
    public final TextView settingEntrance;
    public final TextView settingTest;
    public final TextView settingVipHistory;
    public final TextView settingVipRefund;
    public final SettingTopCircleView topHeadBg;
    public final View topUserBg;
    public final TextView tvFeedback;
    public final TextView tvTitle1;
    public final TextView tvTitle2;
    public final TextView userAgreement;
    public final TextView userAgreementPrivacy;
    public final TextView vipAgreement;
    public final TextView vipId;
    public final Group vipIds;
    public final ConstraintLayout vipInformation;

    public FragmentSettingsVipBinding(
            LinearLayout root,
            TextView aboutUs,
            ConstraintLayout ctlContactCs,
            TextView downloadManager,
            Button goOpenVip,
            ConstraintLayout hasVip,
            Group loginIds,
            ConstraintLayout noHaveVip,
            TextView settingEntrance,
            TextView settingTest,
            TextView settingVipHistory,
            TextView settingVipRefund,
            SettingTopCircleView topHeadBg,
            View topUserBg,
            TextView tvFeedback,
            TextView tvTitle1,
            TextView tvTitle2,
            TextView userAgreement,
            TextView userAgreementPrivacy,
            TextView vipAgreement,
            TextView vipId,
            Group vipIds,
            ConstraintLayout vipInformation) {
        this.root = root;
        this.aboutUs = aboutUs;
        this.ctlContactCs = ctlContactCs;
        this.downloadManager = downloadManager;
        this.goOpenVip = goOpenVip;
        this.hasVip = hasVip;
        this.loginIds = loginIds;
        this.noHaveVip = noHaveVip;
        this.settingEntrance = settingEntrance;
        this.settingTest = settingTest;
        this.settingVipHistory = settingVipHistory;
        this.settingVipRefund = settingVipRefund;
        this.topHeadBg = topHeadBg;
        this.topUserBg = topUserBg;
        this.tvFeedback = tvFeedback;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.userAgreement = userAgreement;
        this.userAgreementPrivacy = userAgreementPrivacy;
        this.vipAgreement = vipAgreement;
        this.vipId = vipId;
        this.vipIds = vipIds;
        this.vipInformation = vipInformation;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
