/*
 * A MessageStyle variant with a smaller, narrower size table and colour aliases. Only the body
 * font size is defined, at 12, instead of the parent's three entries. Body text colour is aliased
 * to the light text colour, and text background colour to the title text colour.
 */
package app.grid.message;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.StyleKey;
import app.core.model.ThemeConfig;
import app.core.model.Typography;

import java.util.Map;

public final class CompactMessageStyle extends MessageStyle {

    public CompactMessageStyle(ViewContext context, Map<String, ? extends Object> properties, ThemeConfig themeConfig) {
        super(context, properties, themeConfig);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // META_FONT and AUTHOR_FONT get no entry here, unlike in MessageStyle.
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(StyleKey.BODY_FONT, Typography.companion.create(12.0f)));
    }

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        // Each pair maps a key to the key whose value it should take.
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(StyleKey.BODY_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                   new kotlin.Pair<>(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.TITLE_TEXT_COLOR));
    }

}
