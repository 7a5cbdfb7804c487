package app.reporter.edit

import app.table.TableKeyed

/** The rows of the post editor, by the field of the post they edit. */
enum class EditPost(private val field: String) : TableKeyed {
    TITLE("title"),
    CONTENT("content"),
    MEDIA("media"),
    SOURCE("source");

    override val key: String get() = this.field
}
