package app.ui.attach;

import app.agenda.ViewContext;
import app.core.model.CardStyle;

/**
 * Style of a text row of a table (its key and value texts), from the style of the given context.
 */
public class ProfileTextItem extends CardStyle {

    public ProfileTextItem(ViewContext context) {
        super(context, null, null);
    }
}
