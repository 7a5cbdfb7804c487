package app.core.model

/**
 * The kind of cell or screen part a style belongs to. The label names its layout config: a
 * style of that kind reads "config.<label>" (and "<label>.theme") from the remote config.
 * NONE stands for no layout config of its own.
 */
enum class CellType(val label: String) {
    AD("ad"),
    AGENDA("agenda"),
    AGENDA_LIST_HEADER("agendaListHeader"),
    AGENDA_ROW("agendaRow"),
    ARTICLE_BRICK_CELL("articleBrickCell"),
    ARTICLE_DETAIL("articleDetail"),
    CAROUSEL("carousel"),
    CAROUSEL_ITEM("carouselItem"),
    CHANNELS_GRID("channelsGrid"),
    CHANNEL_ICON_THUMB("channelIconThumb"),
    CHANNEL_THUMB("channelThumb"),
    CHANNEL_TITLE_THUMB("channelTitleThumb"),
    COMMENTS_VIEW("commentsView"),
    COMMENT_CELL("commentCell"),
    CONVERSATION_ROW("conversationRow"),
    DETAIL_MAGAZINE("detailMagazine"),
    EVENT_CHANNEL_THUMB("eventChannelThumb"),
    EVENT_HEADER("eventHeader"),
    EVENT_TICKET("eventTicket"),
    FORM("form"),
    IMAGE_CELL_ITEM("imageCellItem"),
    LIST("list"),
    MAGAZINE_VIEW("magazineView"),
    NAVIGATION_BAR("navigationBar"),
    NIKOS_BOX("nikosBox"),
    NONE("none"),
    PROFILE_DETAIL("profileDetail"),
    SETTINGS_HEADER("settingsHeader"),
    TOOL_BAR("toolBar"),
    WEB_VIEW_TAB("webViewTab"),
    WELCOME_VIEW("welcomeView"),
    WIZARD("wizard")
}
