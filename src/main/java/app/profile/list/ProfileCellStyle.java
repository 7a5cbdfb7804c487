package app.profile.list;

import androidx.lifecycle.MutableLiveData;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.StyleKey;
import app.core.model.ThemeConfig;

import java.util.Map;

/**
 * Style of one profile cell: the profile field shown under the name (the style's subtitleField,
 * null for the job title), and whether the cell starts a new letter section, which the list sets
 * as the cells are mapped.
 */
public class ProfileCellStyle extends CardStyle {
    public final MutableLiveData<String> subtitle;
    /** True when the cell's last name starts with another letter than the cell before it. */
    public final MutableLiveData<Boolean> startsSection = new MutableLiveData<>(true);

    public ProfileCellStyle(ViewContext context, Map<String, ? extends Object> overrides, ThemeConfig themeOverride) {
        super(context, overrides, themeOverride);
        this.subtitle = new MutableLiveData<>(getString(StyleKey.SUBTITLE_FIELD));
    }
}
