/*
 * Top bar model that behaves like TopBarModel but reports the WEB_VIEW_TAB layout type.
 */
package app.navbar;

import app.agenda.ViewContext;
import app.core.model.CellType;

import java.util.Map;

public final class WebViewTopBarModel extends TopBarModel {
    public WebViewTopBarModel(ViewContext viewContext, Map<String, ? extends Object> map) {
        super(viewContext, map);
    }

    @Override
    public CellType getLayoutType() {
        return CellType.WEB_VIEW_TAB;
    }
}
