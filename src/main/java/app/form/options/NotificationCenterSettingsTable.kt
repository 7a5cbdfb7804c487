/*
 * Shows one switch for each configured notification channel and writes changed switches back to
 * the user's preferences when refreshed. The constructor loads the channels on an IO coroutine in
 * the given view-model scope, then publishes the sections in one step. refresh reads those
 * sections from sectionsData, saves each channel whose value differs from the profile, and
 * compares profile checksums to decide whether anything changed. Only when something changed does
 * it emit a sync event and, if sync is enabled, run a full event sync.
 */
package app.form.options

import android.util.Log
import app.agenda.RootNode
import app.table.TableController
import app.table.TableSection
import app.ui.attach.SwitchItem
import app.action.BackgroundDispatchers
import app.ui.dialog.AlertParams
import app.i18n.StringKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class NotificationCenterSettingsTable(key: String?, context: RootNode, private val channelSettings: Map<String, Any?>?, private val syncEnabled: Boolean, viewModelScope: CoroutineScope) : TableController(key, context) {

    private val notificationSettings = context.config.notificationSettings()

    init {
        viewModelScope.launch(viewModelScope.coroutineContext + BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
            // Load the configured notification channels and prepare switch items
            val sections = mutableListOf<TableSection>()

            // With no configured channel ids the database is not queried, and the placeholder
            // section is used instead.
            if (notificationSettings.channelIds().isNotEmpty()) {
                context.database.userDao.loadChannels()
                    .filter { l -> notificationSettings.channelIds().contains(l.id.toString()) }
                    .map { l ->
                        val checked = if (notificationSettings.isChannelEnabled(l)) {
                            // For a switchable channel the value comes from the user profile;
                            // without a user, the channel's configured default is used.
                            context.user()?.hasNotificationEnabledForChannelId(l.id) ?: notificationSettings.defaultFor(l)
                        } else {
                            true
                        }
                        notificationSettings.defaultFor(l)
                        SwitchItem(
                            option = PreferenceOption(l.id.toString(), l.localizedTitle(context.translator())
                                ?: "Channel", l.id.toString()),
                            checked = checked,
                            adapter = this@NotificationCenterSettingsTable
                        ).apply {
                            enabled.set(notificationSettings.isChannelEnabled(l))
                        }
                    }
                    .also {
                        // Only added when at least one stored channel matches a configured id,
                        // which keeps an empty header out of the table.
                        if (it.isNotEmpty()) {
                            sections.add(
                                TableSection(
                                    it,
                                    header = context.translator().get(StringKey.NOTIFICATION_CHANNEL_SETTINGS_HEADER),
                                    tag = "channels",
                                    adapter = this@NotificationCenterSettingsTable
                                )
                            )
                        }
                    }
            }

            // Ensures the table always has one section, with an explanation text instead of rows.
            if (sections.isEmpty()) {
                sections.add(
                    TableSection(
                        listOf(),
                        header = context.translator().get(StringKey.NOTIFICATION_CHANNEL_SETTINGS_HEADER),
                        adapter = this@NotificationCenterSettingsTable,
                        extraDescription = "There is nothing to be set"
                    )
                )
            }

            // The whole list is assigned once, after all rows are built, so observers never see a
            // half-filled table.
            assignLiveData(sectionsLive, sections)
        }
    }

    override suspend fun refresh() {
        // Without a loaded profile the refresh only logs and returns; nothing is stored or synced.
        val user = context.userLiveData().value ?: run {
            Log.e("PreferenceOptionsTable", "User profile not found")
            return
        }
        // Store changed channel switches and sync when the user profile changed
        GlobalScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
            // Taken before any writes, so it can later show whether the loop changed the profile.
            val checkSum = user.calculateChecksum()
            sectionsData.value?.also {
                it.forEach { s ->
                    when (s.tag) {
                        "channels" -> s.items.forEach { i ->
                            if (i !is SwitchItem) return@forEach
                            // A preference is written only when the row's loading flag differs
                            // from the profile's stored value for that channel id. The tag is
                            // parsed as a Long, so a non-numeric tag would throw.
                            if (i.loading.get() != user.hasNotificationEnabledForChannelId(i.option.tag.toLong())) {
                                // For channel 12 the key is "renmetixNotifications.channels.12".
                                user.setPreferenceAndPrepareSync(context.analytics(), listOf("renmetixNotifications", "channels", i.option.tag).joinToString("."), i.loading.get())
                            }

                        }
                        else -> Log.e("NotificationsSettings", "nothing to store on section ${s.tag}")
                    }
                }

                // An unchanged checksum means no channel was updated, so no sync event is emitted.
                if (user.calculateChecksum() != checkSum) {
                    context.syncEvents().set(user)
                    if (syncEnabled) {
                        try {
                            // A sync failure is logged and shown as a generic error dialog, and it
                            // does not propagate out of the coroutine.
                            context.application().syncAllEventsIfNeeded()
                        } catch (e: Throwable) {
                            Log.e("NotificationsCenter", "Error syncing events", e)
                            context.dialog().showDialog(AlertParams.ErrorHandlers.get(context.translator()))
                        }
                    }
                }

            }
        }
    }

}
