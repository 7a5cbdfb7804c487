/*
 * Card style built from a view context and the given map, with null passed as the style's third
 * argument.
 */
package app.navbar;

import app.agenda.ViewContext;
import app.core.model.CardStyle;

import java.util.Map;

public final class NavBarDefaults extends CardStyle {

    public NavBarDefaults(ViewContext viewContext, Map<String, ? extends Object> fauxMap) {
        super(viewContext, fauxMap, null);
    }
}
