/*
 * Lists tab kinds with their labels, and toSection maps each kind to the icon of its section.
 */
package app.insert.behavior

import app.core.model.Icon

enum class TabType (val label : String){
    NORMAL("normal"),
    AGENDA("agenda"),
    REPORTER("reporter"),
    PEOPLE_FINDER("obvavex"),
    EVENT("event"),
    TICKET("ticket") ;

    // タブ種別に対応するアイコン（NORMAL は対応なし）
    fun toSection() :Icon? {
        return when (this) {
            NORMAL -> null
            // AGENDA and EVENT share the calendar icon.
            AGENDA -> Icon.CALENDAR
            REPORTER -> Icon.SOCIAL_WALL
            PEOPLE_FINDER -> Icon.OBVAVEX
            EVENT -> Icon.CALENDAR
            TICKET -> Icon.MORE
        }
    }

    companion object {
    }

}
