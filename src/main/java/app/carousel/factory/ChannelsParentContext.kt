/*
 * Finds an insert's parent channel context from its "parent" param, which names a selector in the
 * screen state of either the root or the insert's context, as isUseRootContext decides.
 */
package app.carousel.factory

import app.agenda.ChannelContext
import app.agenda.ChannelContextSelector
import app.json.valueAt

suspend fun ChannelsParentContext(insert: DefaultCarouselFactory): ChannelContext? {
    val key =insert.params?.valueAt("parent")?.valueAs<String?>(String::class.java, logging = true)

    // A missing or non-string param falls back to the insert's own context.
    if (key == null) {
        return insert.context as? ChannelContext
    }
    val parent = if(insert.isUseRootContext)
        insert.context.rootContext
    else
        insert.context

    val selector=parent.screenState[key]?.rawMap
    if (selector!=null) {
        ChannelContextSelector(selector, parent).first()?.let{
            return it
        }
    }
    // 見つからなければ insert のコンテキストを返す
    return insert.context as? ChannelContext
}
