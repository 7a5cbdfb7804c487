package app.agenda

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import app.channel.model.Channel
import app.config.ConfigSection
import app.insert.behavior.BehaviorInsert
import app.insert.behavior.TabType
import app.json.JsonValue
import app.json.mapType
import app.ui.channel.BoxCell
import app.ui.channel.ChannelGridItem
import app.ui.channel.ChannelIconThumbItem
import app.ui.channel.ChannelItem
import app.ui.channel.ChannelLayout
import app.ui.channel.ChannelTitleThumbItem
import app.ui.channel.EventChannelCell
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ChannelContext(
    @JvmField val channel: Channel,
    parent: ViewContext
) : ViewContext(parent){

    override val key: String
        get() = channel.localizedTitle(strings()).orEmpty()
    override val isScrollable: Boolean = true

    /**
     * The badge counts the channel itself plus its alert-target channels. distinctUntilChanged
     * skips reformatting when the count repeats.
     */
    override val badgeLabel: LiveData<String?> = liveData(Dispatchers.IO) {
        val channelIds = listOf(channel.id)
        val platformChildChannelsIds = database.bookmarkDao.getAlertTargets1(channel.id, channel.category)
        val allIds = channelIds + platformChildChannelsIds

        emitSource(database.pollDao.observeUnreadCountForChannels(allIds).distinctUntilChanged().map(BadgeFormatter()::apply))
    }

    /**
     * Check order matters. A link wins over a plugin link, which wins over the content type. The
     * config "type" is read only after those checks.
     */
    val componentType: ChannelComponentType by lazy {
        when {
            channel.link != null -> ChannelComponentType.URL
            channel.pluginLink != null -> ChannelComponentType.PLUGIN
            channel.contentType == TabType.PEOPLE_FINDER -> ChannelComponentType.OBVAVEX
            channel.contentType == TabType.TICKET -> ChannelComponentType.TICKET
            else -> {
                // A config code that matches no enum code gives null, so this falls back to
                // counting child channels.
                screenState.findContextual(this, ConfigSection.LAYOUT, "type")?.castTo<String?>()?.let { configType ->
                    ChannelComponentType.values().firstOrNull { it.code == configType }
                } ?: runBlocking(Dispatchers.IO) {
                    val count = database.bookmarkDao.getChildChannelCount(channel.id, channel.category)

                    // Channels with at least one child become INDEX and all others MAGAZINE.
                    if (count > 0)
                        ChannelComponentType.INDEX
                    else
                        ChannelComponentType.MAGAZINE
                }
            }
        }
    }

    val params: Map<String, Any?>? by lazy {
        screenState.findContextual(this, ConfigSection.LAYOUT, "params")?.decodeAs<Map<String, Any?>?>(mapType)
    }

    val attributes  by lazy {
        BehaviorInsert(screenState, this)
    }

    override val source: ContextParcelable
        get() = ContextParcelable(
            ContextType.CHANNEL,
            channel,
            parent?.source,
            shouldHideTabBar
        )

    fun createThumb (
        defaultThumbType : ChannelLayout,
        thumbSettings: Map<String, Any?>?
    ): ChannelItem {

        // The "channelThumbType" context value overrides defaultThumbType. A missing, non-string
        // or unknown key keeps the default.
        val usedThumbType = (screenState.resolveWithContext(this, "channelThumbType") ?: JsonValue(null)).let {
            it.castTo<String?>()?.let { key ->
                ChannelLayout.values().find { it.key == key}
            } ?: defaultThumbType
        }

        // This when has no else branch, so adding a ChannelLayout value will not compile until it
        // gets a branch here.
        return when(usedThumbType) {
            ChannelLayout.NORMAL -> ChannelGridItem(this, thumbSettings)
            ChannelLayout.LIST -> BoxCell(this, thumbSettings.orEmpty())
            ChannelLayout.ICON -> ChannelIconThumbItem(this, thumbSettings)
            ChannelLayout.TITLE -> ChannelTitleThumbItem(this, thumbSettings)
            ChannelLayout.CAROUSEL -> {
                Log.w("Channels", "ChannelThumb type $usedThumbType is not implemented yet. Falling back to normal type.")
                ChannelGridItem(this, thumbSettings)
            }
            ChannelLayout.EVENT -> EventChannelCell(this, thumbSettings.orEmpty())

            ChannelLayout.BUTTON -> {
                Log.w("Channels", "ChannelThumb type $usedThumbType is not implemented yet. Falling back to normal type.")
                ChannelGridItem(this, thumbSettings)
            }
        }
    }
}
