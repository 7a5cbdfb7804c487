package app.navigation.routes.profiledetail;

import app.agenda.ViewContext;
import app.core.model.CellType;
import app.core.model.StyleKey;
import app.core.model.Typography;
import app.navbar.TopBarModel;
import app.navigation.routes.profiledetail.config.FormSectionsProvider;
import app.ui.Coroutines;

import java.util.Map;

/**
 * Style settings for the profile detail view.
 */
public final class ProfileDetailViewModel extends TopBarModel {
    public final b0.c subtitle;
    public final b0.c style;

    /**
     * Both initializers read outer state when they run, not while this constructor runs.
     */
    public ProfileDetailViewModel(ViewContext context, Map<String, ?> params) {
        super(context, params);
        final class SubtitleInitializer extends b0.u.c.j implements b0.u.b.a<String> {
            SubtitleInitializer() {
                super(0);
            }

            @Override
            public String c() {
                // The subtitle comes from the SUBTITLE_FIELD style entry, so it follows whatever
                // params this model holds.
                return ProfileDetailViewModel.this.getStyleString(StyleKey.SUBTITLE_FIELD);
            }
        }
        this.subtitle = Coroutines.lazy(new SubtitleInitializer());
        final class StyleInitializer extends b0.u.c.j implements b0.u.b.a<ProfileDetailStyle> {
            StyleInitializer() {
                super(0);
            }

            @Override
            public ProfileDetailStyle c() {
                // The style is an inner instance, so its sections are built from this model's root
                // context and params.
                return ProfileDetailViewModel.this.new ProfileDetailStyle();
            }
        }
        this.style = Coroutines.lazy(new StyleInitializer());
    }

    @Override
    public Map<StyleKey, Typography> getDefaultFonts() {
        // These are the defaults for the header and meta fonts, used when no font is styled.
        return b0.p.f.y(new b0.g[]{new b0.g<>(StyleKey.HEADER_FONT, new Typography(19.0f, 24.0F, 28.0F)), new b0.g<>(StyleKey.META_FONT, new Typography(13.0F, 18.0F, 21.0F))});
    }

    @Override
    public CellType getCellType() {
        return CellType.PROFILE_DETAIL;
    }

    /**
     * Uses the same cell type as the outer model, so both resolve the same styling.
     */
    public final class ProfileDetailStyle extends FormSectionsProvider {
        @Override
        public CellType getCellType() {
            return CellType.PROFILE_DETAIL;
        }

        public ProfileDetailStyle() {
            super(ProfileDetailViewModel.this.context.getRootContext(), ProfileDetailViewModel.this.params);
        }
    }
}
