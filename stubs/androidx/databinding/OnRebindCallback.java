// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
package androidx.databinding;

/** Told by ViewDataBinding around each pass of pending bindings. */
public abstract class OnRebindCallback<T extends ViewDataBinding> {

    /** Returning false holds this pass back; the bindings stay pending and onCanceled follows. */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
