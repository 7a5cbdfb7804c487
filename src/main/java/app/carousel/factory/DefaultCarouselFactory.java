/*
 * Builds a ChannelsGridCell for an insert and chooses which context feeds it. A resolved parent
 * channel context comes first; otherwise a fallback is taken from the insert's own view context.
 */
package app.carousel.factory;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.insert.Insert;
import e.a.a.grid.CellItem;
import app.ui.Coroutines;

import java.util.Map;

public final class DefaultCarouselFactory extends Insert {
    @Override
    public CellItem toCell() {
        ViewContext channelContext = (ChannelContext) Coroutines.runBlocking(null, (scope, continuation) -> ChannelsParentContextKt.ChannelsParentContext(this, (kotlin.coroutines.Continuation) continuation), 1, null);
        if (channelContext == null) {
            // Fallback order: the root context when the insert asks for it; otherwise the view
            // context itself if it is already a ChannelContext; otherwise that context's root.
            if (isUseRootContext()) {
                channelContext = this.context.getRootContext();
            } else {
                ViewContext viewContext = this.context;
                ChannelContext parentContext = viewContext instanceof ChannelContext ? (ChannelContext) viewContext : null;
                if (parentContext != null) {
                    channelContext = parentContext;
                } else {
                    channelContext = viewContext.getRootContext();
                }
            }
        }
        return new ChannelsGridCell(channelContext, this, fetchParams());
    }

    public DefaultCarouselFactory(Map<String, ? extends Object> data, ViewContext context) {
        super(data, context);
    }
}
