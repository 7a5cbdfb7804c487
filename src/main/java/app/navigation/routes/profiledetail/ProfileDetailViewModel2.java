package app.navigation.routes.profiledetail;

import androidx.lifecycle.MutableLiveData;

import app.action.StateViewModel;
import app.agenda.ProfileContext;
import app.channel.model.Profile2;
import app.navbar.NavigationBarConfig;
import app.navbar.TopBarModel;
import app.navigation.routes.profiledetail.config.ProfileDetailSectionAdapter;

import java.util.Map;

/**
 * The profile detail screen: one person's profile as a table (an action row of the contact
 * actions the profile allows, then the configured field sections) under a top bar with the
 * person's name. The click handlers of the table run the contact actions through this model.
 */
public final class ProfileDetailViewModel2 extends StateViewModel {
    public final ProfileContext context;
    public final Map<String, ?> params;
    /** The style model: top bar, fonts and the configured sections. */
    public final ProfileDetailViewModel style;
    public final Profile2 profile;
    /** The table the layout shows. */
    public final ProfileDetailSectionAdapter controller;

    public ProfileDetailViewModel2(ProfileContext context, Map<String, ?> params, ProfileDetailViewModel style) {
        this.context = context;
        this.params = params;
        this.style = style;
        this.profile = context.getProfile();
        this.controller = new ProfileDetailSectionAdapter(context,
                (ProfileDetailViewModel.ProfileDetailStyle) style.style.getValue(),
                new PhoneNumberClickHandler(this), new EmailClickHandler(this),
                new InAppMessageClickHandler(this), new WhatsAppClickHandler(this));
        publishState();
    }

    /** The line under the name: the profile text at the style's subtitle field, if any. */
    public String getSubtitle() {
        String field = (String) style.subtitle.getValue();
        return field != null ? profile.getProfileString(field) : profile.getJobTitle();
    }

    /** Publishes the top bar of this screen (titled with the person's name) as this model's state. */
    public void publishState() {
        NavigationBarConfig config = TopBarModel.buildConfig$default(style, profile.getFullName(), false, null, null, 12, null);
        ((MutableLiveData<NavigationBarConfig>) getState()).setValue(config);
    }
}
