/*
 * Wraps a user profile map whose "attributes" and "preferences" sections are read through dotted
 * paths, and lets callers change the preferences and report each change to analytics. Reads check
 * preferences first and fall back to attributes, so a value written here overrides the attribute
 * value of the same name. Writes split the key on dots into nested maps under data["preferences"].
 * A change is reported in one of two ways: setPreferenceAndPrepareSync queues an analytics event
 * at once, while setPreferenceAndAddToUpdate only records the key in keysToSave until
 * prepareUpdateSyncEvents turns the pending keys into events. Consent is stored under
 * "app.consent.<key>" either as a bare timestamp string or as a map that also names the article
 * consented to.
 */
package app.engine.user

import app.action.nullIfEmpty
import app.analytics.Analytics
import app.analytics.AnalyticsEventBuilder
import app.channel.model.TimelineArticle
import app.core.taxonomy.TaxonomyFilter
import app.core2.DateFormatter
import app.profiles.UserProfileField
import app.json.JsonProvider
import app.json.JsonValue
import app.json.encodeToJson
import app.json.findPath
import app.json.mapType
import app.json.sortKeysDeep
import app.json.toJsonMapString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * rawData is kept as given and is what toJson serializes and uid is read from; every getter,
 * setter and checksum works on the separate data map instead.
 */
