package unnamed

import app.table.TableSection

/** Diff callbacks of a table's sections: the same section object, and the same title, intro and payload. */
object TableSectionDiff {
    @JvmField
    val sameItems: (TableSection, TableSection) -> Boolean = { old, new -> old === new }

    @JvmField
    val sameContents: (TableSection, TableSection) -> Boolean = { old, new -> old.sameContentAs(new) && old.items == new.items }
}
