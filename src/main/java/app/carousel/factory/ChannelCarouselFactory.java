/*
 * Turns an insert's "channel" parameter into a thumbnail cell. The channel string is resolved to a
 * ChannelContext, and that context then builds the thumb with the normal channel layout.
 */
package app.carousel.factory;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.insert.Insert;
import e.a.a.grid.CellItem;
import app.json.JsonMapsKt;
import app.ui.Coroutines;
import app.ui.channel.ChannelLayout;

import java.util.Map;

public final class ChannelCarouselFactory extends Insert {
    @Override
    public CellItem toCell() {
        Map<String, Object> params = fetchParams();
        String stringOrNull;
        ChannelContext channelContext;
        // The cell is null when there are no params, when there is no "channel" string, or when
        // the lookup yields no context. The context is only resolved when a string is present.
        if (params != null && (stringOrNull = JsonMapsKt.entry(params, "channel", false, 2).value(String.class, true)) != null) {
            channelContext = (ChannelContext) Coroutines.runBlocking(null, (scope, continuation) -> ChannelsContextLambdaKt.ChannelsContextLambda(stringOrNull, this, (kotlin.coroutines.Continuation) continuation), 1, null);
        } else {
            channelContext = null;
        }
        return channelContext != null ? channelContext.createThumb(ChannelLayout.NORMAL, fetchParams()) : null;
    }

    public ChannelCarouselFactory(Map<String, ? extends Object> data, ViewContext context) {
        super(data, context);
    }
}
