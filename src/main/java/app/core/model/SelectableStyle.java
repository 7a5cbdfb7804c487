/*
 * Extends CardStyle with bar, icon and text styling for selectable items, and builds a
 * ColorStateList that shows the icon color when checked and UNSELECTED_ICON_COLOR otherwise.
 */
package app.core.model;

import android.content.res.ColorStateList;

import app.agenda.ViewContext;

import java.util.Map;

public abstract class SelectableStyle extends CardStyle {
    /**
     * A negated attribute matches the unchecked state, so each state gets exactly one of the two
     * colors, and both colors go through getColor with its yellow fallback.
     */
    public ColorStateList createColorStateList() {
        return new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}},
            new int[]{getIconColor(), getColor(StyleKey.UNSELECTED_ICON_COLOR)});
    }

    public SelectableStyle(ViewContext context, Map<String, ? extends Object> map, ThemeConfig themeConfig) {
        super(context, map, themeConfig);
    }

    public int getBarColor() {
        return getColor(StyleKey.BAR_COLOR);
    }

    public TextStyle getTextStyle() {
        return buildTextStyle(StyleKey.FONT, StyleKey.TEXT_COLOR);
    }

    public int getIconColor() {
        return getColor(StyleKey.ICON_COLOR);
    }
}
