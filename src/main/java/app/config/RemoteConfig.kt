package app.config

import android.content.Context
import android.text.format.DateUtils
import app.agenda.ChannelContext
import app.agenda.ContextType
import app.agenda.ViewContext
import app.agenda.nodeChain
import app.core.model.Icon2
import app.core.model.ThemeConfig
import app.core2.DateFormatter
import app.engine.user.AppPreferencesStore
import app.engine.user.UserProfileRepository
import app.feature.obvavex.AppSettings
import app.feature.obvavex.FeedSettings
import app.feature.obvavex.MediaSettings
import app.feature.obvavex.MessengerSettings
import app.feature.obvavex.NotificationCenter
import app.feature.obvavex.ObvaVexConfiguration
import app.i18n.Translator
import app.json.JsonValue
import app.json.rawValueAt
import app.json.mergeAll
import app.json.mergeAllRight
import app.json.sortKeysDeep
import app.json.valueAt
import app.profiles.UserProfileField
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Provides access to configuration values based on resolving lookups by searching the
 * current and parent contexts listed in the 'contextRules'
 */
class RemoteConfig private constructor(
    private val configValues: Map<String, Any>,
    @JvmField val layouts: Map<String, Any>,
    private val strings: Map<String, Any>,
    private val resources: Map<String, Any>,
    val appKeyHash: String,
    val resourcesHash: String,
    private val appPreferences: AppPreferencesStore,
    private val userProfile: UserProfileRepository
) {
    val appSettings: AppSettings by lazy {
        AppSettings(findValue("config.settings.app").castTo(Map::class.java, true) ?: emptyMap<String, Any>())
    }
    val feedSettings: FeedSettings by lazy {
        FeedSettings(findValue("config.settings.feed").castTo(Map::class.java, true) ?: emptyMap<String, Any>())
    }
    val obvaVexConfig: ObvaVexConfiguration by lazy {
        ObvaVexConfiguration(findValue("config.settings.obvaVex").castTo(Map::class.java, true) ?: emptyMap<String, Any>())
    }
    val images: Map<String, Any>? by lazy { configValues.rawValueAt("image") as Map<String, Any>? }
    val themes: Map<String, Any> by lazy { configValues.rawValueAt("theme") as Map<String, Any>? ?: mapOf() }
    val messengerConfig: MessengerSettings by lazy {
        MessengerSettings(findValue("config.settings.messenger").castTo(Map::class.java, true) ?: emptyMap<String, Any>())
    }
    val labels: Map<String, String>? by lazy { configValues.rawValueAt("label") as Map<String, String>? }
    val textStyles: Map<String, Any?> by lazy { configValues.rawValueAt("style") as Map<String, Any?>? ?: mapOf<String, Any?>() }
    private val contextRules: Map<String, Any>? by lazy { configValues.rawValueAt("context") as Map<String, Any>? }
    val defaults: Map<String, Any?> by lazy { configValues.rawValueAt("config.default") as Map<String, Any?>? ?: mapOf<String, Any?>() }
    val fallbackSelectors: Any? by lazy { configValues.rawValueAt("fallbackSelectors") }
    val selectors: List<ContextSelector> by lazy { (configValues.rawValueAt("selectors") as List<Map<String, Any?>>?).orEmpty().map { ContextSelector(it) } }
    val alternateSelectors: List<ContextVisibilityRule> by lazy { (configValues.rawValueAt("alternateSelectors") as List<Map<String, Any?>>?).orEmpty().map { ContextVisibilityRule(it) } }
    val menus: Map<String, Any> by lazy { configValues.rawValueAt("menus") as Map<String, Any>? ?: mapOf() }
    val templates: Map<String, String>? by lazy { configValues.rawValueAt("templates") as Map<String, String>? }
    /** The feed's themes by name (ThemeConfig.loadTheme), built once from the feed settings. */
    val obvaVexSettings: Lazy<Map<String, ThemeConfig>> = lazy(EntryMapProvider(this))
    /** The named conditions that config entries refer to by name (see ConditionEvaluator). */
    @JvmField val conditions: Lazy<Map<String, Any>?> = lazy { configValues.rawValueAt("conditions") as Map<String, Any>? }
    /** The channel selectors of the default and the layout config, by their ids. */
    private val channelSelectors: List<ChannelSelectorConfig> by lazy(ChannelListProvider(this))

    fun findChannelSelectorConfig(id: String): ChannelSelectorConfig? = channelSelectors.firstOrNull { it.ruleId == id }

    fun getInitialWizard(): String? {
        return findValue("config.initialWizard").castTo(String::class.java, true)
    }

    fun findSelector(selectorId: String): ContextSelector? {
        return selectors.firstOrNull { it.selectorId == selectorId }
    }

    /** The selector of the config named [selectorId] (see [findSelector]). */
    operator fun get(selectorId: String): ContextSelector? = findSelector(selectorId)

    /** The app's configuration values, as merged from the bundled and the remote config. */
    val mapData: Map<String, Any> get() = configValues

    /** The configuration's id, as the debug screen shows it (see [configId]). */
    val configuration: String? get() = configId

    /** The checksum of the config's resources: it changes when the bundled resources change. */
    val checksum: String get() = resourcesHash

    /** The config value at [path] as the context sees it (see [findConfig]). */
    fun getValue(context: ViewContext?, path: String, skipChannels: Boolean?): JsonValue =
        findConfig(context, path, skipChannels)

    /** The locale dates and texts are shown in (see [resolveLocale]). */
    fun getLocale(): Locale = resolveLocale()

    fun getSection(section: ConfigSection): Map<String, Any>? {
        return configValues.rawValueAt(section.value) as Map<String, Any>?
    }

    /**
     * Find a value in the config object and return the result as a [JsonValue]
     * @param path the name of the property. It can be a simple name, or a dot separated
     * name to navigate a path to a nested result
     * @param context optional context whose chain of parents is searched before the global config values
     * @param skipChannels when true, only the nearest channel context in the chain is searched
     */
    fun findConfig(context: ViewContext?, path: String, skipChannels: Boolean?): JsonValue {
        // All lookups are rooted under "config.", so callers pass a path relative to that section.
        val path = "config.$path"
        if (context != null) {
            var channelVisited = false
            // With a null context only the global values are searched. Otherwise the chain is
            // walked from the context outwards, and the first non-null contextual hit wins over
            // the global value.
            for (contextNode in generateSequence(context) { it.parent }) {
                // When skipChannels is not true, channelVisited stays false and every channel in
                // the chain is searched. When it is true, only the nearest channel is searched.
                if (contextNode is ChannelContext) {
                    if (channelVisited) {
                        continue
                    }
                    if (skipChannels == true) {
                        channelVisited = true
                    }
                }
                val res = resolveWithContext(contextNode, path)
                if (res != null && !res.isNull()) {
                    return res
                }
            }
        }
        return findValue(path)
    }

    /**
     * Find a layout value for a context by searching the context and its parents (only the
     * nearest channel) with the context rules, falling back to the global layout values.
     */
    fun findLayout(context: ViewContext?, path: String): JsonValue {
        val path = "layout.$path"
        var channelVisited = false
        // Unlike findConfig, channel skipping is unconditional here: only the nearest channel in
        // the chain is ever consulted. A null context goes straight to the global layout values.
        for (contextNode in generateSequence(context) { it.parent }) {
            if (contextNode is ChannelContext) {
                if (channelVisited) {
                    continue
                }
                channelVisited = true
            }
            val res = resolveWithContext(contextNode, path)
            if (res != null && !res.isNull()) {
                return res
            }
        }
        return findValue(path)
    }

    /**
     * Find a value in the config resource using the context rule map and return the result
     * as a [JsonValue]
     * @param context the current context
     * @param path the name of the property. It can be a simple name, or a dot separated
     * name to navigate a path to a nested result
     */
    fun findContextual(context: ViewContext, key: ConfigSection, path: String): JsonValue? {
        return resolveWithContext(context, "${key.value}.$path")
    }

    /**
     * Resolve a value using context rules and return the result as a [JsonValue].
     * @param context the current context whose renderer type selects the context rules
     * used for resolving the [path]
     * @param path the name of the property. It can be a simple name, or a dot separated
     * name to navigate a path to a nested result
     */
    fun resolveWithContext(context: ViewContext, path: String): JsonValue? {
        var elements: List<Map<*, *>> = emptyList()
        // Returns null when the context has no renderer type or no rules exist for that type. This
        // differs from a JsonValue(null) result, which means rules exist but nothing matched.
        val type = context.rendererType ?: return null
        val rules = (contextRules ?: return null).rawValueAt(type.key) as Map<String, Any>? ?: return null
        when (type) {
            ContextType.TBD -> {
                return rules.valueAt("TBD.$path")
            }
            ContextType.ALTERNATESELECTOR, ContextType.SELECTOR -> {
                val candidates: List<ContextVisibilityRule> = when (type) {
                    ContextType.ALTERNATESELECTOR -> alternateSelectors
                    ContextType.SELECTOR -> selectors
                    else -> throw IllegalArgumentException()
                }
                val matched = ArrayList<Map<*, *>>()
                for (rule in candidates) {
                    // Only rules that match the context and carry a ruleId contribute. The
                    // collected maps keep the order of the candidate list.
                    val map = if (rule.matches(context)) {
                        rule.ruleId?.let { ruleId ->
                            val res = rules.valueAt("$ruleId.$path")
                            if (!res.isNull()) {
                                // a non-map value is returned as is
                                res.castTo(Map::class.java, false) ?: return res
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                    if (map != null) {
                        matched.add(map)
                    }
                }
                elements = matched
            }
            else -> {}
        }
        // Several matching rules yield a single merged map rather than the first match.
        return if (elements.isEmpty()) JsonValue(null) else JsonValue(elements.mergeAllRight())
    }

    fun collectConfig(context: ViewContext, key: String): Map<String, Any> {
        val list = mutableListOf<Map<*, *>>()
        val chain = context.nodeChain()
        // includeStart decides whether the starting node's own rules take part or the walk begins
        // at its parent.
        val start = if (chain.includeStart) chain.start else chain.start.parent
        var channelVisited = false
        for (contextNode in generateSequence(start) { it.parent }) {
            if (contextNode is ChannelContext) {
                // only the nearest channel level is considered
                if (channelVisited) {
                    continue
                }
                channelVisited = true
            }
            val res = resolveWithContext(contextNode, "config.$key")
            if (res != null && !res.isNull()) {
                // Non-map results are dropped here, unlike resolveWithContext, which returns them
                // directly.
                res.castTo(Map::class.java, false)?.let { list.add(it) }
            }
        }
        // The global value is appended last. The list therefore runs from the nearest context
        // outwards to the global default before the merge.
        val default = findValue("config.$key").castTo(Map::class.java, true)
        default?.let { list.add(it) }
        return list.mergeAllRight()
    }

    fun getImage(imageName: String): Icon2? {
        return images?.valueAt(imageName)?.castTo(String::class.java, true)?.let {
            Icon2(it)
        }
    }

    /** The configured image named [name] (see [getImage]). */
    fun getIcon(name: String): Icon2? = getImage(name)

    /** The configured image named [name] (see [getImage]). */
    fun findIcon(name: String): Icon2? = getImage(name)

    /**
     * Find a setting in the config object and return the result as a [Map]
     * @param name the name of the property. It can be a simple name, or a dot separated
     * name to navigate a path to a nested result
     */
    fun getSettings(name: String): Map<String, Any>? {
        // The cast is unchecked, so a map with non-string keys passes through unnoticed until it
        // is used.
        return getSection(ConfigSection.SETTINGS)
            ?.valueAt(name)
            ?.castTo(Map::class.java, true)
            ?.let {
                it as Map<String, Any>
            }
    }

    /**
     * Find a value in the default path key, config.<feature>
     * @param key the feature whose configuration is looked up
     * @return the result as a [JsonValue]
     */
    fun getSectionConfig(key: FeatureType): JsonValue {
        return findValue("config.${key.label}")
    }

    /** The general feature switches (config.general); null when the configuration has none. */
    @Suppress("UNCHECKED_CAST")
    fun getFeatureConfiguration(): GeneralConfiguration? =
        (configValues.rawValueAt("config.general") as? Map<String, Any?>)?.let { GeneralConfiguration(it) }

    /** The configuration's id (app.id), which the refresh reports in its header. */
    val configId: String?
        get() = configValues.rawValueAt("id") as? String

    /** The content language (see resolveLanguage). */
    fun getLanguage(): String = resolveLanguage()

    fun findValue(path: String): JsonValue {
        return configValues.valueAt(path)
    }

    fun resolveLanguage(): String {
        val language = resolveLocale().language
        // The preference is written only when the resolved language differs from the cached one,
        // which avoids a save on every call.
        if (language != appPreferences.load().language) {
            appPreferences.saveCached(appPreferences.load().copy(language = language))
        }
        return language
    }

    fun resolveLocale(): Locale {
        // This is lazy, so the user profile is read only when no defaultLanguage is configured.
        val userLanguage by lazy {
            userProfile.getUserLiveData().value?.getProfileString(UserProfileField.LANGUAGE.key)
        }
        // Priority runs: configured default, then the user's language, then the device language,
        // then the last supported language, then "en". A null supported list accepts any language,
        // because null != false.
        val languageTag = if (appSettings.defaultLanguage() != null) {
            appSettings.defaultLanguage()
        } else if (userLanguage != null && appSettings.supportedLanguages()?.contains(userLanguage!!) != false) {
            userLanguage
        } else if (appSettings.supportedLanguages()?.contains(Locale.getDefault().language) != false) {
            Locale.getDefault().language
        } else {
            appSettings.supportedLanguages()?.lastOrNull() ?: "en"
        }
        val locale = Locale.forLanguageTag(languageTag)
        val language = locale.language
        // This has the side effect of changing the process-wide default locale, which the
        // device-language branch above reads on the next call.
        if (language != Locale.getDefault().language) {
            Locale.setDefault(locale)
        }
        return locale
    }

    /** The notification center feature section. */
    fun notifications(): NotificationCenter =
        NotificationCenter(getSectionConfig(FeatureType.NOTIFICATION_CENTER).castTo(Map::class.java, true) as Map<String, Any?>? ?: emptyMap())

    fun getMessengerSettings(): MessengerSettings {
        return MessengerSettings(getSectionConfig(FeatureType.MESSENGER).castTo(Map::class.java, true) ?: emptyMap<String, Any>())
    }

    fun getObvaVexSettings(): ObvaVexConfiguration {
        return ObvaVexConfiguration(getSectionConfig(FeatureType.OBVAVEX).castTo(Map::class.java, true) ?: emptyMap<String, Any>())
    }

    fun getMediaSettings(): MediaSettings {
        return MediaSettings(getSectionConfig(FeatureType.MEDIA).castTo(Map::class.java, true) ?: emptyMap<String, Any>())
    }

    fun getTemplate(templateName: String): String? {
        return templates?.get(templateName)
    }

    fun createRenderer(): Translator {
        return Translator(textStyles, strings, resources, resolveLanguage())
    }

    fun formatDateRange(startDate: Date, endDate: Date?, context: Context): String {
        return if (endDate != null) {
            DateUtils.formatDateRange(
                context,
                startDate.time,
                endDate.time,
                DateUtils.FORMAT_SHOW_YEAR
            )
        } else {
            // An open range prints the start date alone. resolveLocale may change the default
            // locale as a side effect.
            SimpleDateFormat("MMMM d, yyyy", resolveLocale()).format(startDate)
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is RemoteConfig) {
            // Equality depends only on the hash of the merged app config. Two instances built from
            // the same merged data compare equal even when their assets or repositories differ.
            this.appKeyHash == other.appKeyHash
        } else {
            false
        }
    }

    override fun hashCode(): Int = appKeyHash.hashCode()

    companion object {
        fun create(
            remoteData: Map<String, Any>,
            assets: ConfigBundle,
            appPreferencesRepository: AppPreferencesStore,
            userProfileRepository: UserProfileRepository,
        ): RemoteConfig? {
            // Returns null when the remote data or the built-in assets lack an "app" map.
            if (!remoteData.containsKey("app")) return null
            val remoteApp = remoteData.valueAt("app").castTo(Map::class.java, true) ?: return null
            val builtInApp = assets.remoteConfig.valueAt("app").castTo(Map::class.java, true) ?: return null
            // Built-in values come first and remote values second in the merge.
            val mergedApp = mergeAll(listOf(builtInApp, remoteApp))
            // Keys are sorted deeply before hashing, so a change in key order alone does not
            // change the hash.
            val keyHash = DateFormatter.hash(mergedApp.sortKeysDeep().toString())
            // A missing "resources" map hashes the string "null", so every such config gets the
            // same resourcesHash.
            val resourcesHash = DateFormatter.hash(mergedApp.valueAt("resources").castTo(Map::class.java, true)?.sortKeysDeep().toString())
            return RemoteConfig(
                mergedApp,
                assets.selectors,
                assets.i18nDefault,
                assets.i18nProject,
                keyHash,
                resourcesHash,
                appPreferencesRepository,
                userProfileRepository,
            )
        }
    }
}
