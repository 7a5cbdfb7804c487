package app.content.navigation

import androidx.sqlite.db.SimpleSQLiteQuery
import app.action.ResultCallback
import app.channel.dao.ChannelRepository
import app.channel.model.Channel
import app.core.AppComponents
import app.core.CoreApplicationModel
import app.core.CoreLiveData
import app.ui.dialog.AlertDialogHelper
import com.renmetix.androidcore.engine.database.CoreDatabase

/** The Channel table's DAO (Room names it the user DAO). */
fun CoreDatabase.channelDao(): ChannelRepository = userDao

/** The channels of [category] and of type [type] that have the channel [sourceId] among their sources. */
suspend fun ChannelRepository.findByCategory(sourceId: Long, category: String, type: String): List<Channel> =
    getChannels(SimpleSQLiteQuery(
        "SELECT c.* FROM Channel c JOIN ChannelSource cs ON cs.channelId = c.id AND cs.channelCategory = c.category " +
            "WHERE cs.sourceId = ? AND c.category = ? AND c.type = ?", arrayOf<Any?>(sourceId, category, type)))

/** Runs callbacks on the resumed activity. */
val AppComponents.activityRunner: CoreLiveData get() = coreLiveData

/** Hands [callback] the activity once one is resumed. */
fun CoreLiveData.runOnActivity(callback: ResultCallback) = withActivity(callback)

/** The app's alert dialogs. */
val AppComponents.dialogs: AlertDialogHelper get() = alerts

/** The application model (loading, refresh and login state). */
val AppComponents.coreApp: CoreApplicationModel get() = appModel

/** Shows [params] with no click listener. */
internal fun AlertDialogHelper.showDialog(params: app.ui.dialog.AlertParams) = showDialog(params, null)
