package app.ui.channel

import androidx.lifecycle.LiveDataScope
import app.channel.bundle.ArticleBundle
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The block of a channel cell's image LiveData: for the channel's current articles it emits the
 * cell's image and sets its title (see ThumbnailResolver).
 */
class ChannelArticlesBlock(
    private val articles: List<ArticleBundle>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val parent: ChannelGridItem
) : (LiveDataScope<String?>, Continuation<Unit>) -> Any? {
    override fun invoke(scope: LiveDataScope<String?>, completion: Continuation<Unit>): Any? =
        suspend { ThumbnailResolver(articles, parent).invoke(scope) }.startCoroutineUninterceptedOrReturn(completion)
}
