/*
 * Card style for settings header cells, built from a ThemeConfig with no value map; the layout
 * type is always CellType.SETTINGS_HEADER. createSizeRules sets only two fonts, title at 18 and
 * body at 16, each made by Typography.Companion.create from a single size.
 */
package app.table;

import app.agenda.RootNode;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.ThemeConfig;
import app.core.model.Typography;

import java.util.Map;

public final class SettingsHeaderTheme extends CardStyle {
    public final CellType style;

    public SettingsHeaderTheme(RootNode context, ThemeConfig theme)  {
        super(context, null, theme);
        this.style = CellType.SETTINGS_HEADER;
    }

    @Override
    public CellType getLayoutType()  {
        return this.style;
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules()  {
        kotlin.Pair[] gs = new kotlin.Pair[2];
        Typography.Companion companion = Typography.Companion;
        gs[0] = new kotlin.Pair<>(StyleKey.TITLE_FONT, companion.create(18.0F));
        gs[1] = new kotlin.Pair<>(StyleKey.BODY_FONT, companion.create(16.0F));
        return kotlin.collections.MapsKt.mapOf(gs);
    }

}
