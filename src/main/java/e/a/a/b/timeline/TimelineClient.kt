/*
 * Keeps the local Room feed of timeline articles in step with the timeline service, either by
 * refreshing channels or by fetching single articles. The load and refresh methods turn each
 * channel into an ArticleCollectionSpec with createRequestSpecFor and pass the specs to
 * refreshBySpecs. That method merges articles already stored and downloads the rest one at a time.
 * The by-link and detail methods convert one article into an ArticleDetail, and
 * downloadChannelArticles attaches fetched articles to channels. Every service call shown is sent
 * with the language from resolveLanguage, and only load and refresh are serialized by the shared
 * mutex.
 */
package e.a.a.b.timeline

import android.util.Log
import androidx.room.withTransaction
import app.common.util.request.encodeQuery
import app.extensions.executeRequest
import app.conf.client.ConfClient
import app.channel.model.ArticleTag
import app.channel.model.Channel
import app.channel.model.Source
import app.channel.model.TimelineArticle
import app.config.RemoteConfigClient
import app.engine.user.UserProfileRepository
import app.json.JsonProvider
import app.json.mapType
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import com.renmetix.androidcore.engine.timeline.json.Article
import com.renmetix.androidcore.engine.timeline.json.ArticleDetailResponse
import com.renmetix.androidcore.engine.timeline.json.TimelineRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale

