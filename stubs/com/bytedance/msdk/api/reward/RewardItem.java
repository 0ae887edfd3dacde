// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.reward), which can't be had here: only the
// members the app calls.
package com.bytedance.msdk.api.reward;
/** The reward a video grants. */
public interface RewardItem {
    /** Whether the ad network confirmed the reward. */
    boolean rewardVerify();
}
