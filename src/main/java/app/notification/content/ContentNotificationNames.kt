package app.notification.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.channel.bundle.ArticleBundle
import app.channel.dao.ArticleDaoImpl
import app.channel.dao.ChannelRepository
import app.channel.model.Channel
import app.channel.model.Source
import app.i18n.StringKey
import app.i18n.Translator
import app.posttype.PostType

/*
 * The names the content notifications read from the DAOs, the translator and the sources.
 */

/** The platform channel with this id, or null when none is stored. */
internal suspend fun ChannelRepository.getChannel(id: Long): Channel? = getPlatformChannelById(id)

/**
 * The article of a channel with its source and author, or null when it is not stored. Read off the
 * main thread, as the notification rows' text loaders run on it.
 */
internal suspend fun ArticleDaoImpl.getArticleBundle(articleId: Long, channelId: Long, channelCategory: String): ArticleBundle? =
    withContext(Dispatchers.IO) { findBundle(articleId, channelId, channelCategory) }

/** The stored article with this id, in whichever channel holds it, or null; read off the main thread. */
internal suspend fun ArticleDaoImpl.findArticle(articleId: Long): ArticleBundle? = withContext(Dispatchers.IO) { findById(articleId) }

/** The text of [key] in the current language. */
internal fun Translator?.localize(key: StringKey): String = checkNotNull(this) { "No translator" }.get(key)

/** The text of [key] in the current language. */
internal fun Translator?.getString(key: StringKey): String = localize(key)

/** Whether the source carries user posts (the social wall's reporter and open-social types). */
internal val Source.isSocial: Boolean
    get() = rawType == PostType.REPORTER.label || rawType == PostType.OPEN_SOCIAL.label
