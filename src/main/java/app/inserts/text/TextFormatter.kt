package app.inserts.text

import app.agenda.ViewContext
import app.insert.InsertCell
import java.io.StringWriter

/**
 * Formats the texts of an insert: each text is a template of the app's template engine, with the
 * signed-in user as "user" (as the top bar's greeting), so "Hello {{ user.fullName }}" names them.
 */
internal class TextFormatter(private val context: ViewContext) {
    fun format(text: String): String {
        val writer = StringWriter()
        context.imageLoader.getTemplate(text).evaluate(writer, mapOf("user" to context.currentUser))
        return writer.toString()
    }
}

internal fun InsertCell.getTextFormatter(): TextFormatter = TextFormatter(context)
