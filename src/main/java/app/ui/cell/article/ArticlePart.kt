package app.ui.cell.article

/**
 * Each part carries its string key; the empty companion object lets extension functions be
 * declared on ArticlePart itself.
 */
enum class ArticlePart(val key: String) {
    BYLINE("byline"),
    TITLE("title"),
    MEDIA("media"),
    @Suppress("unused")
    BODY("body");

    /** The part's key (the name the binding's order loop reads). */
    @JvmField
    val code: String = key

    companion object
}
