/*
 * Finishes the boost screen when its animation runs to its end. onAnimationEnd calls
 * onBoostComplete for the held activity unless onAnimationCancel has already set the cancelled
 * flag.
 */
package app.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.clean.sdk.boost.BaseBoostUiActivity;

public final class BoostAnimatorListener extends AnimatorListenerAdapter {
    public final BaseBoostUiActivity activity;
    /**
     * Android also calls onAnimationEnd after onAnimationCancel, so this flag stops a cancelled
     * animation from completing the boost.
     */
    private boolean cancelled;

    public BoostAnimatorListener(BaseBoostUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            BaseBoostUiActivity.onBoostComplete(this.activity);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

}