class User(
    rawData: Map<String, Any?>
) {
    /**
     * Tells prepareUpdateSyncEvents how to read and encode a pending key when it builds the
     * analytics event.
     */
    enum class PreferenceType { BOOLEAN, STRING, LIST }

    val rawData: Map<String, Any?> = rawData
    val uid: String? = rawData.findPath("uid").cast<String>()
    /**
     * Pending key to type for deferred sync; writing the same key again replaces its type, and
     * only prepareUpdateSyncEvents empties it.
     */
    private val keysToSave by lazy { mutableMapOf<String, PreferenceType>() }
    /**
     * A new top-level map, but writes cast data["preferences"] to a MutableMap, so that entry must
     * exist and be mutable before any setter runs.
     */
    val data = rawData.toMutableMap()

    /**
     * Builds the path "app.<section.key>.<key>", the same layout setAppPreference writes to.
     */
    fun getAppPreference(key: String, section: PreferenceSection = PreferenceSection.GENERAL): Any? {
        return getProfileValue(listOf("app", section.key, key).joinToString("."))
    }

    fun getAttribute(field: UserProfileField): JsonValue {
        return getAttribute(field.key)
    }

    /**
     * Merges the email map from attributes with the one from preferences, dropping non-string or
     * empty values; on a shared key the preference wins because Map plus keeps the right side,
     * e.g. attributes {work: "a@x", home: ""} and preferences {work: "b@x"} give {work: "b@x"}.
     */
    val emailAddresses: Map<String, String>
        get() =
            (getAttribute("email").cast() ?: mapOf<String, Any>())
                .mapNotNull { (key, value) ->
                    Pair(key as String, (value as? String)?.nullIfEmpty() ?: return@mapNotNull null)

                }.toMap() +
            (getPreference("email").cast<Map<String, Any?>>() ?: mapOf<String, Any?>())
                .mapNotNull { (key, value) ->
                    Pair(key, (value as? String)?.nullIfEmpty() ?: return@mapNotNull null)
                }.toMap()

    /**
     * Built the same way as emailAddresses from the "phone" entries, with preference values
     * replacing attribute values of the same key.
     */
    val phoneNumbers: Map<String, String>
        get() =
            (getAttribute("phone").cast() ?: mapOf<String, Any>())
                .mapNotNull { (key, value) ->
                    Pair(key as String, (value as? String)?.nullIfEmpty() ?: return@mapNotNull null)
                }.toMap() +
            (getPreference("phone").cast<Map<String, Any?>>() ?: mapOf<String, Any?>())
                .mapNotNull { (key, value) ->
                    Pair(key, (value as? String)?.nullIfEmpty() ?: return@mapNotNull null)
                }.toMap()

    /**
     * Returns null when the user has no variation language or no taxonomy entry of that type has a
     * matching tag.
     */
    fun getVariationLanguageLabel(taxonomy: TaxonomyFilter): String? {
        val language = variationLanguage ?: return null
        return taxonomy
            .filterByType("variationLanguage")
            .firstOrNull { it.tag == language }
            ?.label
    }

    /**
     * With an article, stores a map holding the epoch-millisecond timestamp as a string plus the
     * article id and its mdate in UTC "yyyy-MM-dd HH:mm:ss"; gaveConsent parses that date back
     * with the same pattern and zone, so the two must change together. Without an article, only
     * the bare timestamp string is stored, which consentDate reads back.
     */
    suspend fun giveConsent(analytics: Analytics, consentKey: String, article: TimelineArticle?) {
        if (article != null) {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            setPreferenceAndPrepareSync(analytics, consentKeyForKey(consentKey), mapOf(
                "timestamp" to System.currentTimeMillis().toString(),
                "article" to mapOf(
                    "id" to article.id,
                    "mdate" to formatter.format(article.mdate)
                )
            ))
        } else {
            setPreferenceAndPrepareSync(
                analytics,
                consentKeyForKey(consentKey),
                System.currentTimeMillis().toString()
            )
        }
    }

    /**
     * Returns false when nothing is pending; otherwise it reads each key's current value, not the
     * value at the time it was queued, and adds one event per key. A BOOLEAN key whose value no
     * longer reads as a boolean adds no event, while STRING and LIST keys with no value add an
     * unset event.
     */
    suspend fun prepareUpdateSyncEvents(analytics: Analytics): Boolean {
        if (keysToSave.isEmpty()) {
            return false
        }
        keysToSave.forEach { (key, type) ->
            val preference = getPreference(key)
            when (type) {
                PreferenceType.BOOLEAN -> preference.asBoolean()?.let {
                    analytics.add(AnalyticsEventBuilder.buildUserBooleanPreference(key, it))
                }
                PreferenceType.STRING -> {
                    val value = preference.cast<String>()
                    analytics.add(
                        if (value == null)
                            AnalyticsEventBuilder.buildUserPreferenceUnset(key)
                        else
                            AnalyticsEventBuilder.buildUserPreferenceSet(
                                key,
                                value.encodeToJson()
                            )
                    )
                }
                PreferenceType.LIST -> {
                    val values = preference.cast<List<String>>()
                    analytics.add(
                        if (values == null)
                            AnalyticsEventBuilder.buildUserPreferenceUnset(key)
                        else
                            AnalyticsEventBuilder
                                .buildUserPreferenceSet(
                                    key,
                                    values
                                        .joinToString(",", prefix = "[", postfix = "]") { s ->
                                            s.encodeToJson()
                                        }
                                )
                    )
                }
            }
        }
        // Cleared after the loop, not inside it, since changing the map while forEach walks it
        // would fail.
        keysToSave.clear()
        return true
    }

    /**
     * Stores a boolean under "app.<section.key>.<key>"; the boolean overload skips both the write
     * and the event when the stored value already equals it.
     */
    suspend fun setAppPreference(
        analytics: Analytics,
        value: Boolean,
        key: String,
        section: PreferenceSection = PreferenceSection.GENERAL
    ) {
        setPreferenceAndPrepareSync(
            analytics,
            listOf("app", section.key, key).joinToString("."),
            value
        )
    }

    /**
     * A null value always removes the key and queues an unset event; a non-null value is skipped
     * when the stored string equals it or a stored list already contains it.
     */
    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, value: String?) {
        if (value == null || !hasPreferenceValue(value, key)) {
            setPreference(key, value)
            analytics.add(
                if (value == null)
                    AnalyticsEventBuilder.buildUserPreferenceUnset(key)
                else
                    AnalyticsEventBuilder.buildUserPreferenceSet(key, value.encodeToJson()),
                sync = false
            )
        }
    }

    fun toJson(): String {
        return JsonProvider.get().adapter<Map<String, Any?>>(mapType).toJson(rawData)
    }

    /**
     * Unlike the string and boolean overloads, this always writes and queues an event, with no
     * check for an equal stored value.
     */
    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, value: List<String>?) {
        setPreferenceAny(key, value)
        analytics.add(
            if (value == null)
                AnalyticsEventBuilder.buildUserPreferenceUnset(key)
            else
                AnalyticsEventBuilder.buildUserPreferenceSet(
                    key, value.joinToString(",", prefix = "[", postfix = "]") { it.encodeToJson() }
                ),
            sync = false
        )
    }

    /**
     * Writes the map first, then queues either an unset event or a set event carrying the map as a
     * JSON string.
     */
    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, value: Map<String, Any>?) {
        setPreferenceAny(key, value)
        if (value == null) {
            analytics.add(
                AnalyticsEventBuilder.buildUserPreferenceUnset(key),
                sync = false
            )
        } else {
            analytics.add(
                AnalyticsEventBuilder.buildUserPreferenceSet(
                    key, value.toJsonMapString() ?: return
                ),
                sync = false
            )
        }
    }

    /**
     * Writes and queues a boolean event only when the stored value differs, so repeating the same
     * value sends nothing.
     */
    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, value: Boolean) {
        if (!hasPreferenceValue(value, key)) {
            setPreferenceAny(key, value)
            analytics.add(
                AnalyticsEventBuilder.buildUserBooleanPreference(key, value),
                sync = false
            )
        }
    }

    /**
     * Add [key] to [keysToSave], to be synced to analytics on the next call to [prepareUpdateSyncEvents].
     */
    private fun addToKeysToSave(key: String, type: PreferenceType) {
        keysToSave[key] = type
    }

    /**
     * Expects the bare timestamp string written by giveConsent without an article and reads it as
     * epoch milliseconds; toLong throws on a non-numeric string.
     */
    private fun consentDate(consentKey: String): Date? {
        return (getPreference(consentKeyForKey(consentKey)).cast<String>())?.let {
            Date(it.toLong())
        }
    }

    /**
     * An empty key falls back to "consent", so "" gives "app.consent.consent" and "news" gives
     * "app.consent.news".
     */
    private fun consentKeyForKey(key: String): String {
        return listOf(
            "app.consent", key.nullIfEmpty() ?: "consent"
        ).joinToString(".")
    }

    /**
     * Walks down one segment at a time and creates an empty map for each missing one, e.g. path
     * [app, general] on an empty map leaves {app: {general: {}}} and returns the inner map; a
     * non-map value already at a segment makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getNestedMapPath(
        mutableMap: MutableMap<String, Any>,
        path: List<String>
    ): MutableMap<String, Any> {
        if (path.isNotEmpty()) {
            if (!mutableMap.containsKey(path.first())) {
                mutableMap.put(path.first(), mutableMapOf<String, Any>())
            }
            return getNestedMapPath(
                mutableMap[path.first()] as MutableMap<String, Any>,
                path.subList(1, path.size)
            )
        }
        return mutableMap
    }

    /**
     * True when the stored value is a list containing value, or otherwise equals value; used by
     * the boolean overloads to skip unchanged writes.
     */
    private fun hasPreferenceValue(value: Any, field: String): Boolean {
        return getPreference(field).let {
            it.cast<List<*>>()?.contains(value) ?: (it.cast<Any>() == value)
        }
    }

    /**
     * String form of the check above, used before string writes so that an unchanged value queues
     * no event.
     */
    private fun hasPreferenceValue(value: String, field: String): Boolean {
        return getPreference(field).let {
            it.cast<List<String>>()?.contains(value) ?: (it.cast<String>() == value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun setAttribute(field: UserProfileField, value: String?) {
        if (value != null) {
            (data["attributes"] as MutableMap<String, Any>)
                .put(field.apiName, value)
        }
    }

    /**
     * Profile fields are stored in preferences under their apiName, the same name getProfileString
     * reads first.
     */
    private fun setPreference(field: UserProfileField, value: String?) {
        setPreference(field.apiName, value)
    }

    /**
     * "a.b.c" becomes preferences[a][b][c]; a key with no dot is set or removed at the top level
     * of preferences.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setPreferenceAny(profileKey: String, value: Any?) {
        val profile = data["preferences"] as MutableMap<String, Any>
        if (value != null) {
            val components = profileKey.split(".")
            if (components.size <= 1) {
                profile[profileKey] = value
                return
            }
            getNestedMapPath(profile, components.subList(0, components.size - 1))[components.last()] = value
        } else {
            val components = profileKey.split(".")
            if (components.size <= 1) {
                profile.remove(profileKey)
                return
            }
            // Removing a nested key still creates any missing parent maps and leaves empty parents
            // in place.
            getNestedMapPath(profile, components.subList(0, components.size - 1)).remove(components.last())
        }
    }

    /**
     * Keys are sorted at every depth first, so two profiles with the same content give the same
     * string whatever their map order.
     */
    fun calculateChecksum(): String {
        return DateFormatter.checksum(
            data.sortKeysDeep().toString()
        )
    }

    /**
     * With an article, this is true only when no stored consent map has a readable timestamp;
     * unlike gaveConsent it does not compare the article id or date. Without an article it is the
     * opposite of gaveConsent.
     */
    fun consentForKeyIsNull(consentKey: String, article: TimelineArticle?): Boolean {
        return if (article != null) {
            (getPreference(consentKeyForKey(consentKey)).cast<Map<String, Any>>())
                ?.let {
                    it.findPath("timestamp").cast<String>()?.let { Date(it.toLong()) }
                } == null
        } else {
            gaveConsent(consentKey, article).not()
        }
    }

    /**
     * With an article, consent counts only when the stored timestamp, article id and article date
     * all match the given article, so consent to an older version of an article does not count for
     * a newer one.
     */
    fun gaveConsent(consentKey: String, article: TimelineArticle?): Boolean {
        if (article != null) {
            val storedConsent =
                getPreference(consentKeyForKey(consentKey)).cast<Map<String, Any>>()
            val consentDate = storedConsent?.findPath("timestamp")?.cast<String>()
                ?.let { Date(it.toLong()) }
            val storedArticleId = storedConsent
                ?.let {
                    // The id may have been stored as a Long or come back as a Double, so both are
                    // accepted and the Double is converted.
                    it.findPath("article.id").cast<Long>() ?: it.findPath("article.id").cast<Double>()?.toLong()
                }
            val articleDate = storedConsent
                ?.let { it.findPath("article.mdate").cast<String>() }
                ?.let {
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                    formatter.parse(it)
                }
            return (
                    consentDate != null && storedArticleId == article.id && articleDate == article.mdate
                    )
        } else {
            return consentDate(consentKey) != null
        }
    }

    /**
     * Reads from the attributes section only; getProfileString and getProfileValue combine it with
     * preferences.
     */
    fun getAttribute(path: String): JsonValue {
        return data.findPath("attributes.$path")
    }

    /**
     * Parses "yyyy-MM-dd" in UTC, and any parse failure gives null rather than an exception.
     */
    val birthday: Date?
        get() = getProfileString(UserProfileField.DATE_OF_BIRTH)
            ?.let {
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                return try {
                    formatter.parse(it)
                } catch (e: Throwable) {
                    null
                }
            }

    /**
     * True when fullName yields a value, from either the full-name field or any of the name parts.
     */
    val canPostComments: Boolean
        get() = displayName != null

    /**
     * Like the other profile setters, this writes only to preferences; since getters read
     * preferences first, a set value hides the attribute value.
     */
    var company: String?
        get() = getProfileString(UserProfileField.COMPANY)
        set(value) = setPreference(UserProfileField.COMPANY, value)

    var department: String?
        get() = getProfileString(UserProfileField.DEPARTMENT)
        set(value) = setPreference(UserProfileField.DEPARTMENT, value)

    val displayName: String?
        get() = fullName

    var firstName: String?
        get() = getProfileString(UserProfileField.FIRST_NAME)
        set(value) = setPreference(UserProfileField.FIRST_NAME, value)

    /**
     * Formats in UTC like the parse in birthday, so the day does not shift; 1990-03-05 gives
     * "March 5" under an English locale.
     */
    val formattedBirthday: String?
        get() = birthday?.let {
            SimpleDateFormat("MMMM d", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
                .format(it)
        }

    /**
     * Dates, full names and languages get display forms; a language tag such as "de" is shown by
     * its display language name, and other fields come back as stored.
     */
    fun getFormattedProfileValue(field: UserProfileField): String? {
        return when (field) {
            UserProfileField.DATE_OF_BIRTH -> formattedBirthday
            UserProfileField.FULL_NAME -> fullName
            UserProfileField.LANGUAGE -> getProfileString(UserProfileField.LANGUAGE)
                ?.let { Locale.forLanguageTag(it).displayLanguage }
            else -> getProfileString(field)
        }
    }

    /**
     * Falls back to the non-null parts of first, middle and last name joined by spaces, e.g.
     * "Ann", null, "Lee" gives "Ann Lee"; with no parts the empty string is passed through
     * nullIfEmpty.
     */
    val fullName: String?
        get() = getProfileString(UserProfileField.FULL_NAME)
            ?: listOfNotNull(firstName, middleName, lastName)
                .joinToString(" ")
                .nullIfEmpty()

    var jobTitle: String?
        get() = getProfileString(UserProfileField.JOB_TITLE)
        set(value) = setPreference(UserProfileField.JOB_TITLE, value)

    var lastName: String?
        get() = getProfileString(UserProfileField.LAST_NAME)
        set(value) = setPreference(UserProfileField.LAST_NAME, value)

    var middleName: String?
        get() = getProfileString(UserProfileField.MIDDLE_NAME)
        set(value) = setPreference(UserProfileField.MIDDLE_NAME, value)

    var mobilePhone: String?
        get() = getProfileString(UserProfileField.PHONE_MOBILE)
        set(value) = setPreference(UserProfileField.PHONE_MOBILE, value)

    /**
     * Prefixes the path with "preferences." so keys use the same dotted layout that
     * setPreferenceAny writes.
     */
    fun getPreference(path: String): JsonValue {
        return data.findPath("preferences.$path")
    }

    /**
     * Unlike getProfileString, this does not fall back to attributes.
     */
    fun getPreference(field: UserProfileField): String? {
        return getPreference(field.apiName).cast<String>().nullIfEmpty()
    }

    val profileChecksum: String?
        get() = data.findPath("checksum").cast<String>()

    var profileImageUrl: String?
        get() = getProfileString(UserProfileField.PICTURE)
        set(value) = setPreference(UserProfileField.PICTURE, value)

    /**
     * An empty or missing preference falls through to the attribute of the same apiName.
     */
    fun getProfileString(field: UserProfileField): String? {
        return getPreference(field.apiName).cast<String>().nullIfEmpty()
            ?: getAttribute(field.apiName).cast<String>().nullIfEmpty()
    }

    fun getProfileString(key: String): String? {
        return getPreference(key).cast<String>().nullIfEmpty()
            ?: getAttribute(key).cast<String>().nullIfEmpty()
    }

    /**
     * Returns a preference of any type, or the attribute when the preference does not cast.
     */
    fun getProfileValue(key: String): Any? {
        return getPreference(key).cast() ?: getAttribute(key).cast()
    }

    val variationLanguage: String?
        get() = getProfileString(UserProfileField.VARIATION_LANGUAGE.apiName)

    var workEmail: String?
        get() = getProfileString(UserProfileField.EMAIL)
        set(value) = setPreference(UserProfileField.EMAIL, value)

    var workPhone: String?
        get() = getProfileString(UserProfileField.PHONE_WORK)
        set(value) = setPreference(UserProfileField.PHONE_WORK, value)

    /**
     * True when the value matches in either preferences or attributes, as a single value or an
     * element of a list.
     */
    fun has(value: String, field: String): Boolean {
        return hasPreferenceValue(value, field) || hasAttributeValue(value, field)
    }

    fun hasAttributeValue(value: String, field: String): Boolean {
        return getAttribute(field).let {
            it.cast<List<String>>()?.contains(value) ?: (it.cast<String>() == value)
        }
    }

    /**
     * True only when the stored list exists and has at least one entry.
     */
    fun hasCompletedAnyWizards(): Boolean {
        return getPreference("completedWizards").cast<List<String>>()
            .let {
                it != null && it.isNotEmpty()
            }
    }

    fun hasCompletedWizard(name: String): Boolean {
        return getPreference("completedWizards").cast<List<String>>()?.contains(name) ?: false
    }

    /**
     * Reads "<NOTIFICATIONS_CENTER_KEY>.channels.<channelId>" and returns whatever asBoolean
     * gives, so an unset channel can differ from false.
     */
    fun hasNotificationEnabledForChannelId(channelId: Long): Boolean? {
        return getPreference(
            listOf(NOTIFICATIONS_CENTER_KEY, "channels", channelId.toString()).joinToString(".")
        )
            .asBoolean()
    }

    /**
     * Appends the name and syncs the whole list only when it is new, so repeated calls send one
     * event.
     */
    suspend fun markWizardAsCompleted(analytics: Analytics, name: String) {
        val completedWizards = getPreference("completedWizards").cast<List<String>>() ?: listOf()
        if (completedWizards.contains(name).not()) {
            setPreferenceAndPrepareSync(analytics, "completedWizards", completedWizards + name)
        }
    }

    suspend fun resetCompletedWizards(analytics: Analytics) {
        // The cast selects the String overload, which removes the key and queues an unset event.
        setPreferenceAndPrepareSync(analytics, "completedWizards", null as String?)
    }

    suspend fun revokeConsent(analytics: Analytics, consentKey: String) {
        // Same String-overload removal as resetCompletedWizards, here for the consent key, so
        // gaveConsent then reads no timestamp.
        setPreferenceAndPrepareSync(analytics, consentKeyForKey(consentKey), null as String?)
    }

    fun setPreference(profileKey: String, value: String?) {
        setPreferenceAny(profileKey, value)
    }

    /**
     * Writes now but sends nothing until prepareUpdateSyncEvents; a null value is always recorded,
     * a value equal to the stored one is not.
     */
    fun setPreferenceAndAddToUpdate(key: String, value: String?) {
        if (value == null || !hasPreferenceValue(value, key)) {
            setPreference(key, value)
            addToKeysToSave(key, PreferenceType.STRING)
        }
    }

    /**
     * Always writes and records the key, with no check for an unchanged list.
     */
    fun setPreferenceAndAddToUpdate(key: String, value: List<String>) {
        setPreferenceAny(key, value)
        addToKeysToSave(key, PreferenceType.LIST)
    }

    /**
     * Records the key only when the stored value differs from the new boolean.
     */
    fun setPreferenceAndAddToUpdate(key: String, value: Boolean) {
        if (!hasPreferenceValue(value, key)) {
            setPreferenceAny(key, value)
            addToKeysToSave(key, PreferenceType.BOOLEAN)
        }
    }

    /**
     * A single stored string is treated as a one-element list. E.g. old [a, b], add [b, c], remove
     * [a] gives [b, c]; the set differs from {a, b}, so it is written and recorded. When the sets
     * match, nothing is written.
     */
    fun updateValuesAndAddToUpdate(key: String, toAdd: List<String>, toRemove: List<String>) {
        val oldValues: MutableList<String> =
            getPreference(key).cast<MutableList<String>>() ?: mutableListOf()
        if (oldValues.isEmpty()) {
            getPreference(key).cast<String>()?.let {
                oldValues.add(it)
            }
        }
        val occurencesToRemove = toRemove.intersect(oldValues)
        val occurencesToAdd = toAdd.subtract(oldValues)
        val newValues = oldValues.minus(occurencesToRemove).plus(occurencesToAdd)
        if (newValues.toSet() != oldValues.toSet()) {
            setPreferenceAndAddToUpdate(key, newValues)
        }
    }

    /**
     * Same merge as updateValuesAndAddToUpdate, but the changed list is synced at once through the
     * list overload of setPreferenceAndPrepareSync.
     */
    suspend fun updateValuesAndPrepareSync(
        analytics: Analytics,
        key: String,
        toAdd: List<String>,
        toRemove: List<String>
    ) {
        val oldValues: MutableList<String> =
            getPreference(key).cast<MutableList<String>>() ?: mutableListOf()
        if (oldValues.isEmpty()) {
            getPreference(key).cast<String>()?.let {
                oldValues.add(it)
            }
        }
        val occurencesToRemove = toRemove.intersect(oldValues)
        val occurencesToAdd = toAdd.subtract(oldValues)
        val newValues = oldValues.minus(occurencesToRemove).plus(occurencesToAdd)
        if (newValues.toSet() != oldValues.toSet()) {
            setPreferenceAndPrepareSync(analytics, key, newValues)
        }
    }

    /**
     * GROUPS_KEY and NOTIFICATIONS_CENTER_KEY are public for use outside this class; the latter is
     * the root of the per-channel notification flags.
     */
    companion object {
        private const val COMPLETED_WIZARDS_KEY = "completedWizards"
        private const val CONSENT_KEY = "app.consent"
        const val GROUPS_KEY = "groups"
        const val NOTIFICATIONS_CENTER_KEY = "renmetixNotifications"
    }
}
