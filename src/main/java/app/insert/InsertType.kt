/*
 * Lists the kinds of insert, each paired with the string code that identifies it; @JvmField
 * exposes code as a plain Java field.
 */
package app.insert

enum class InsertType (@JvmField val code :String){
    TEXT ("text"),
    CHANNEL_TITLE ("channelTile"),
    ARTICLES ("articles"),

    SURVEY ("survey"),
    POLL ("s_poll"),
    AD_PLUGIN ("plugin_ad"),
    AD_IMG ("img"),
    PLUGIN ("plugin"),

    IMAGE ("image"),

    CHANNELS ("channels"),
    EVENT_HEADER ("eventHeader")
    ;

    companion object {
    }
}
