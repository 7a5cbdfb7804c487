/*
 * Magazine-cell style for one agenda row, reporting the AGENDA_ROW layout type. Its default sizes
 * are 16 for the title, location and speaker fonts and 14 for the meta, body, start-date and
 * end-date fonts. Its aliases tie the start and end date fonts and colors to the shared date keys.
 * They also tie the location, speaker and icon colors to the meta text color.
 */
package app.agenda2;

import app.agenda.ViewContext;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.ThemeConfig;
import app.core.model.Typography;
import app.ui.cell.article.MagazineCellStyle;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AgendaRowStyle extends MagazineCellStyle {
    /**
     * Field initializers run after the superclass constructor, so getColor already sees the
     * overrides passed to super; the color is read once, at construction.
     */
    public final int iconColor = getColor(StyleKey.ICON_COLOR);

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // Seven size rules; location and speaker are sized like the title (16), while the
        // remaining text keys share 14.
        return MapsKt.mapOf(TuplesKt.to(StyleKey.TITLE_FONT, Typography.companion.create(16.0f)), TuplesKt.to(StyleKey.META_FONT, Typography.companion.create(14.0f)), TuplesKt.to(StyleKey.BODY_FONT, Typography.companion.create(14.0f)), TuplesKt.to(StyleKey.START_DATE_FONT, Typography.companion.create(14.0f)), TuplesKt.to(StyleKey.END_DATE_FONT, Typography.companion.create(14.0f)), TuplesKt.to(StyleKey.LOCATION_FONT, Typography.companion.create(16.0f)), TuplesKt.to(StyleKey.SPEAKER_FONT, Typography.companion.create(16.0f)));
    }

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        // Seven alias pairs, each mapping a specific key to a shared one; ICON_COLOR maps to
        // META_TEXT_COLOR, which is where iconColor can get its value.
        return MapsKt.mapOf(TuplesKt.to(StyleKey.START_DATE_FONT, StyleKey.DATE_FONT), TuplesKt.to(StyleKey.END_DATE_FONT, StyleKey.DATE_FONT), TuplesKt.to(StyleKey.START_DATE_TEXT_COLOR, StyleKey.DATE_TEXT_COLOR), TuplesKt.to(StyleKey.END_DATE_TEXT_COLOR, StyleKey.DATE_TEXT_COLOR), TuplesKt.to(StyleKey.LOCATION_TEXT_COLOR, StyleKey.META_TEXT_COLOR), TuplesKt.to(StyleKey.SPEAKER_TEXT_COLOR, StyleKey.META_TEXT_COLOR), TuplesKt.to(StyleKey.ICON_COLOR, StyleKey.META_TEXT_COLOR));
    }

    public AgendaRowStyle(ViewContext context, Map<String, ? extends Object> overrides, ThemeConfig themeOverride) {
        super(context, overrides, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public CellType getLayoutType() {
        return CellType.AGENDA_ROW;
    }
}
