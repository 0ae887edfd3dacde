package com.galneto.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.clean.sdsjgjv2ni20bs.R;

/** The views of activity_boost_app_guid, the boost guide page. */
public final class ActivityBoostAppGuidBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView guideBoostAppCount;
    public final View guideBoostAppCountDetails;
    public final ImageView before;
    public final ImageView after;
    public final ProgressBar guideBoostAppVs1Progress;
    public final ProgressBar guideBoostAppVs2Progress;
    public final View vipBoostBtn;

    private ActivityBoostAppGuidBinding(LinearLayout root) {
        this.root = root;
        guideBoostAppCount = root.findViewById(R.id.guide_boost_app_count);
        guideBoostAppCountDetails = root.findViewById(R.id.guide_boost_app_count_details);
        before = root.findViewById(R.id.before);
        after = root.findViewById(R.id.after);
        guideBoostAppVs1Progress = root.findViewById(R.id.guide_boost_app_vs1_progress);
        guideBoostAppVs2Progress = root.findViewById(R.id.guide_boost_app_vs2_progress);
        vipBoostBtn = root.findViewById(R.id.vip_boost_btn);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityBoostAppGuidBinding inflate(LayoutInflater inflater) {
        return new ActivityBoostAppGuidBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_boost_app_guid, null, false));
    }
}
