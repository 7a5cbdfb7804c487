/*
 * Holds one error message for a table item and compares by that message alone. Two errors with
 * equal messages, or both null, are equal and share a hash code, and a null message hashes to 0.
 */
package app.table;

public final class TableItemError  {
    public final String message;

    public TableItemError(String message)  {
        this.message = message;
    }

    @Override
    public String toString()  {
        return "TableItemError(message=" + this.message + ")";
    }

    @Override
    public int hashCode() {
        String message = this.message;
        return null != message ? message.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other)  {
        if (this != other) {
            if (other instanceof TableItemError) {
                TableItemError error = (TableItemError) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.message, (Object) error.message)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
