package app.ui.attach;

import app.agenda.ViewContext;

/**
 * Style of a text row of a table whose value the user edits.
 */
public class EditableProfileTextItem extends ProfileTextItem {

    public EditableProfileTextItem(ViewContext context) {
        super(context);
    }
}
