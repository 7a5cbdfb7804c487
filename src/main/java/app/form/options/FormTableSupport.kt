package app.form.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.agenda.ViewContext
import app.channel.model.Channel
import app.core.CoreApplicationModel
import app.engine.user.User
import app.engine.user.UserProfileRepository
import app.feature.obvavex.AppSettings
import app.feature.obvavex.NotificationCenter
import app.i18n.StringKey
import app.i18n.Translator
import app.table.TableController
import app.table.TableItem
import app.table.TableSection
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams
import app.ui.util.assignLiveData
import java.util.Locale

// The names the settings tables (language, notifications, profile) use for the app's services.

/** Sets [value] on [liveData], from any thread. */
internal fun <T> assignLiveData(liveData: MutableLiveData<T>, value: T) = liveData.assignLiveData(value)

/** The sections a table shows, as the table writes them. */
internal val TableController.sectionsLive: MutableLiveData<List<TableSection>> get() = sectionsData

/** The key an option's value is stored under in the user's profile. */
internal val PreferenceOption.key: String get() = preferenceField

/** The texts of the context's remote config. */
internal fun ViewContext.translator(): Translator = strings()

/** The text of [key]. */
internal operator fun Translator.get(key: StringKey): String = getText(key)

internal fun ViewContext.dialog(): AlertDialogHelper = preferences

internal fun ViewContext.user(): User? = currentUser

internal fun ViewContext.userLiveData(): LiveData<User?> = userLiveData

internal fun ViewContext.analytics() = analytics

internal fun ViewContext.application(): CoreApplicationModel = config

/** Where a changed user is stored and published to the screens that show it. */
internal fun ViewContext.syncEvents(): UserProfileRepository = session

internal fun UserProfileRepository.set(user: User?) = saveUser(user)

/** The language the app shows: the remote config's, or the device's while there is none. */
internal fun CoreApplicationModel.resolveLanguage(): String =
    getRemoteConfig()?.getLanguage() ?: Locale.getDefault().language

/** The app settings of the remote config; empty while there is none. */
internal val CoreApplicationModel.appSettings: AppSettings
    get() = getRemoteConfig()?.appSettings ?: AppSettings(emptyMap())

/** The config's i18n tables (such as "i18n", by language), from its texts. */
@Suppress("UNCHECKED_CAST")
internal val CoreApplicationModel.strings: Map<String, Map<String, Any?>>
    get() = getRemoteConfig()?.createRenderer()?.buildData.orEmpty()
        .mapNotNull { (name, table) -> (table as? Map<String, Any?>)?.let { name to it } }.toMap()

/** The bundled resource texts of the config, by language. */
internal val CoreApplicationModel.resources: Map<String, Any?>
    get() = getRemoteConfig()?.createRenderer()?.projectData.orEmpty()

/** A new language was chosen: the app refreshes its config and content in it. */
internal suspend fun CoreApplicationModel.onLanguageChanged() = initiateFullRefresh()

/** The notification centre's settings of the remote config. */
internal fun CoreApplicationModel.notificationSettings(): NotificationCenter =
    getRemoteConfig()?.notifications() ?: NotificationCenter(emptyMap())

/** The entries of the config's "channels" list: each an "id", with "editable" and "default". */
@Suppress("UNCHECKED_CAST")
private fun NotificationCenter.channelEntries(): List<Map<String, Any?>> =
    (rawData["channels"] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()

private fun NotificationCenter.entryFor(channel: Channel): Map<String, Any?>? =
    channelEntries().firstOrNull { idText(it["id"]) == channel.id.toString() }

private fun idText(id: Any?): String? = when (id) {
    is Number -> id.toLong().toString()
    else -> id?.toString()
}

/** The ids of the channels whose notifications the settings list. */
internal fun NotificationCenter.channelIds(): List<String> = channelEntries().mapNotNull { idText(it["id"]) }

/** Whether the user may turn this channel's notifications off and on (default: yes). */
internal fun NotificationCenter.isChannelEnabled(channel: Channel): Boolean =
    entryFor(channel)?.get("editable") as? Boolean ?: true

/** Whether this channel's notifications are on for a user who never chose (default: on). */
internal fun NotificationCenter.defaultFor(channel: Channel): Boolean =
    entryFor(channel)?.get("default") as? Boolean ?: true

/** A section under [header], tagged with [tag] so the table can tell its sections apart. */
internal fun TableSection(items: List<TableItem>, header: String?, tag: String, adapter: TableController): TableSection =
    TableSection(items, header, null, tag, adapter)

/** A section under [header], introduced by [extraDescription]. */
internal fun TableSection(items: List<TableItem>, header: String?, adapter: TableController, extraDescription: String?): TableSection =
    TableSection(items, header, extraDescription, null, adapter)

/** The tag a section was built with. */
internal val TableSection.tag: String? get() = payload as? String

/** The alerts the settings tables show when a step fails. */
internal object ErrorHandlers {
    fun get(localize: Translator): AlertParams = AlertParams.unknownError(localize)
}

internal val AlertParams.Companion.ErrorHandlers: app.form.options.ErrorHandlers get() = app.form.options.ErrorHandlers

/** An alert with a confirming and a cancelling button. */
internal fun AlertParams(title: String, message: String, doneLabel: String, cancelLabel: String?): AlertParams =
    AlertParams(title, message, confirm = doneLabel, cancel = cancelLabel)
