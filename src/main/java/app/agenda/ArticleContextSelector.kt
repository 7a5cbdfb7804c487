/*
 * Turns a selector map into an article query. The optional channel entry is resolved lazily
 * through the root context's screen state. getQuery adds the channel, include and exclude filters,
 * getSortedQuery appends ordering to that, and first limits it to one row and loads it through the
 * feed DAO. The include and exclude blocks share one flag, so the source table is joined at most
 * once. Each call starts a new QueryBuilder, so a caller can change the returned builder without
 * affecting later calls.
 */
package app.agenda

import android.util.Log
import app.action.BackgroundDispatchers
import app.channel.model.Channel
import app.json.valueAt
import app.sql.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleContextSelector(data: Map<String, Any?>, val parent: ViewContext) : JsonDataMap(data) {
    private val dataSource = parent.getRootContext()

    /**
     * Computed once, on first access: it reads the channel id, finds that selector's raw map in
     * the root screen state and wraps it. The result is null when either the id or the selector is
     * missing, and that null is cached as well.
     */
    private val channel = lazy<ChannelContextSelector?> {
        data.valueAt("channel").castTo<String>(true)?.let { channelId ->
            dataSource.screenState.findSelector(channelId)?.rawMap?.let {
                ChannelContextSelector(it, dataSource)
            }
        }
    }

    /**
     * Returns null when no channel selector was resolved or when its first() yields nothing.
     */
    suspend fun findChannel(): Channel? {
        return channel.value?.first()?.channel
    }

    suspend fun getQuery(): QueryBuilder {
        val queryBuilder = QueryBuilder("article")
        // Any throwable raised below is logged and swallowed, and the builder is returned with
        // whatever clauses were added before the failure.
        try {
            val channel = findChannel()
            if (channel != null) {
                queryBuilder.innerJoin("channel", "article.channelId=channel.id")
                queryBuilder.where("channel.id=?", channel.id)
            }
            // This filter is always applied, whether or not a channel was found.
            queryBuilder.where("channelCategory = ?", "platform_channel")
            val includeData = data.valueAt("include").castTo<Map<String, Any?>>(true)
            val excludeData = data.valueAt("exclude").castTo<Map<String, Any?>>(true)
            // Set when the include block joins source, so the exclude block does not join the same
            // table a second time.
            var needInnerJoinSource = false
            if (includeData != null) {
                val kinds = includeData.valueAt("kind").castTo<List<String>>(true)
                    ?.takeIf {
                        it.isNotEmpty()
                    }
                val types = includeData.valueAt("type").castTo<List<String>>(true)
                    ?.takeIf {
                        it.isNotEmpty()
                    }
                val hasMedia = includeData.valueAt("hasMedia").castTo<Boolean>(true)
                if (hasMedia != null) {
                    queryBuilder.where("coverMedia = ?", hasMedia)
                }
                val includedIds = includeData.valueAt("id").castTo<List<String>>(true)?.takeIf {
                    it.isNotEmpty()
                }
                includedIds?.let {
                    // Ids that do not parse as Long are dropped, so ["12", "x"] gives [12]. If
                    // none parse, no id clause is added at all.
                    val longToList = it.mapNotNull { it.toLongOrNull() }
                    longToList.apply {
                        if (this.isNotEmpty()) {
                            queryBuilder.whereIn("id", this)
                        }
                    }
                }
                // Kinds take precedence: with kind ["a"] and type ["b"], only source.kind IN ('a')
                // is added and the types are ignored.
                if (kinds != null || types != null) {
                    needInnerJoinSource = true
                    queryBuilder.innerJoin("source", "source.id=article.sourceId")
                    if (kinds != null) {
                        queryBuilder.whereIn("source.kind", kinds)
                    } else if (types != null) {
                        queryBuilder.whereIn("source.rawType", types)
                    }
                }
                val tags = includeData.valueAt("tags").castTo<List<String>>(true)?.takeIf {
                    it.isNotEmpty()
                }
                if (tags != null) {
                    // The subquery collects distinct article ids from the tag table, so an article
                    // matches if any one of its tags is listed.
                    val subQuery = QueryBuilder("tag", "DISTINCT articleId")
                    subQuery.whereIn("tag", tags)
                    queryBuilder.whereInSubquery("article.id", subQuery)
                }
            }
            if (excludeData != null) {
                // Unlike include, exclude reads kind and type as single strings, not lists.
                val kind = excludeData.valueAt("kind").castTo<String>(true)
                val type = excludeData.valueAt("type").castTo<String>(true)
                val hasMedia = excludeData.valueAt("hasMedia").castTo<Boolean>(true)
                if (hasMedia != null) {
                    queryBuilder.where("coverMedia != ?", hasMedia)
                }
                val excludeIds = excludeData.valueAt("id").castTo<List<String>>(true)?.takeIf {
                    it.isNotEmpty()
                }
                excludeIds?.let {
                    val longToList = it.mapNotNull { it.toLongOrNull() }
                    longToList.apply {
                        if (this.isNotEmpty()) {
                            queryBuilder.whereNotIn("id", this)
                        }
                    }
                }
                // Kind again wins over type. The source join is added here only if the include
                // block did not already add it.
                if (kind != null || type != null) {
                    if (!needInnerJoinSource) {
                        queryBuilder.innerJoin("source", "source.id=article.sourceId")
                    }
                    if (kind != null) {
                        queryBuilder.where("source.kind IS NOT ?", kind)
                    } else if (type != null) {
                        queryBuilder.where("source.rawType != ?", type)
                    }
                }
                val excludeTags = excludeData.valueAt("tags").castTo<List<String>>(true)?.takeIf {
                    it.isNotEmpty()
                }
                if (excludeTags != null) {
                    // One ? placeholder is generated per tag (two tags give IN (?,?)) and the tags
                    // are bound as arguments, which drops any article carrying any listed tag.
                    queryBuilder.whereWithArgs(
                        "article.id NOT IN (SELECT DISTINCT articleId FROM tag WHERE tag IN (${excludeTags.joinToString(",") { "?" }}))",
                        excludeTags as List<Any>
                    )
                }
            }
        } catch (t: Throwable) {
            Log.e("ArticleContextSelector", "Error processing selector data", t)
        }
        return queryBuilder
    }

    suspend fun getSortedQuery(): QueryBuilder {
        val queryBuilder = getQuery()
        // Rows are ordered by sort, then cdate, then id, with id as the final tie-breaker.
        queryBuilder.orderBy("sort", true)
        queryBuilder.orderBy("cdate", false)
        queryBuilder.orderBy("id", false)
        return queryBuilder
    }

    /**
     * Returns the top row of the sorted query, or null when nothing matches. The DAO lookup runs
     * on the dispatcher derived from Dispatchers.IO, and only the wrapping into ArticleContext
     * happens back on the caller's context.
     */
    suspend fun first(): ArticleContext? {
        val queryBuilder = getSortedQuery()
        queryBuilder.limit(1)
        val query = queryBuilder.build()
        val articleContext =
            withContext(BackgroundDispatchers.toDispatcher(Dispatchers.IO)) {
                val channelDao = parent.getDatabase().feedDao
                channelDao.findArticles(query).firstOrNull()
            }
        return articleContext?.let {
            ArticleContext.fromArticleWithSource(
                it,
                parent
            )
        }
    }
}