public class TimelineClient(
    internal val service: TimelineService,
    private val database: CoreDatabase,
    private val remoteConfigClient: RemoteConfigClient,
    private val confClient: ConfClient,
    private val userProfileRepository: UserProfileRepository,
) {
    /**
     * Held by load and refresh for the whole request, merge and insert, so two refreshes cannot
     * interleave their reads and writes of the same rows. Mutex is not reentrant, so calling load
     * or refresh from inside a locked block would suspend forever.
     */
    private val mutex = Mutex()

    init {
        JsonProvider.get().adapter<Map<String, Any?>>(mapType)
    }

    /**
     * Marks an article that came back in a collection response but has no stored row for that
     * channel and category. The sort field is the article's index in the response list, so it
     * keeps its position once it is downloaded later.
     */
    data class MissingArticle(
        val articleId: Long,
        val channelId: Long,
        val channelCategory: String,
        val sort: Int
    )

    /**
     * Returns null when the link cannot be encoded into a query or the request yields nothing.
     * Nothing is written to the database on this path.
     */
    public suspend fun downloadArticleByLink(
        link: String
    ): ArticleDetail? {
        val query = encodeQuery(mapOf("link" to link))
        val response = if (query != null) {
            executeRequest { service.fetchArticleByLink(query, resolveLanguage()) }
        } else {
            null
        }

        response ?: return null

        /**
         * The response is rebuilt as an Article whose sources are reduced to their IDs, while the
         * full source objects are passed alongside, so the shared detail parser can be reused.
         */
        return parseArticleDetailFromJson(
            ArticleDetailResponse(
                Article(
                    id = response.id,
                    cdate = response.cdate,
                    mdate = response.mdate,
                    sources = response.sources.map { it.id },
                    author = response.author,
                    authorUid = response.authorUid,
                    title = response.title,
                    link = response.link,
                    descr = response.descr,
                    media = response.media,
                    content = response.content,
                    meta = response.meta,
                    tags = response.tags,
                    numLikes = response.numLikes,
                    numComments = response.numComments,
                    liked = response.liked,
                    intro = response.intro,
                ),
                response.sources
            )
        )
    }


    /**
     * Each field takes the update's value when it is non-null and otherwise keeps the cached one.
     * For example, a null item.title with a cached title of "A" keeps "A". The sort is always
     * replaced by the new position, and an empty or null source list from the update keeps the
     * cached sourceId.
     */
    private fun mergeArticle(
        cached: TimelineArticle,
        sort: Int,
        item: Article
    ): TimelineArticle {
        // The video flag is only recomputed when the update carries media.
        val coverMedia: Boolean =
            if (item.media != null) {
                item.hasVideo()
            } else {
                cached.coverMedia
            }

        return cached.copy(
            cdate = item.cdate ?: cached.cdate,
            mdate = item.mdate ?: cached.mdate,
            link = item.link ?: cached.link,
            title = item.title ?: cached.title,
            intro = item.intro ?: cached.intro,
            content = item.content ?: cached.content,
            descr = item.descr ?: cached.descr,
            authorId = item.authorUid ?: cached.authorId,
            authorName = item.author ?: cached.authorName,
            media = item.media ?: cached.media,
            meta = item.meta ?: cached.meta,
            numberOfLikes = item.numLikes ?: cached.numberOfLikes,
            numberOfComments = item.numComments ?: cached.numberOfComments,
            liked = item.liked ?: cached.liked,

            sort = sort,
            coverMedia = coverMedia,

            sourceId = item.sources?.firstOrNull() ?: cached.sourceId
        )
    }

    /**
     * Runs on the IO dispatcher and picks the first source ID of the article that belongs to the
     * channel's sources in the given category. If none matches, it returns null and the article is
     * dropped. The article's sources list must be non-null, because the !! throws otherwise.
     */
    private suspend fun createArticleEntity(
        articleSource: Article,
        channelId: Long,
        category: String,
        sort: Int
    ): TimelineArticle? = withContext(Dispatchers.IO) {

        val channelSources = database.syncDao.sourcesForChannel(channelId, category)

        val matchedSourceId = articleSource.sources!!
            .firstOrNull { sourceId ->
                channelSources.any { it.id == sourceId }
            }
            ?: return@withContext null

        TimelineArticle.fromJson(
            article = articleSource,
            sourceId = matchedSourceId,
            channelId = channelId,
            channelCategory = category,
            sort = sort,
            hasVideo = articleSource.hasVideo()
        )
    }


    /**
     * The map is keyed by article ID, with each value listing channel IDs. The keys are sent as
     * the batch and each fetched article is looked up by its own ID. For example, {10 to [1, 2],
     * 11 to []} requests "10, 11". Article 10 gets a row for each of channels 1 and 2 that has a
     * matching source, and article 11 takes the fallback branch.
     */
    public suspend fun downloadChannelArticles(
        articlesByChannels: Map<Long, List<Long>>,
    ) {
        // Channel IDs from the values that are not among the user's channels cause a configuration
        // refresh before any article is fetched.
        val myChannels = database.userDao.getAllChannels()
        val allChannelIds = articlesByChannels.values.flatten().distinct()
        val missingChannelIds = allChannelIds.filter { channelId ->
            myChannels.none { it.id == channelId }
        }

        // Any failure here, from the configuration refresh to the inserts, is logged and
        // swallowed, so callers get no error signal.
        try {
            // Channels that are not known locally require a fresh configuration first.
            if (missingChannelIds.isNotEmpty()) {
                confClient.refresh()
            }

            val batch = articlesByChannels.keys.joinToString()

            // An empty map produces an empty string, so no request is made.
            if (batch.isEmpty()) {
                return
            }

            val response = service.fetchArticlesByIds(batch, resolveLanguage())

            if (response == null || response.articles.isEmpty()) {
                return
            }

            val articles = ArrayList<TimelineArticle>()
            val tags = ArrayList<ArticleTag>()

            for (item in response.articles) {
                // A missing key or an empty channel list both lead to the fallback branch below.
                val channelIds = articlesByChannels[item.article.id.toLong()]
                if (!channelIds.isNullOrEmpty()) {
                    articles.addAll(channelIds.mapNotNull { channelId ->
                        val sourceIds = database.syncDao.sourcesForChannel(channelId, "platform_channel")
                            .map { it.id }
                        val source = item.sources.firstOrNull { sourceIds.contains(it.id) }
                        if (source != null) {
                            // These rows get a null sort, while the fallback branch uses -1.
                            val entity = TimelineArticle.fromJson(
                                article = item.article,
                                sourceId = source.id,
                                channelId = channelId,
                                channelCategory = "platform_channel",
                                sort = null,
                                hasVideo = item.article.hasVideo()
                            )
                            // One tag row is written per tag name, keyed to the entity ID and this
                            // channel, so a tag repeats for each channel the article is attached
                            // to.
                            val tagNames = item.article.tags
                            if (!tagNames.isNullOrEmpty()) {
                                for (tag in tagNames) {
                                    tags.add(ArticleTag(tag, entity.id, channelId, "platform_channel"))
                                }
                            }
                            entity
                        } else {
                            null
                        }
                    })
                } else {
                    // Without explicit channels, use the channel of the first known source.
                    var channelId: Long? = null
                    // The predicate records the channel of each source as a side effect and stops
                    // at the first source that has a channel-source mapping. The channelId is a
                    // var captured by the lambda, so the later uses need !! because it cannot be
                    // smart-cast.
                    val source = item.sources.firstOrNull {
                        channelId = database.syncDao.channelSourceBySourceId(it.id)?.channelId
                        channelId != null
                    }
                    val sourceId = source?.id
                    if (channelId != null && sourceId != null) {
                        val entity = TimelineArticle.fromJson(
                            article = item.article,
                            sourceId = sourceId,
                            channelId = channelId!!,
                            channelCategory = "platform_channel",
                            sort = -1,
                            hasVideo = item.article.hasVideo()
                        )
                        val tagNames = item.article.tags
                        if (!tagNames.isNullOrEmpty()) {
                            for (tag in tagNames) {
                                tags.add(ArticleTag(tag, entity.id, channelId!!, "platform_channel"))
                            }
                        }
                        articles.add(entity)
                    }
                }
            }

            // Articles are inserted before their tag rows. Items that matched no source add
            // neither an article nor tags.
            if (articles.isNotEmpty()) {
                database.feedDao.insertAll(articles)
            }

            if (tags.isNotEmpty()) {
                database.cacheDao.insertArticleSections(tags)
            }
        } catch (e: Throwable) {
            Log.e("TimelineClient", "Error loading articles", e)
        }
    }

    /**
     * A channel with no sources makes createRequestSpecFor return null, which leaves an empty
     * list, so refreshBySpecs returns without a request.
     */
    public suspend fun load(
        channel: Channel,
        offset: Int,
        max: Int,
    ) {
        locked {
            val collections = listOfNotNull(
                createRequestSpecFor(
                    channel = channel,
                    offset = offset,
                    max = max
                )
            )
            refreshBySpecs(
                collections = collections
            )
        }
    }

    public suspend fun refresh(
        channels: List<Channel>
    ) {
        // Channels without sources are dropped from the request instead of failing it.
        locked {
            // All channels go into a single request under one lock, each with offset 0 and max 24.
            val collections = channels.mapNotNull { item ->
                createRequestSpecFor(
                    channel = item,
                    offset = 0,
                    max = 24
                )
            }

            refreshBySpecs(
                collections = collections
            )
        }
    }

    /** Refreshes the articles of every given channel (see refresh). */
    public suspend fun refreshArticles(channels: List<Channel>) = refresh(channels)

    /**
     * Behaves exactly like refresh, taking the same lock.
     */
    public suspend fun refreshChannels(channels: List<Channel>) = refresh(channels)

    /** Stores the articles of the given ids (see downloadChannelArticles). */
    public suspend fun loadArticles(articlesByChannels: Map<Long, List<Long>>) =
        downloadChannelArticles(articlesByChannels)

    /**
     * Builds the detail without storing it. The first source of the response decides everything,
     * and an empty sources list makes first() throw. The channel ID is that of the first
     * platform_channel channel linked to the source, or 0 when there is none.
     */
    public suspend fun parseArticleDetailFromJson(
        articleDetailResponse: ArticleDetailResponse
    ): ArticleDetail {
        val article = articleDetailResponse.article
        val sourceId = articleDetailResponse.sources.first().id

        val channel = database.userDao.getChannelsForSource(sourceId)
        val currentChannelId: Long =
            channel
                .firstOrNull { it.category == "platform_channel" }?.id ?: 0

        val localArticle = TimelineArticle.fromJson(
            article = article,
            sourceId = sourceId,
            channelId = currentChannelId,
            channelCategory = "platform_channel",
            sort = -1,
            hasVideo = article.hasVideo()
        )

        val sourceJson = articleDetailResponse.sources.first()
        val remoteConfig = remoteConfigClient.getRemoteConfig()

        // Labels come from the remote config when it is available and are null otherwise.
        val source = Source.fromJson(sourceJson, remoteConfig?.labels)

        return ArticleDetail(
            localArticle,
            source,
            article.tags ?: emptyList()
        )
    }

    /**
     * Builds the ArticleDetail of the response (see parseArticleDetailFromJson) and stores its
     * article, with one tag row per tag, before returning it.
     */
    public suspend fun storeArticleDetail(
        articleDetailResponse: ArticleDetailResponse
    ): ArticleDetail {
        val detail = parseArticleDetailFromJson(articleDetailResponse)
        val article = detail.article
        // The article row is written first, and the tag rows reuse its ID, channel and category.
        database.feedDao.insertAll(listOf(article))
        if (detail.tags.isNotEmpty()) {
            database.cacheDao.insertArticleSections(detail.tags.map { tag ->
                ArticleTag(tag, article.id, article.channelId, article.channelCategory)
            })
        }
        return detail
    }

    private suspend fun locked(block: suspend () -> Unit) {
        mutex.withLock {
            block()
        }
    }

    /**
     * Sends all specs in one fetchArticles call, then handles the response in two phases.
     */
    private suspend fun refreshBySpecs(
        collections: List<ArticleCollectionSpec>
    ) {
        if (
            collections.isEmpty()
        ) {
            return
        }

        val rawCollections = coroutineScope {
            service.fetchArticles(
                TimelineRequestBody(collections, resolveLanguage())
            ).collections
        }

        // Known articles are merged in place; the others are collected for a separate download.
        val missingArticles = database.withTransaction {
            val missing = ArrayList<MissingArticle>()
            for (rawCollection in rawCollections) {
                // Response collections are matched to specs by ID, since each spec carries the
                // channel ID as a string. Collections with no matching spec, or with a spec
                // lacking a category, are skipped.
                val spec = collections.firstOrNull { it.channelId == rawCollection.id } ?: continue
                val channelId = spec.channelId.toLong()
                val category = spec.channelCategory ?: continue
                val merged = ArrayList<TimelineArticle>()
                // The sort is the index in the response. For example, with articles [A, B, C]
                // where only B is not stored, A is merged with sort 0, C with sort 2, and B is
                // queued as missing with sort 1.
                for ((sort, item) in rawCollection.articles.withIndex()) {
                    val articleId = item.id.toLong()
                    val cached = database.feedDao.findBundle(articleId, channelId, category)?.article
                    if (cached != null) {
                        merged.add(mergeArticle(cached, sort, item))
                    } else {
                        missing.add(MissingArticle(articleId, channelId, category, sort))
                    }
                }
                if (merged.isNotEmpty()) {
                    database.feedDao.insertAll(merged)
                }
            }
            missing
        }

        // Each missing article costs one detail request, made one after another. Articles whose
        // sources match none of the channel's sources are discarded by createArticleEntity.
        val mappedArticles = missingArticles.mapNotNull { missingArticle ->
            val articleSource = executeRequest { service.fetchArticleDetail(missingArticle.articleId, resolveLanguage()).article }
            createArticleEntity(
                articleSource,
                missingArticle.channelId,
                missingArticle.channelCategory,
                missingArticle.sort
            )
        }

        if (mappedArticles.isNotEmpty()) {
            database.feedDao.insertAll(mappedArticles)
        }
    }

    /**
     * Keeps only the given articles that already have a row in the target channel with the same
     * sourceId. It copies them into that channel with sort 0 and inserts them.
     */
    public suspend fun updateAnyExistingBookmarks(
        articles: List<TimelineArticle>,
        target: Channel
    ) {
        val articles = articles.filter { article ->
            val cache = database.feedDao.findBundle(
                article.id,
                target.id,
                target.category
            )

            // With no stored row the left side is null, so such an article survives only if its
            // own sourceId is also null.
            val cachedArticleFromCache = cache?.article ?:
                null

            // Only records that share the source of the given article count as the same article.
            cachedArticleFromCache?.sourceId == article.sourceId
        }

        val attached = articles.map { item ->
            item.copy(
                channelId = target.id,
                channelCategory = target.category,
                sort = 0
            )
        }

        if (attached.isNotEmpty()) {
            database.feedDao.insertAll(attached)
        }
    }

    /**
     * Resolves the language in this order: the cached user's variation language, then the remote
     * config's language, then the device locale's language. For example, a user with no variation
     * language and no remote config gets Locale.getDefault().language.
     */
    internal fun resolveLanguage(): String {
        val user = userProfileRepository.readCachedUser()
        val variation =
            user?.variationLanguage ?:
                remoteConfigClient.getRemoteConfig()?.resolveLanguage()
        val language = variation
            ?: Locale.getDefault().language
        return language
    }

    /**
     * Returns null for a channel with no sources in its category, which callers treat as skipping
     * that channel.
     */
    public suspend fun createRequestSpecFor(
        channel: Channel,
        offset: Int,
        max: Int
    ): ArticleCollectionSpec? {
        val allSources = database.syncDao.sourcesForChannel(channel.id, channel.category)

        if (allSources.isEmpty()) {
            return null
        }

        val language = resolveLanguage()
        // When the resolved language differs from the channel's language, no mdate is sent, so the
        // request is not limited by the stored rows' newest mdate. For example, a channel stored
        // in "de" while the resolved language is "en" is sent with a null mdate. Otherwise the
        // newest stored mdate for the channel and category is sent.
        val maxMdate = if (
            resolveLanguage() != channel.language
        ) {
            Log.i("TimelineClient", "The variationLanguage appears to have changed, not sending an mdate.")

            null
        } else {
            database.feedDao.maxMdate(channel.id, channel.category)
        }
        // The channel ID string is passed twice. refreshBySpecs matches the response collection's
        // ID against the spec's channelId.
        return ArticleCollectionSpec(
            channel.id.toString(),
            channel.id.toString(),
            channel.category,
            allSources.map { item -> item.id },
            max,
            offset,
            maxMdate
        )
    }
}
