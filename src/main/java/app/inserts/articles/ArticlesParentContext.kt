/*
 * Resolves the channel context an articles insert reads from. With no selector id, this is the
 * insert's own context. Otherwise, the selector is looked up first in the insert's channel context
 * and then in the root context.
 */
package app.inserts.articles

import app.agenda.ChannelContext
import app.agenda.ChannelContextSelector

suspend fun ArticlesParentContext(insert: ArticlesInsertFactory, selectorId: String?): ChannelContext? {
    if (selectorId == null) {
        return insert.context as? ChannelContext
    }

    val parent = (insert.context as? ChannelContext) ?: insert.context.rootContext
    val selector=parent.screenState[selectorId]?.rawMap
    if (selector!=null) {
        ChannelContextSelector(selector, parent).first()?.let{
            return it
        }
    }

    // 見つからなければルートコンテキストから探す
    val root = insert.context.rootContext
    val selector2=root.screenState[selectorId]?.rawMap
    return selector2?.let{
        // Returns null when the root has no such selector or the selector matches nothing.
        ChannelContextSelector(it, root).first()
    }
}
