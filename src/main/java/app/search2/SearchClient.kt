/*
 * Turns a search reply into stored rows for one channel. storeSearchResponse parses the reply's
 * sources using labels from RemoteConfig, builds channel-to-source relations and timeline articles
 * with their tag rows, then writes everything in one Room transaction. Sources and relations are
 * each split into those already stored and new ones, so stored rows go through the update path and
 * the rest through the insert path.
 */
package app.search2

import app.channel.dao.ArticleDaoImpl
import app.channel.dao.ArticleRecordDaoImpl
import app.channel.dao.ChannelDaoImpl
import app.channel.dao.extra.ContentDaoImpl
import app.channel.model.ArticleTag as ArticleSection
import app.channel.model.Channel
import app.channel.model.Source
import app.channel.model.TimelineArticle
import app.channel.model.ref.ChannelRef
import app.config.RemoteConfig
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.search.json.SearchResponse
import com.renmetix.androidcore.engine.timeline.json.Article
import androidx.room.withTransaction

class SearchClient(
    val searchService: SearchService,
    val database: CoreDatabase,
    private val remoteConfig: RemoteConfig
) {

    /** Runs one search of [query] into the search channel (SearchJob): clears it, asks search.mpl, stores the reply. */
    suspend fun search(channel: Channel, query: String) = SearchJob(this, channel, query)()

    suspend fun storeSearchResponse(json: SearchResponse, channelInDb: Channel) {
        val sourcesJson = json.sources
        val sources = sourcesJson.map { Source.fromJson(it, remoteConfig.labels) }

        // Stored sources are merged with the reply's own, so an article whose source is only in
        // the database still finds a match below.
        val channelSources = (database.getSyncDao() as ChannelDaoImpl).getAllSources()
        val allSources = sources + channelSources

        // distinct drops duplicates when the reply lists the same source twice with equal sort, so
        // each relation is written once.
        val channelRelations = sources.map { source ->
            ChannelRef(
                channelInDb.id,
                source.id,
                source.sort,
                channelInDb.category
            )
        }.distinct()

        // The comma-separated tag string becomes a list here; an article with tags "a,b" later
        // yields two section rows.
        val searchArticles = json.articles?.map { article ->
            Article(
                article.articleId,
                article.cdate,
                article.mdate,
                article.sources,
                article.author,
                article.authorUid,
                article.title,
                article.link,
                article.descr,
                article.media,
                article.content,
                article.meta,
                article.tags?.split(","),
                article.numLikes,
                article.numComments,
                article.liked,
                article.intro
            )
        }

        val cacheEntries = mutableListOf<ArticleSection>()
        val timelineArticles = mutableListOf<TimelineArticle>()

        // index is the article's position in the reply and becomes its order in the channel;
        // skipped articles leave gaps in that numbering.
        searchArticles!!.forEachIndexed { index, article ->

            if (article.sources == null) return@forEachIndexed

            // The article is attached to the first of its sources that is known
            val sourceId =
                article.sources!!.firstOrNull { sourceId -> allSources.any { it.id == sourceId } }
                    ?: return@forEachIndexed

            val timelineArticle = TimelineArticle.fromJson(
                article,
                sourceId,
                channelInDb.id,
                channelInDb.category,
                index,
                article.hasVideo(),
                article.authorUid
            )

            // Each tag gets its own row tying the article to that tag within the article's channel
            // and category.
            article.tags.orEmpty().forEach { tag ->
                cacheEntries.add(
                    ArticleSection(
                        tag,
                        timelineArticle.id,
                        timelineArticle.channelId,
                        timelineArticle.channelCategory
                    )
                )
            }

            timelineArticles.add(timelineArticle)
        }

        // All writes run in one transaction, so a failure leaves none of this reply half-stored.
        database.withTransaction {

            // Relations are only touched when the reply brings sources; an empty source list
            // leaves stored relations as they were.
            if (sources.isNotEmpty()) {
                // Sources whose id is already stored go to putSources, and the rest go to
                // relevantChannelSources.
                val existingSources = sources.filter { source ->
                    channelSources.any { it.id == source.id }
                }
                (database.getSyncDao() as ChannelDaoImpl).putSources(existingSources)

                val newSources = sources.filter { source ->
                    channelSources.any { it.id == source.id }.not()
                }
                (database.getSyncDao() as ChannelDaoImpl).relevantChannelSources(newSources)

                val existingRelations = (database.getCommentDao() as ContentDaoImpl).relationship(
                    channelInDb.id,
                    channelInDb.category
                )

                // A relation counts as stored only when channel id, category and source id all
                // match, so stored relations are updated and only unseen ones are inserted.
                val existingRelationsUpdated =
                    channelRelations.filter { channelRelation ->
                        existingRelations.any {
                            it.channelId == channelRelation.channelId &&
                                    it.channelCategory == channelRelation.channelCategory &&
                                    it.sourceId == channelRelation.sourceId
                        }
                    }

                val newRelations =
                    channelRelations.filter { channelRelation ->
                        existingRelations.any {
                            it.channelId == channelRelation.channelId &&
                                    it.channelCategory == channelRelation.channelCategory &&
                                    it.sourceId == channelRelation.sourceId
                        }.not()
                    }

                if (newRelations.isNotEmpty()) {
                    database.getCommentDao().insertRelations(newRelations)
                }

                if (existingRelationsUpdated.isNotEmpty()) {
                    database.getCommentDao().updateRelations(existingRelationsUpdated)
                }
            }

            // Empty lists are skipped, so a reply with no usable articles writes no article or tag
            // rows.
            if (timelineArticles.isNotEmpty()) {
                (database.getFeedDao() as ArticleDaoImpl).insertArticles(timelineArticles)
            }

            if (cacheEntries.isNotEmpty()) {
                (database.getCacheDao() as ArticleRecordDaoImpl).insertArticleSections(cacheEntries)
            }
        }
    }
}
