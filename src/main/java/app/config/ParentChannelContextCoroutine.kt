/*
 * Looks up the article's channel through the root database DAO by channelId and wraps it in a
 * ChannelContext, returning null when none is found.
 */
package app.config

import app.agenda.ArticleContext
import app.agenda.ChannelContext
import app.agenda.ViewContext

class ParentChannelContextCoroutine(private val context: ViewContext) {

    suspend fun run(): ChannelContext? {
        val channelRepository = context.root.database.userDao
        return channelRepository.getPlatformChannelById((context as ArticleContext).article.channelId)?.let {
            ChannelContext(it, context.root)
        }
    }

}
