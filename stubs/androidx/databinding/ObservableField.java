// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
package androidx.databinding;

/** One value; set() tells the callbacks when it is replaced by a different object. */
public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
