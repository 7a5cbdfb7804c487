package app.navbar

import app.agenda.ViewContext
import app.i18n.Translator
import com.mitchellbosecke.pebble.PebbleEngine

/** What the greeting bar's title template is rendered with (see ProfileTemplateRenderer). */
class ProfileRenderContext(@JvmField val owner: Owner) {

    /** The bar whose title shows the template, and where the template is rendered. */
    class Owner(@JvmField val topBarModel: TopBarModel, @JvmField val environment: Environment)

    /** The translations and the template engine of the view context the bar is shown in. */
    class Environment(private val context: ViewContext) {
        fun getTranslator(): Translator = context.strings()

        fun getTemplateEngine(): PebbleEngine = context.imageLoader
    }
}
