/*
 * Top bar style built on StaticNavBar that returns fixed values: a bar size of 42, title colour
 * -1, the small expanded title style, a content height of 350 and an upward gradient.
 */
package app.navbar;

import android.graphics.Typeface;

import app.agenda.ViewContext;
import app.core.model.Direction;
import app.core.model.StyleKey;
import app.core.model.TextStyle;

import kotlin.Pair;

public final class DefaultTopBarStyle extends StaticNavBar {
    @Override
    public int getBarSize() {
        return 42;
    }

    @Override
    public Integer getBarTitleColor() {
        return -1;
    }

    @Override
    public Integer getExpandedTitleStyle() {
        return com.renmetix.uprevent.R.style.ExpandedTitleSmall;
    }

    @Override
    public int getContentHeight() {
        return 350;
    }

    @Override
    public Direction getGradientDirection() {
        return Direction.UP;
    }

    /**
     * Takes only the typeface from the BODY_FONT lookup; the colour is -1 and the size is fixed at
     * 15.0, whatever size the lookup pairs with the typeface.
     */
    public final TextStyle createBodyFont() {
        Pair resolveFont = getFont(StyleKey.BODY_FONT);
        Typeface typeface = (Typeface) resolveFont.getFirst();
        ((Number) resolveFont.getSecond()).floatValue();
        return new TextStyle(typeface, -1, 15.0f);
    }

    public DefaultTopBarStyle(ViewContext viewContext) {
        super(viewContext);
    }
}
