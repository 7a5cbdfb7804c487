/*
 * Card style for an event ticket. Its layout is EVENT_TICKET. The four section headers are looked
 * up once from the channel's localized strings at construction. The alias map sends the title,
 * body and meta text colors to LIGHT_TEXT_COLOR and the background to THEME_COLOR. The close icon
 * is built lazily on first access.
 */
package app.ticket;

import app.agenda.ChannelContext;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.i18n.StringKey;
import app.ui.Coroutines;
import kotlin.collections.MapsKt;
import java.util.Map;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TicketDetailContext extends CardStyle {
    /**
     * Lazy close icon from TicketCloseAction, created on first getValue.
     */
    public final Lazy closeAction;
    public final String dateHeader;
    public final String eventHeader;
    public final String locationHeader;
    public final String participantHeader;
    public final boolean upperCaseMeta;

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        return MapsKt.mapOf(new Pair[]{new Pair(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.BODY_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.META_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.BACKGROUND_COLOR, StyleKey.THEME_COLOR)});
    }

    @Override
    public boolean isUpperCaseMeta() {
        return this.upperCaseMeta;
    }

    @Override
    public CellType getLayoutType() {
        return CellType.EVENT_TICKET;
    }

    public TicketDetailContext(ChannelContext channelContext, Map<String, ? extends Object> map) {
        // The map is passed to the superclass before the UPPER_CASE_META lookup below reads from
        // it.
        super(channelContext, map, null);
        Intrinsics.checkNotNullParameter(channelContext, "context");
        this.eventHeader = channelContext.getStrings().get(StringKey.TICKET_EVENT_HEADER);
        this.dateHeader = channelContext.getStrings().get(StringKey.TICKET_DATE_HEADER);
        this.locationHeader = channelContext.getStrings().get(StringKey.TICKET_LOCATION_HEADER);
        this.participantHeader = channelContext.getStrings().get(StringKey.TICKET_PARTICIPANT_HEADER);
        this.closeAction = Coroutines.lazy(TicketCloseAction.INSTANCE);
        Boolean it = getBoolean(StyleKey.UPPER_CASE_META);
        // Meta text is upper case unless the style sets UPPER_CASE_META to false; a missing value
        // means true.
        this.upperCaseMeta = it != null ? it.booleanValue() : true;
    }
}
