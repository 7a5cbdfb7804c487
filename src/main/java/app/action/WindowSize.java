/*
 * Holds an immutable width and height pair whose equality compares both fields, so a newly
 * published size equals an earlier one with the same numbers. hashCode combines them as width * 31
 * + height; for example, width 6 and height 3 give 189.
 */
package app.action;

public final class WindowSize {
    public final int height;
    public final int width;

    public WindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowSize)) {
            return false;
        }
        WindowSize other = (WindowSize) obj;
        if (this.width == other.width && this.height == other.height) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.width * 31 + this.height;
    }

    @Override
    public String toString() {
        return "WindowSize(width=" + this.width + ", height=" + this.height + ")";
    }
}
