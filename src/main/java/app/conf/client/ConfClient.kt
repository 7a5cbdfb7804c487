package app.conf.client

import android.util.Log
import app.channel.model.Channel
import app.channel.model.Source
import app.channel.model.ref.ChannelRef
import app.config.RemoteConfigClient
import app.json.JsonProvider
import com.renmetix.androidcore.engine.conf.json.ChannelChannelJson
import com.renmetix.androidcore.engine.conf.json.ChannelJson
import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the platform's channel configuration (POST conf): the channels and their hierarchy.
 * A channel without a parent is a root channel; the parent-child links are kept in ChannelChannel.
 * Channels the reply no longer names are removed; the others are saved (inserted or replaced).
 */
class ConfClient(
    private val service: ConfService,
    private val database: CoreDatabase,
    private val remoteConfigClient: RemoteConfigClient
) {

    suspend fun refresh() {
        val text = service.fetchConfig()
        val moshi = JsonProvider.moshi()
        val reply = withContext(Dispatchers.Default) {
            moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)).fromJson(text)
        } ?: return
        val channels = moshi.adapter<List<ChannelJson>>(Types.newParameterizedType(List::class.java, ChannelJson::class.java))
            .fromJsonValue(reply["channels"] ?: emptyList<Any>()).orEmpty()
        val hierarchy = moshi.adapter<List<ChannelChannelJson>>(Types.newParameterizedType(List::class.java, ChannelChannelJson::class.java))
            .fromJsonValue(reply["channelChannels"] ?: emptyList<Any>()).orEmpty()
        val childIds = hierarchy.filter { it.parent != null }.map { it.child }.toSet()

        val channelDao = database.getUserDao()
        val known = channelDao.getAllPlatformChannels()
        val fresh = channels.map { Channel.fromJson(it, it.id !in childIds, null) }
        val freshIds = fresh.map { it.id }.toSet()
        val gone = known.filter { it.id !in freshIds }
        if (gone.isNotEmpty()) {
            // Their links in ChannelChannel go first, since those reference them with no cascade.
            withContext(Dispatchers.IO) {
                gone.forEach { database.openHelper.writableDatabase.execSQL("DELETE FROM ChannelChannel WHERE parentId = ? OR childId = ?", arrayOf<Any>(it.id, it.id)) }
            }
            channelDao.deleteChannels(gone)
        }
        fresh.forEach { channel ->
            // An unchanged channel (same checksum) is left as it is.
            if (known.none { it.isEqual(channel) && it.id == channel.id }) {
                channelDao.saveChannel(channel)
            }
        }
        // The hierarchy (ChannelChannel): each fresh channel's children as the reply names them.
        val categories = fresh.associate { it.id to it.category }
        withContext(Dispatchers.IO) {
            database.runInTransaction {
                val db = database.openHelper.writableDatabase
                fresh.forEach { db.execSQL("DELETE FROM ChannelChannel WHERE parentId = ?", arrayOf<Any>(it.id)) }
                hierarchy.forEach { link ->
                    val parent = link.parent ?: return@forEach
                    val parentCategory = categories[parent] ?: return@forEach
                    val childCategory = categories[link.child] ?: return@forEach
                    db.execSQL(
                        "INSERT OR REPLACE INTO ChannelChannel (parentId, parentChannelCategory, childId, childChannelCategory) VALUES (?, ?, ?, ?)",
                        arrayOf<Any>(parent, parentCategory, link.child, childCategory)
                    )
                }
            }
        }
        // The sources, and which of them feed each channel in which order (ChannelSource); a source
        // that the reply no longer lists for a channel stops feeding it.
        val sources = moshi.adapter<List<SourceJson>>(Types.newParameterizedType(List::class.java, SourceJson::class.java))
            .fromJsonValue(reply["sources"] ?: emptyList<Any>()).orEmpty()
        withContext(Dispatchers.IO) {
            database.getSyncDao().putSources(sources.map { Source.fromJson(it, null) })
            channels.zip(fresh).forEach { (json, channel) ->
                val stored = database.getSyncDao().sourcesForChannel(channel.id, channel.category).map { it.id }.toSet()
                val refs = json.sources.orEmpty().mapIndexed { index, ref ->
                    ChannelRef(channel.id, (ref["id"] as Number).toLong(), (ref["sort"] as? Number)?.toInt() ?: index, channel.category)
                }
                (stored - refs.map { it.sourceId }.toSet()).forEach { dropped ->
                    database.openHelper.writableDatabase.execSQL(
                        "DELETE FROM ChannelSource WHERE channelId = ? AND sourceId = ? AND channelCategory = ?",
                        arrayOf<Any>(channel.id, dropped, channel.category)
                    )
                }
                database.getCommentDao().insertRelations(refs.filter { it.sourceId !in stored })
                database.getCommentDao().updateRelations(refs.filter { it.sourceId in stored })
            }
        }
        Log.d("ConfClient", "Conf refreshed: ${fresh.size} channels, ${gone.size} removed")
    }
}
