package app.core.engine.article.element

import app.article.element.MediaItem

/** The elements of an article body that is given as a JSON list of typed entries. */
object ArticleElement {
    /**
     * The entries of [content] that are media of a known type, in their order (see
     * [MediaItem.parseList]); content that is not such a list has none.
     */
    fun parse(content: String, articleId: Long): List<Any> = MediaItem.parseList(content, articleId)
}
