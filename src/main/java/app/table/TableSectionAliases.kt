package app.table

// The tables build their sections naming the owning table and the heading in several ways; each
// form below is the plain TableSection constructor.

/** A section headed by [header] (none when null), of the table [controller]. */
fun TableSection(items: List<TableItem>, header: String? = null, controller: TableController): TableSection =
    TableSection(items, header, null, null, controller)

/** An untitled section of the table [parent]. */
fun TableSection(items: List<TableItem>, parent: TableController): TableSection =
    TableSection(items, null, null, null, parent)

/** An untitled section introduced by [extraDescription], of the table [adapter] (callers name both). */
@JvmName("sectionWithDescription")
fun TableSection(items: List<TableItem>, adapter: TableController, extraDescription: String?): TableSection =
    TableSection(items, null, extraDescription, null, adapter)
