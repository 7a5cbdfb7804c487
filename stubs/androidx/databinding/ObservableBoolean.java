// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
package androidx.databinding;

/** One boolean; set() tells the callbacks when it changes. */
public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
