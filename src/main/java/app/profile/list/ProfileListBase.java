package app.profile.list;

import app.agenda.ViewContext;
import app.channel.empty.BaseGridLayout;
import app.core.model.StyleKey;

import java.util.Map;

/**
 * Grid style of a list of profile cells (people finder, birthdays, conversation members): the
 * grid settings of BaseGridLayout, plus whether rows can be checked (multi-select) and whether a
 * divider separates the rows.
 */
public class ProfileListBase extends BaseGridLayout {

    public ProfileListBase(ViewContext context, Map<String, ? extends Object> styleParams) {
        super(context, styleParams);
    }

    /** Rows show a check mark for membership in the shown collection; off by default. */
    public boolean isMultiSelect() {
        return false;
    }

    /** A separator is drawn between rows unless the style's showSeparator says false. */
    public boolean isDividerShown() {
        Boolean show = getBoolean(StyleKey.SHOW_SEPARATOR);
        return show == null || show;
    }
}
