/*
 * Holds the four parsed config maps as fields. The constructor only casts the wildcard maps to
 * Map<String, Object>, so the bundle shares the caller's map instances.
 */
package app.config;

import java.util.Map;

public final class ConfigBundle {
    public final Map<String, Object> remoteConfig;
    public final Map<String, Object> selectors;
    public final Map<String, Object> i18nDefault;
    public final Map<String, Object> i18nProject;

    @SuppressWarnings("unchecked")
    public ConfigBundle(Map<String, ? extends Object> defaultRemoteConfig, Map<String, ? extends Object> defaultSelectors,
            Map<String, ? extends Object> defaultI18nData, Map<String, ? extends Object> projectI18nData) {
        // Fields follow the constructor order: remote config, selectors, default texts, project
        // texts. Passing the arguments in another order silently swaps the maps.
        remoteConfig = (Map<String, Object>) defaultRemoteConfig;
        selectors = (Map<String, Object>) defaultSelectors;
        i18nDefault = (Map<String, Object>) defaultI18nData;
        i18nProject = (Map<String, Object>) projectI18nData;
    }

    /** The default texts (core_i18n.json), as the sign-in screen's translator reads them. */
    public final Map<String, Object> getSaved() {
        return i18nDefault;
    }

    /** The project's texts (project_i18n.json). */
    public final Map<String, Object> getDefaults() {
        return i18nProject;
    }
}
