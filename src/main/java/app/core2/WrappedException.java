/*
 * Checked exception with no message of its own that carries a required non-null cause.
 */
package app.core2;

public final class WrappedException extends Exception {

    public WrappedException(Throwable cause) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cause, "cause");
        initCause(cause);
    }
}
