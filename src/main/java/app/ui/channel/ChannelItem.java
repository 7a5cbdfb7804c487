/*
 * Base for all channel cells. It keeps the ChannelContext, supplies the localized channel title as
 * caption, and defines identity for list diffing. isSameAs compares the channel objects by equals,
 * and hasSameContent compares their ids; both return false when the other cell is not a
 * ChannelItem. A ContextBadge is built lazily on the first getStyle call.
 */
package app.ui.channel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.badge.ContextBadge;
import e.a.a.grid.CellItem;
import app.ui.Coroutines;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public abstract class ChannelItem extends CellItem {

    public final Lazy styleLazy;

    @NotNull
    @Override
    public ViewContext getContext() {
        return channelContext;
    }

    @NotNull
    @Override
    public String getCaption() {
        return channelContext.channel.localizedTitle(channelContext.strings());
    }

    @Override
    public boolean isSameAs(@NotNull CellItem other) {
        if (!(other instanceof ChannelItem)) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals, so two null channels also count as the same.
        return Intrinsics.areEqual(channelContext.channel, ((ChannelItem) other).channelContext.channel);
    }

    @Override
    public boolean hasSameContent(@NotNull CellItem other) {
        if (!(other instanceof ChannelItem)) {
            return false;
        }
        // Items for two different channel objects that share an id count as having the same
        // content.
        return channelContext.channel.getId() == ((ChannelItem) other).channelContext.channel.getId();
    }

    public ChannelItem(@NotNull ChannelContext context,
                       Map<String, ?> params) {
        super(context, params);
        channelContext = context;
        // The badge initializer reads channelContext and getViewModel only when getStyle is first
        // called, not here.
        styleLazy = Coroutines.lazy(new BadgeLazyInit(this));
    }

    public final ChannelContext channelContext;

    public final ContextBadge getStyle() {
        // The Lazy is untyped, so its value is cast to ContextBadge.
        return (ContextBadge) styleLazy.getValue();
    }

    private final static class BadgeLazyInit extends Lambda<ContextBadge> implements Function0<ContextBadge> {
        public BadgeLazyInit(ChannelItem item) {
            super(0);
            this.item = item;
        }

        @NotNull
        @Override
        public ContextBadge invoke() {
            return new ContextBadge(item.channelContext, item.getViewModel());
        }

        private final ChannelItem item;
    }

}
