/*
 * Configures the top bar model of the profile detail screen: size rules for the header and meta
 * fonts, a lazily read subtitle and a lazily built ProfileDetailStyle. The style is an inner
 * class, so it reads this model's context and overrides, and the section adapter uses it as its
 * form model.
 */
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
    /**
     * Subtitle text looked up under StyleKey.SUBTITLE_FIELD, held in a kotlin.Lazy so the lookup
     * waits for the first access.
     */
    public final kotlin.Lazy subtitle;
    /**
     * Holds a ProfileDetailStyle tied to this instance, built on first access.
     */
    public final kotlin.Lazy style;

    public ProfileDetailViewModel(ViewContext context, Map<String, ?> params) {
        super(context, params);
        final class SubtitleInitializer extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {
            SubtitleInitializer() {
                super(0);
            }

            @Override
            public String invoke() {
                return ProfileDetailViewModel.this.getString(StyleKey.SUBTITLE_FIELD);
            }
        }
        // The initializers are installed after super(context, params) returns, so the lookups they
        // run later see the state TopBarModel set up.
        this.subtitle = Coroutines.lazy(new SubtitleInitializer());
        final class StyleInitializer extends kotlin.jvm.internal.Lambda<ProfileDetailStyle> implements kotlin.jvm.functions.Function0<ProfileDetailStyle> {
            StyleInitializer() {
                super(0);
            }

            @Override
            public ProfileDetailStyle invoke() {
                return ProfileDetailViewModel.this.new ProfileDetailStyle();
            }
        }
        this.style = Coroutines.lazy(new StyleInitializer());
    }

    @Override
    public Map<StyleKey, Typography> createSizeRules() {
        // Only the header and meta font keys get size rules from this model, each as one
        // Typography with three sizes.
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair<>(StyleKey.HEADER_FONT, new Typography(19.0f, 24.0F, 28.0F)), new kotlin.Pair<>(StyleKey.META_FONT, new Typography(13.0F, 18.0F, 21.0F))});
    }

    @Override
    public CellType getLayoutType() {
        return CellType.PROFILE_DETAIL;
    }

    public final class ProfileDetailStyle extends FormSectionsProvider {
        @Override
        public CellType getLayoutType() {
            return CellType.PROFILE_DETAIL;
        }

        public ProfileDetailStyle() {
            // The section configuration is resolved against the root context with the outer
            // model's overrides, so both models share the same overrides.
            super(ProfileDetailViewModel.this.context.getRootContext(), ProfileDetailViewModel.this.overrides);
        }
    }
}
