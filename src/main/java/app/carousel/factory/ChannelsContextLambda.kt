/*
 * Resolves a channel context for a selector id by running the selector stored in the tab's channel
 * context, then falling back to the root context's selector; returns null if neither selector is
 * found or matches anything.
 */
package app.carousel.factory

import app.agenda.ChannelContext
import app.agenda.ChannelContextSelector

suspend fun ChannelsContextLambda(selectorId: String, tab: ChannelCarouselFactory): ChannelContext? {
    // If tab.context is not a ChannelContext, parent is already the root, so the fallback below
    // repeats the same lookup.
    val parent = (tab.context as? ChannelContext) ?: tab.context.rootContext
    val selector=parent.screenState[selectorId]?.rawMap
    if (selector!=null) {
        ChannelContextSelector(selector, parent).first()?.let{
            return it
        }
    }

    // 見つからなければルートコンテキストから探す
    val root = tab.context.rootContext
    val selector2=root.screenState[selectorId]?.rawMap
    return selector2?.let{
        ChannelContextSelector(it, root).first()
    }
}
