/*
 * Turns a user into top bar title text by rendering a template with that user bound as "user". The
 * template source is the top bar model's TEMPLATE string, or a full-name template when none is
 * set; it goes through the translator's getProject, and the environment's template engine then
 * compiles it.
 */
package app.navbar;

import java.io.StringWriter;

import app.core.model.StyleKey;
import app.engine.user.User;
import app.i18n.Translator;
import app.ui.Coroutines;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileTemplateRenderer extends Lambda<String> implements Function1<User, String> {
    public final ProfileRenderContext context;

    public ProfileTemplateRenderer(ProfileRenderContext profileRenderContext) {
        super(1);
        this.context = profileRenderContext;
    }

    @Override
    public String invoke(User user) {
        String empty = "";
        // A null user, or a top bar whose title is hidden, yields an empty string before any
        // template work.
        if (user == null || this.context.owner.topBarModel.isTitleHidden()) {
            return empty;
        }
        Translator translator = this.context.owner.environment.getTranslator();
        String configuredTemplate = this.context.owner.topBarModel.getString(StyleKey.TEMPLATE);
        String source = translator.getProject(configuredTemplate == null ? "{{ user.fullName }}" : configuredTemplate);
        com.mitchellbosecke.pebble.template.PebbleTemplate template = this.context.owner.environment.getTemplateEngine().getTemplate(source);
        StringWriter stringWriter = new StringWriter();
        // IOException is rethrown unchecked because Function1.invoke declares no checked
        // exceptions; the writer itself is an in-memory StringWriter.
        try { template.evaluate(stringWriter, Coroutines.mapOf(new Pair<>("user", user))); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        return stringWriter.toString();
    }
}
