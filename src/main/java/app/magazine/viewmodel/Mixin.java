/*
 * Holds a final int position and value, with equality, hashing and text form built from both
 * fields.
 */
package app.magazine.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class Mixin<T> {

    public final int position;
    public final T value;

    public Mixin(int position, T value) {
        this.position = position;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Mixin) {
                Mixin other = (Mixin) o;
                // Two instances are equal only when their positions match and their values are
                // equal, with two null values counting as equal.
                if (this.position != other.position || !Intrinsics.areEqual(this.value, other.value)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.position * 31;
        T t = this.value;
        // E.g. position 2 and a value whose hash is 5 give 67; a null value adds 0.
        return result + (t != null ? t.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Mixin(position=");
        sb.append(this.position);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }

}
