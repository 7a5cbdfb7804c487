/*
 * Channel cell that shows a title with a thumbnail, using its own layout resource and a
 * ChannelTitleThumbStyle as its view model. Caption and diffing identity come from ChannelItem.
 */
package app.ui.channel;

import app.agenda.ChannelContext;
import app.core.model.CardStyle;
import app.ui.channel.style.ChannelTitleThumbStyle;
import com.renmetix.uprevent.R;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * A channel shown as a title with a thumbnail.
 */
public final class ChannelTitleThumbItem extends ChannelItem {

    @Override
    public int getViewType() {
        // Returns the title-thumb layout fixed in the constructor.
        return layoutRes;
    }

    @NotNull
    @Override
    public CardStyle createViewModel() {
        return new ChannelTitleThumbStyle(channelContext, getStyleParams());
    }

    public final int layoutRes;

    public ChannelTitleThumbItem(@NotNull ChannelContext context, Map<String, ?> params) {
        super(context, params);
        layoutRes = R.layout.cell_channel_title_thumb;
    }
}
