package app.i18n;

import app.action.StringExtensionsKt;
import app.core.AppBuildConfig;
import app.json.JsonMapsKt;
import app.ui.util.UiHelpers;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * Looks up translated strings in the app, project and build translation tables,
 * first for the target language and then for English.
 */
public final class Translator {

	// Translation tables:
	public final Map<String, Object> buildData;
	public final Map<String, Object> appData;
	public final Map<String, Object> projectData;
	public final String locale;

	@SuppressWarnings("unchecked")
	public Translator(Map<String, ? extends Object> appData, Map<String, ? extends Object> buildI18nData, Map<String, ? extends Object> projectI18nData, String locale) {
		this.appData = (Map<String, Object>) appData;
		this.buildData = (Map<String, Object>) buildI18nData;
		this.projectData = (Map<String, Object>) projectI18nData;
		this.locale = locale;
	}

	/** The following translation methods:
	 * - getText(): looks up a string key and falls back to UiHelpers.splitAndJoinKey() of the key if it is missing.
	 * - getProject(): looks up a project-wide term and falls back to the key itself.
	 * - getGroup(): looks up a group description and falls back to the given text, then to UiHelpers.splitAndJoinKey() of the group.
	 */
	public final String getText(StringKey key) {
		String text = this.lookup(key.key);
		return text == null ? UiHelpers.splitAndJoinKey(key.key) : text;
	}

	/** The text of a string key, as {@link #getText}. */
	public final String get(StringKey key) {
		return getText(key);
	}

	/** The text of a string key, as {@link #getText} (the name most callers use). */
	public final String getString(StringKey key) {
		return getText(key);
	}

	/**
	 * Text found under "group.<group>" wins over the given text, and the group name is used only
	 * when both are missing.
	 */
	public final String getGroup(String group, String text) {
		String groupText = this.lookup("group." + group);
		if (groupText != null) {
			text = groupText;
		}
		return text == null ? UiHelpers.splitAndJoinKey(group) : text;
	}

	/** The localized text of a key, or the text itself when there is none (as translate). */
	public final String resolve(String text) {
		String word = lookup(text);
		return word == null ? text : word;
	}

	// Looks up a localized UI string.
	public final String lookup(String key) {
		String loc = this.locale;
		if (loc == null) {
			String[] buildFlags = AppBuildConfig.BUILD_FLAGS;
			loc = null;
		}
		// With no locale set, the JVM default language is used, so "de" looks up paths such as
		// "de.menu.title".
		if (loc == null) {
			loc = Locale.getDefault().getLanguage();
		}

		// Only appData is checked for null; projectData and buildData are read without a check.
		String word = StringExtensionsKt.nullIfEmpty(this.appData != null ? JsonMapsKt.findPath(this.appData, key, false, 2).asType(String.class, true) : null);

		if (word == null) {
			word = StringExtensionsKt.nullIfEmpty(this.appData != null ? JsonMapsKt.findPath(this.appData, loc + "." + key, false, 2).asType(String.class, true) : null);
		}
		if (word == null) {
			word = StringExtensionsKt.nullIfEmpty(JsonMapsKt.findPath(this.projectData, key, false, 2).asType(String.class, true));
		}
		if (word == null) {
			word = StringExtensionsKt.nullIfEmpty(JsonMapsKt.findPath(this.projectData, loc + "." + key, false, 2).asType(String.class, true));
		}
		if (word == null) {
			word = StringExtensionsKt.nullIfEmpty(JsonMapsKt.findPath(this.buildData, "i18n." + loc + "." + key, false, 2).asType(String.class, true));
		}
		if (word == null) {
			word = StringExtensionsKt.nullIfEmpty(this.appData != null ? JsonMapsKt.findPath(this.appData, "en." + key, false, 2).asType(String.class, true) : null);
		}
		if (word == null) {
			word = StringExtensionsKt.nullIfEmpty(JsonMapsKt.findPath(this.projectData, "en." + key, false, 2).asType(String.class, true));
		}
		if (word == null) {
			word = StringExtensionsKt.nullIfEmpty(JsonMapsKt.findPath(this.buildData, "i18n." + "en." + key, false, 2).asType(String.class, true));
		}
		return word;
	}

