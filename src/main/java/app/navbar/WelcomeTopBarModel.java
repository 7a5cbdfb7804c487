/*
 * Style model for the welcome view with no backing map. It reports the WELCOME_VIEW layout, gives
 * body and title fonts three-step size rules, resolves an avatar icon with a fixed fallback and
 * reads a hide-labels flag.
 */
package app.navbar;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;
import app.core.model.Icon2;
import app.core.model.StyleKey;
import app.core.model.Typography;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public class WelcomeTopBarModel extends CardStyle {
    public final CellType tabType = CellType.WELCOME_VIEW;

    public WelcomeTopBarModel(ViewContext viewContext) {
        super(viewContext, null, null);
    }

    @Override
    public CellType getLayoutType() {
        return this.tabType;
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // Body font steps are 10, 12 and 14, and title font steps are 12, 16 and 20.
        return MapsKt.mapOf(new Pair<>(StyleKey.BODY_FONT, new Typography(10.0f, 12.0f, 14.0f)), new Pair<>(StyleKey.TITLE_FONT, new Typography(12.0f, 16.0f, 20.0f)));
    }

    /**
     * Starts from the "avatar_fallback" icon. When AVATAR_FALL_BACK names an icon the config
     * knows, it returns a copy of that icon made with its own name and the fallback icon;
     * otherwise it returns the fallback.
     */
    public final Icon2 avatarImage() {
        Icon2 icon2 = new Icon2("avatar_fallback", null);
        String string = getString(StyleKey.AVATAR_FALL_BACK);
        if (string != null) {
            Icon2 configured = getConfig().getIcon(string);
            if (configured != null) {
                icon2 = configured.copy(configured.getName(), icon2);
            }
        }
        return icon2;
    }

    /**
     * False unless HIDE_LABELS is set to true.
     */
    public final boolean hideLabels() {
        Boolean bool = getBoolean(StyleKey.HIDE_LABELS);
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }
}
