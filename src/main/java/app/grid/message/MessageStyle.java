/*
 * A card style for messages: it sets the body, meta and author font sizes and builds the body text
 * style and the avatar fallback icon from the style's properties and theme config.
 */
package app.grid.message;

import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.Icon2;
import app.core.model.StyleKey;
import app.core.model.TextStyle;
import app.core.model.ThemeConfig;
import app.core.model.Typography;

import java.util.Map;

public class MessageStyle extends CardStyle {
    public MessageStyle(ViewContext context, Map<String, ? extends Object> properties, ThemeConfig themeConfig) {
        super(context, properties, themeConfig);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // Body 14, meta 10, author 11; subclasses may replace the whole table.
        return kotlin.collections.MapsKt.mapOf(
            new kotlin.Pair<>(StyleKey.BODY_FONT, Typography.companion.create(14.0f)),
            new kotlin.Pair<>(StyleKey.META_FONT, Typography.companion.create(10.0f)),
            new kotlin.Pair<>(StyleKey.AUTHOR_FONT, Typography.companion.create(11.0f))
        );
    }

    public final TextStyle createBodyTextStyle() {
        // Looks up the typeface of the resolved body font family and falls back to
        // Typeface.DEFAULT when storage has none, so the TextStyle never gets a null typeface.
        Typeface typeface = context.getStorage().findTypeface(resolveFontFamily(StyleKey.BODY_FONT));
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        // The colour comes from the primary bubble text key, not the body font's own colour.
        int color = getColor(StyleKey.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR);
        Intrinsics.checkNotNullExpressionValue(typeface, "typeface");
        return new TextStyle(typeface, color, 60.0f);
    }

    public final Icon2 getAvatarFallbackStyle() {
        // Used as-is unless AVATAR_FALL_BACK names an icon that the config can find.
        Icon2 fallbackStyle = new Icon2("avatar_fallback", null);
        String string = getString(StyleKey.AVATAR_FALL_BACK);
        if (string != null) {
            Icon2 icon = getConfig().findIcon(string);
            if (icon != null) {
                // Keeps the found icon's name and passes the default icon as the copy's second
                // argument.
                fallbackStyle = icon.copy(icon.getName(), fallbackStyle);
            }
        }
        return fallbackStyle;
    }

}
