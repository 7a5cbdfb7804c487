/*
 * Card style for the agenda list header cell. It reports the AGENDA_LIST_HEADER layout type and
 * hides the title unless the SHOW_TITLE override is set. Its default font sizes are 18 for titles
 * and 14 for body text, and it pairs the date font with the title font.
 */
package app.agenda2;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.ThemeConfig;
import app.core.model.Typography;
import app.ui.Coroutines;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AgendaListHeaderStyle extends CardStyle {
    public final CellType listHeaderType = CellType.AGENDA_LIST_HEADER;

    public AgendaListHeaderStyle(ViewContext context, Map<String, ? extends Object> overrides, ThemeConfig themeOverride) {
        super(context, overrides, themeOverride);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean isShowTitle() {
        // getBoolean gives null when SHOW_TITLE is not set; that case falls through to false, so
        // the title stays hidden by default.
        Boolean bool = getBoolean(StyleKey.SHOW_TITLE);
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    @Override
    public CellType getLayoutType() {
        return listHeaderType;
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        return MapsKt.mapOf(
                TuplesKt.to(StyleKey.TITLE_FONT, Typography.companion.create(18.0f)),
                TuplesKt.to(StyleKey.BODY_FONT, Typography.companion.create(14.0f)));
    }

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        // A single-entry map that links DATE_FONT to TITLE_FONT, built through Coroutines.mapOf
        // rather than MapsKt like the size rules.
        return Coroutines.mapOf(new Pair<>(StyleKey.DATE_FONT, StyleKey.TITLE_FONT));
    }

}
