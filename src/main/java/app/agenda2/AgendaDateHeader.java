/*
 * A grid cell item that heads a group of agenda entries for one date. Its label is the date in the
 * long date format of the default locale, and its caption is the full weekday name in the layout's
 * locale. Both are null when the date is null. Two headers count as the same item, and as having
 * the same content, exactly when their dates are equal. So a header whose date changes is treated
 * as a different item. Its view model is a list-header style built from the agenda style's
 * context, overrides and theme override.
 */
package app.agenda2;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import e.a.a.grid.CellItem;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class AgendaDateHeader extends CellItem {
    public final Date date;
    public final AgendaStyle style;
    public final int layoutRes;

    @Override
    public CardStyle createViewModel() {
        CardStyle cardStyle = style;
        return new AgendaListHeaderStyle(cardStyle.context, cardStyle.overrides, cardStyle.themeOverride);
    }

    public AgendaDateHeader(Date date, AgendaStyle style, ViewContext context, Map<String, ? extends Object> elementParams) {
        super(context, elementParams);
        Intrinsics.checkNotNullParameter(style, "agendaStyle");
        Intrinsics.checkNotNullParameter(context, "context");
        // The layout resource id is also returned as the view type, so every date header shares
        // one view type.
        int layout = com.renmetix.uprevent.R.layout.cell_agenda_header;

        this.date = date;
        this.style = style;
        this.layoutRes = layout;
    }

    @Override
    public String getLabel() {
        // Style 1 is DateFormat.LONG, formatted with the JVM default locale, unlike getCaption,
        // which uses the layout's locale.
        if (date != null) return SimpleDateFormat.getDateInstance(1).format(date);
        return null;
    }

    @Override
    public boolean isSameAs(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (!(other instanceof AgendaDateHeader)) {
            return false;
        }
        // Intrinsics.areEqual is null-safe, so two headers that both have a null date are equal.
        return Intrinsics.areEqual(this.date, ((AgendaDateHeader) other).date);
    }

    @Override
    public boolean hasSameContent(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (!(other instanceof AgendaDateHeader)) {
            return false;
        }
        return Intrinsics.areEqual(this.date, ((AgendaDateHeader) other).date);
    }

    @Override
    public int getViewType() {
        return layoutRes;
    }

    // Weekday name in the layout's locale
    @Override
    public String getCaption() {
        if (date != null) return new SimpleDateFormat("EEEE", getLayoutConfig().getLocale()).format(date);
        return null;
    }
}
