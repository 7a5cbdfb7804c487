/*
 * Selectable style for the navigation bar. It aliases generic bar keys to top-bar style keys,
 * resolves a background image and derives the bar size from isBarShown, which subclasses override.
 * The constructor reads the localized OK text once and fixes the layout type to NAVIGATION_BAR.
 */
package app.navbar;

import java.util.Map;

import app.agenda.ViewContext;
import app.core.model.CellType;
import app.core.model.Icon2;
import app.core.model.SelectableStyle;
import app.core.model.StyleKey;
import app.i18n.StringKey;

public class NavBarStyle extends SelectableStyle {

    public final String okText;
    public boolean shown;
    public final CellType barType;

    @Override
    public Map<StyleKey, StyleKey> createFontAliases() {
        // Generic keys point at top-bar keys, while both transparent-bar colours share
        // THEME_COLOR.
        kotlin.Pair[] pairs = new kotlin.Pair[6];
        pairs[0] = new kotlin.Pair(StyleKey.BAR_COLOR, StyleKey.TOP_BAR_COLOR);
        pairs[1] = new kotlin.Pair(StyleKey.ICON_COLOR, StyleKey.TOP_BAR_ICON_COLOR);
        pairs[2] = new kotlin.Pair(StyleKey.TEXT_COLOR, StyleKey.TOP_BAR_TEXT_COLOR);
        pairs[3] = new kotlin.Pair(StyleKey.FONT, StyleKey.TITLE_FONT);
        pairs[4] = new kotlin.Pair(StyleKey.TRANSPARENT_BAR_ICON_COLOR, StyleKey.THEME_COLOR);
        pairs[5] = new kotlin.Pair(StyleKey.TRANSPARENT_BAR_TEXT_COLOR, StyleKey.THEME_COLOR);
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    public final Icon2 getBackgroundImage() {
        // A name known to the screen state yields that Icon2; any other name is wrapped in a new
        // Icon2 with a null second argument; no value gives null.
        String image = resolveValue(StyleKey.BACKGROUND_IMAGE).getAs(String.class, false);
        Icon2 icon = null;
        if (image != null) {
            icon = context.getScreenState().findIcon(image);
            if (icon == null) {
                icon = new Icon2(image, null);
            }
        }

        return icon;
    }

    public Integer getBarTint() {
        return null;
    }

    public Integer getBarTitleColor() {
        return null;
    }

    @Override
    public CellType getLayoutType() {
        return this.barType;
    }

    public int getContentHeight() {
        // Truncates the text size toward zero, so 17.9 becomes 17.
        return (int) getTextStyle().getSize();
    }

    /** The text appearance of the expanded title, or null for the bar's default. */
    public Integer getExpandedTitleStyle() {
        return null;
    }

    public boolean isBarShown() {
        return false;
    }

    public int getBarSize() {
        // Here this is always 56, because isBarShown returns false; subclasses that return true,
        // such as StaticNavBar, get 126.
        return this.isBarShown() ? 126 : 56;
    }

    public NavBarStyle(ViewContext context) {
        super(context, null, null);
        this.okText = context.getHistory().getText(StringKey.OK);
        this.shown = true;
        this.barType = CellType.NAVIGATION_BAR;
    }
}
