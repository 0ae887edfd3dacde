package com.galneto.cleaner.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.clean.sdsjgjv2ni20bs.R;
import com.talrobex.framework.view.HintView;

/** The views of activity_add_service_agreement, the renewal agreement page. */
public final class ActivityAddServiceAgreementBinding implements ViewBinding {
    private final FrameLayout root;
    public final TextView varMoneyNumber;
    public final TextView vipTime;
    public final TextView vipAnnualFee;
    public final FrameLayout varAgreement;
    public final TextView btCancelAddService;
    public final TextView closeTime;
    public final HintView hint;

    private ActivityAddServiceAgreementBinding(FrameLayout root) {
        this.root = root;
        varMoneyNumber = root.findViewById(R.id.var_money_number);
        vipTime = root.findViewById(R.id.vip_time);
        vipAnnualFee = root.findViewById(R.id.vip_annual_fee);
        varAgreement = root.findViewById(R.id.var_agreement);
        btCancelAddService = root.findViewById(R.id.bt_cancel_add_service);
        closeTime = root.findViewById(R.id.close_time);
        hint = root.findViewById(R.id.hint);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityAddServiceAgreementBinding inflate(LayoutInflater inflater) {
        return new ActivityAddServiceAgreementBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_add_service_agreement, null, false));
    }
}
