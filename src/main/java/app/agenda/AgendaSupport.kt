package app.agenda

import androidx.sqlite.db.SimpleSQLiteQuery
import app.channel.bundle.ArticleBundle
import app.channel.dao.ChannelDao
import app.channel.dao.CollectionDataSource
import app.channel.dao.extra.ConnectionRepository
import app.channel.model.ProfileCollectionRef
import app.channel.model.TimelineArticle
import app.config.RemoteConfig
import app.core.AppComponents
import app.core2.ProfilePlatform
import java.util.Locale

/** The remote config of the context, under the name the channel selector reads. */
val ViewContext.ScreenState: RemoteConfig get() = screenState

/** The locale that the app's texts are shown in (see [RemoteConfig.resolveLocale]). */
fun RemoteConfig.locale(): Locale = resolveLocale()

/** Whether the profile with [uid] belongs to the profile collection [collectionId]. */
fun CollectionDataSource.isInCollection(uid: String, collectionId: Long): Boolean =
    uid in getUidsByCollection(collectionId)

/** Stores the collection memberships, as [ConnectionRepository.insertCollectionRefs]. */
fun ConnectionRepository.insert(refs: List<ProfileCollectionRef>) = insertCollectionRefs(refs)

/** Every stored row of the article with this id, in whichever channel it is stored. */
fun ChannelDao.findByArticleId(articleId: Long): List<ArticleBundle> =
    findArticles(SimpleSQLiteQuery("SELECT * FROM Article WHERE id = ?", arrayOf<Any?>(articleId)))

/** Writes the changed articles back; a stored row with the same key is replaced. */
fun ChannelDao.update(articles: List<TimelineArticle>) = insertAll(articles)

/** A root context over the app's current remote config, or null while none is loaded. */
fun AppComponents.loadRootNode(): RootNode? =
    remoteConfigClient.remoteConfig?.let { RootNode(ProfilePlatform.ProfilePlatformBuilder(this).build(it)) }

/** A copy of the article detail whose author profile is [profile]. */
fun com.renmetix.androidcore.engine.timeline.ArticleDetail.copy(profile: app.channel.model.Profile2?) =
    copy(authorsProfile = profile)
