package app.agenda

/**
 * A layout config "type" string is matched against code, and the first match wins, so codes must
 * stay unique.
 */
enum class ChannelComponentType (@JvmField val code: String){
    MAGAZINE("magazine"),
    INDEX("index"),
    URL("url"),
    ARTICLE_DETAIL("articleDetail"),
    ARTICLE_DETAIL_POPUP("articleDetailPopup"),
    MASTER_DETAIL("masterDetail"),
    PLUGIN("plugin"),
    OBVAVEX("obvavex"),
    SETTINGS("settings"),
    MESSENGER("messenger"),
    NOTIFICATIONS("notifications"),
    ARTICLES_LIST("articlesList"),
    TICKET("ticket");

    companion object;
}
