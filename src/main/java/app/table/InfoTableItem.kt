package app.table

import app.table.attach.LabelValueItem

/** An information row: a title and the value it names. */
open class InfoTableItem(title: String, info: String?, parent: TableController) :
    LabelValueItem(null, title, info, parent)

/** An information row shown with the info icon before its title. */
class InfoWithIconTableItem(title: String, info: String?, parent: TableController) :
    InfoTableItem(title, info, parent) {
    init {
        withIcon = true
    }
}
