// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2), which can't be had here: only the
// members the app calls.
package com.bytedance.msdk.api.v2;
/** The user's answer in the dislike dialog of an ad. */
public interface GMDislikeCallback {
    void onCancel();

    void onRefuse();

    void onSelected(int position, String value);

    void onShow();
}
