/*
 * A CardStyle built from a view context alone. Both constructors pass null properties and a null
 * theme config to CardStyle, so the map, theme config and flags arguments have no effect.
 */
package app.grid.notification;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.ThemeConfig;

import java.util.Map;

public final class BubbleTheme extends CardStyle {

    public BubbleTheme(ViewContext context) {
        this(context, null, null, 0);
    }

    public BubbleTheme(ViewContext context, Map map, ThemeConfig themeConfig, int flags) {
        super(context, null, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