	public final String getProject(String key) {
		String locale = this.locale;
		if (locale == null) {
			locale = Locale.getDefault().getLanguage();
		}

		// Follows the same table order as lookup(), but each step fetches a "project" map and
		// reads the key from it.
		Map projectMap = appData != null ? JsonMapsKt.findPath(appData, "project", false, 2).asType(Map.class, true) : null;
		String projectName = StringExtensionsKt.nullIfEmpty(projectMap != null ? JsonMapsKt.valueAt(projectMap, key, false).asType(String.class, true) : null);

		if (projectName == null) {
			projectMap = appData != null ? JsonMapsKt.findPath(appData, locale + ".project", false, 2).asType(Map.class, true) : null;
			projectName = StringExtensionsKt.nullIfEmpty(projectMap != null ? JsonMapsKt.valueAt(projectMap, key, false).asType(String.class, true) : null);
		}
		if (projectName == null) {
			projectMap = JsonMapsKt.findPath(projectData, "project", false, 2).asType(Map.class, true);
			projectName = StringExtensionsKt.nullIfEmpty(projectMap != null ? JsonMapsKt.valueAt(projectMap, key, false).asType(String.class, true) : null);
		}
		if (projectName == null) {
			projectMap = JsonMapsKt.findPath(projectData, locale + ".project", false, 2).asType(Map.class, true);
			projectName = StringExtensionsKt.nullIfEmpty(projectMap != null ? JsonMapsKt.valueAt(projectMap, key, false).asType(String.class, true) : null);
		}
		if (projectName == null) {
			projectMap = JsonMapsKt.findPath(buildData, "i18n." + locale + ".project", false, 2).asType(Map.class, true);
			projectName = StringExtensionsKt.nullIfEmpty(projectMap != null ? JsonMapsKt.valueAt(projectMap, key, false).asType(String.class, true) : null);
		}
		if (projectName == null) {
			projectMap = appData != null ? JsonMapsKt.findPath(appData, "en.project", false, 2).asType(Map.class, true) : null;
			projectName = StringExtensionsKt.nullIfEmpty(projectMap != null ? JsonMapsKt.valueAt(projectMap, key, false).asType(String.class, true) : null);
		}
		if (projectName == null) {
			projectMap = JsonMapsKt.findPath(projectData, "en.project", false, 2).asType(Map.class, true);
			projectName = StringExtensionsKt.nullIfEmpty(projectMap != null ? JsonMapsKt.valueAt(projectMap, key, false).asType(String.class, true) : null);
		}
		if (projectName == null) {
			projectMap = JsonMapsKt.findPath(buildData, "i18n.en.project", false, 2).asType(Map.class, true);
			projectName = StringExtensionsKt.nullIfEmpty(projectMap != null ? JsonMapsKt.valueAt(projectMap, key, false).asType(String.class, true) : null);
		}
		// With no match anywhere, the key itself is returned, so the result is null only when key
		// is null.
		if (projectName == null) {
			projectName = key;
		}

		return projectName;
	}

	public final String getGreeting() {
		int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hour ranges are 0–5 night, 6–11 morning, 12–17 afternoon and 18–23 evening, so 17:59 is
		// still afternoon. The hour comes from Calendar in the default time zone.
		StringKey greetingWey = hours < 6 ? StringKey.GREET_NIGHT : (hours < 12 ? StringKey.GREET_MORNING : (hours < 18 ? StringKey.GREET_AFTERNOON : StringKey.GREET_EVENING));
		return this.getText(greetingWey);
	}

	/** The text under a string key such as a profile path's label, else the key made readable. */
	public final String lookupString(String key) {
		String text = this.lookup(key);
		return text == null ? UiHelpers.splitAndJoinKey(key) : text;
	}
}
