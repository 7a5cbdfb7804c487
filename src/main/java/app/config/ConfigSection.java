/*
 * Pairs each configuration section constant with the key string held in its value field.
 */
package app.config;

/**
 * The various named sections of the configuration.
 */
public enum ConfigSection {
    RESOURCES("resources"),
    LAYOUT("layout"),
    CONFIG("config"),
    CONTEXTUAL("contextual"),
    SELECTORS("selectors"),
    I18N("i18n"),
    PLUGINS("plugins"),
    SETTINGS("settings"),
    WIZARDS("wizards"),
    BEHAVIOR("behavior"),
    CONDITIONS("conditions");

    /**
     * Key as written in the config; for every constant it is the constant name in lowercase.
     */
    public final String value;

    ConfigSection(String value) {
        this.value = value;
    }
}
