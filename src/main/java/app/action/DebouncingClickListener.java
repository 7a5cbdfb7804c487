/*
 * Guards a click handler against repeated taps. The busy flag is kept as a tag on the target view,
 * so every DebouncingClickListener on that view shares it, and a task posted on the view clears it
 * after the delay.
 */
package app.action;

import android.view.View;

import com.renmetix.uprevent.R;

// Ignores further clicks on the target for 200 ms after a click was delivered
public final class DebouncingClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public final View target;

    public DebouncingClickListener(View.OnClickListener onClickListener, View target) {
        this.delegate = onClickListener;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        boolean z;
        // A missing tag, or one that is not a Boolean, counts as not busy.
        Object tag = this.target.getTag(R.id.debouncing_toggle);
        if (!(tag instanceof Boolean)) {
            tag = null;
        }
        Boolean isDebouncingFlag = (Boolean) tag;
        if (isDebouncingFlag != null) {
            z = isDebouncingFlag.booleanValue();
        } else {
            z = false;
        }
        if (!z) {
            // The flag is set before the delegate runs, so clicks that arrive while it runs are
            // dropped too; the delegate receives the target, not the clicked view.
            this.target.setTag(R.id.debouncing_toggle, true);
            this.delegate.onClick(this.target);
            View view = this.target;
            view.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    DebouncingClickListener.this.target.setTag(R.id.debouncing_toggle, false);
                }
            }, 200L);
        }
    }
}
