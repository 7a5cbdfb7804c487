/*
 * Extends the channel grid cell with a layout of its own, uses ChannelIconThumbStyle for both
 * createViewModel and createStyle, and adds a thumb icon string read from the channel's info
 * properties. The icon is not read in the constructor. ThumbIconLazyInit computes it on the first
 * access of thumbIconLazy, and the lazy holds the result after that.
 */
package app.ui.channel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.agenda.ChannelContext;
import app.core.model.CardStyle;
import app.insert.behavior.InsertField;
import app.json.JsonValue;
import app.ui.channel.style.ChannelIconThumbStyle;
import app.ui.channel.style.ChannelStyle;
import com.renmetix.uprevent.R;
import app.ui.Coroutines;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * A channel thumbnail cell that also carries the channel's thumb icon.
 */
public final class ChannelIconThumbItem extends ChannelGridItem {
    @NotNull
    @Override
    public CardStyle createViewModel() {
        return new ChannelIconThumbStyle(channelContext, getStyleParams());
    }

    // Uses ChannelIconThumbStyle vs ChannelStyle
    @NotNull
    @Override
    public ChannelStyle createStyle() {
        return new ChannelIconThumbStyle(channelContext, getStyleParams());
    }

    @Override
    public int getViewType() {
        // Returns the icon-thumb layout kept in its own field; the parent's layoutRes still holds
        // the plain thumbnail layout.
        return iconThumbLayout;
    }


    public final Lazy thumbIconLazy;

    public final int iconThumbLayout;

    public ChannelIconThumbItem(@NotNull ChannelContext context,
                                Map<String, ?> params) {
        super(context, params);
        // The initializer keeps a reference to this item and only reads the channel when the lazy
        // value is first requested.
        thumbIconLazy = Coroutines.lazy(new ThumbIconLazyInit(this));
        iconThumbLayout = R.layout.cell_channel_icon_thumb;
    }

    private final static class ThumbIconLazyInit extends Lambda<String> implements Function0<String> {
        public ThumbIconLazyInit(ChannelIconThumbItem item) {
            super(0);
            this.item = item;
        }

        @Override
        public String invoke() {
            // Stays null when the channel has no THUMB_ICON info property.
            String thumbIcon = null;

            JsonValue infoProperty = item.channelContext.channel
                    .getInfoProperty(InsertField.THUMB_ICON);
            if (infoProperty != null) {
                // castTo with String.class returns an Object, so the result is cast to String for
                // the return type.
                thumbIcon = (String) infoProperty
                        .castTo(String.class, true);
            }
            return thumbIcon;
        }

        private final ChannelIconThumbItem item;
    }
}
