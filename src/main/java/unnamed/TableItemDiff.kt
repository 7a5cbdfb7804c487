package unnamed

import app.table.TableItem

/** Diff callbacks of a section's rows, as each row decides them (isCompatibleWith, isValidFor). */
object TableItemDiff {
    @JvmField
    val sameItems: (TableItem, TableItem) -> Boolean = { old, new -> old.isCompatibleWith(new) }

    @JvmField
    val sameContents: (TableItem, TableItem) -> Boolean = { old, new -> old.isValidFor(new) }
}
