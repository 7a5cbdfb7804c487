package app.core.model;

/**
 * The horizontal alignment a style names for a text ("textAlign", "headerTextAlign"); each code is
 * the constant name in lower case.
 */
public enum TextAlign {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right");

    public final String code;

    TextAlign(String code) {
        this.code = code;
    }
}
