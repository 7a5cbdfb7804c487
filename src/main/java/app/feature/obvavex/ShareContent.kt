package app.feature.obvavex

import app.agenda.ArticleContext
import app.agenda.ViewContext
import app.article.detail.ArticleDetailContext
import app.channel.model.TimelineArticle
import app.config.FeatureType
import app.config.RemoteConfig
import app.i18n.Translator
import com.mitchellbosecke.pebble.PebbleEngine
import com.mitchellbosecke.pebble.template.PebbleTemplate
import java.io.Writer

/**
 * What an article offers to the comments and share actions: whether comments are on (the remote
 * config's comments feature), and the strings, templates, data and link settings the share text
 * is built from.
 */
class ShareContent(
    private val screenState: RemoteConfig?,
    private val context: ArticleContext
) {
    /** Comments are offered when the remote config's comments feature is on. */
    fun isAvailable(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val section = screenState?.getSectionConfig(FeatureType.COMMENTS)?.castTo(Map::class.java, true) as Map<String, Any?>?
        return FeatureConfiguration(section ?: emptyMap()).isEnabled()
    }

    /** The UI strings and the template engine of the article's context. */
    val resources: ShareResources
        get() = ShareResources(context)

    /** The values the share templates see: the article's template data. */
    fun templateData(): Map<String, Any?> = context.buildTemplateData(ArticleDetailContext(context, null))

    fun article(): TimelineArticle = context.article

    /** The share feature's settings (such as "linkType"), or null when the config has none. */
    @Suppress("UNCHECKED_CAST")
    fun properties(): Map<String, Any?>? =
        screenState?.getSectionConfig(FeatureType.SHARE)?.castTo(Map::class.java, true) as Map<String, Any?>?

    fun articleContext(): ArticleContext = context
}

class ShareResources(private val context: ViewContext) {
    fun strings(): Translator = context.strings()

    fun templateFactory(): ShareTemplates = ShareTemplates(context.imageLoader)
}

/** Compiles template texts (Pebble syntax) with the app's template engine. */
class ShareTemplates(private val engine: PebbleEngine) {
    fun compile(template: String?): ShareTemplate = ShareTemplate(engine.getLiteralTemplate(template.orEmpty()))
}

class ShareTemplate(private val template: PebbleTemplate) {
    /** Writes the template, rendered with the data, to the writer. */
    fun execute(writer: Writer, data: Map<String, Any?>) {
        template.evaluate(writer, data)
    }
}
