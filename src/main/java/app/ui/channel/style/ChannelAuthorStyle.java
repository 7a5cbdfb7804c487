/*
 * Box style for author channels. It adds an AUTHOR_FONT size of 14 to BoxStyle's size rules and
 * aliases AUTHOR_FONT to TITLE_FONT and AUTHOR_TEXT_COLOR to THEME_COLOR. MapsKt.plus returns a
 * new map in which the added entries replace any base entries with the same key.
 */
package app.ui.channel.style;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.agenda.ViewContext;
import app.core.model.StyleKey;
import app.core.model.ThemeConfig;
import app.core.model.Typography;
import app.ui.Coroutines;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class ChannelAuthorStyle extends BoxStyle {

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // The base rules are copied first and the author entry is added on top, so BoxStyle's own
        // table is left unchanged.
        return MapsKt.plus(super.createSizeRules(), Coroutines.mapOf(new Pair(StyleKey.AUTHOR_FONT, Typography.Companion.create(14.0f))));

    }

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        return MapsKt.plus(super.createFontAliases(),
                MapsKt.mapOf(new Pair<StyleKey, StyleKey>(StyleKey.AUTHOR_FONT,
                        StyleKey.TITLE_FONT),
                        new Pair<StyleKey, StyleKey>(StyleKey.AUTHOR_TEXT_COLOR,
                        StyleKey.THEME_COLOR))
        );
    }

    public ChannelAuthorStyle(@NotNull ViewContext context, Map<String, ?> params, ThemeConfig themeConfig) {
        super(context, params, null);
    }
}
