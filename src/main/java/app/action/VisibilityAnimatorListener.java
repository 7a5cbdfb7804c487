/*
 * Applies a chosen visibility to a view when its animation finishes. While the animation runs, the
 * pending visibility sits in the view's finalVisibility tag so other code can see where the view
 * is heading, and the tag is cleared at the end.
 */
package app.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.renmetix.uprevent.R;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final View target;
    public final int visibility;

    public VisibilityAnimatorListener(View target, int visibility) {
        this.target = target;
        this.visibility = visibility;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "anim");
        this.target.setTag(R.id.finalVisibility, Integer.valueOf(this.visibility));
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "anim");
        // An Animator reports an end after a cancel as well, so this flag stops a cancelled
        // animation from applying the visibility or resetting alpha.
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "anim");
        this.target.setTag(R.id.finalVisibility, null);
        if (!this.cancelled) {
            // Alpha is reset to 1 so that a later show does not leave the view at the animated
            // alpha.
            this.target.setAlpha(1.0f);
            this.target.setVisibility(this.visibility);
        }
    }
}
