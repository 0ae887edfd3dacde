package com.galneto.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.clean.sdsjgjv2ni20bs.R;

/** The views of activity_vip_introduction, the layout of the VIP pages (styles 1, 3 and 4). */
public final class ActivityVipIntroductionBinding implements ViewBinding {
    private final LinearLayout root;
    public final RecyclerView rv;
    public final WebView webView;
    public final TextView tvPrivacy1;
    public final TextView tvPrivacy;
    public final TextView tvPrivacy2;
    public final CheckBox cbVipAgreePrivacy;
    public final View vVipAgreePrivacy;
    public final TextView ctlJoinMemberVip1;

    private ActivityVipIntroductionBinding(LinearLayout root) {
        this.root = root;
        rv = root.findViewById(R.id.rv);
        webView = root.findViewById(R.id.web_view);
        tvPrivacy1 = root.findViewById(R.id.tv_privacy1);
        tvPrivacy = root.findViewById(R.id.tv_privacy);
        tvPrivacy2 = root.findViewById(R.id.tv_privacy2);
        cbVipAgreePrivacy = root.findViewById(R.id.cb_vip_agree_privacy);
        vVipAgreePrivacy = root.findViewById(R.id.v_vip_agree_privacy);
        ctlJoinMemberVip1 = root.findViewById(R.id.ctl_join_member_vip1);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityVipIntroductionBinding inflate(LayoutInflater inflater) {
        return new ActivityVipIntroductionBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_vip_introduction, null, false));
    }
}
