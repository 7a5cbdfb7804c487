// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
package androidx.databinding;

/** One value; set() tells the callbacks when it is replaced by a different object. */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != this.mValue) {
            this.mValue = value;
            notifyChange();
        }
    }
}
