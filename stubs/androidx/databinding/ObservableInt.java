// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
package androidx.databinding;

/** One int; set() tells the callbacks when it changes. */
public class ObservableInt extends BaseObservable {

    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
