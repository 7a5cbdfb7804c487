/*
 * Unchecked exception that carries a message together with the cause it wraps.
 */
package app.error;

public class WrappedException extends RuntimeException {
	public WrappedException(String message, Throwable t) {
		super(message, t);
	}
}
