package app.table

open class TableSection(
    items: List<TableItem>,
    title: String? = null,
    intro: String? = null,
    payload: Any? = null,
    table: TableController
) {
    /**
     * For Java callers: [defaults] tells which of title, intro and payload were left to their
     * default (null); the values passed for those are null as well.
     */
    constructor(items: List<TableItem>, title: String?, intro: String?, payload: Any?, table: TableController, defaults: Int) :
        this(items, title, intro, payload, table)

    var items: List<TableItem> = items
    val title: String? = title
    val intro: String? = intro
    val payload: Any? = payload
    val table: TableController = table
    /**
     * Built once from the table's context and theme when the section is made.
     */
    val state: SettingsHeaderTheme = SettingsHeaderTheme(table.context, table.theme)
    /**
     * Null and empty strings both count as having no title or intro.
     */
    val hasTitle: Boolean = !(title.isNullOrEmpty())
    val hasIntro: Boolean = !(intro.isNullOrEmpty())

    /**
     * Items and the owning table are not compared, so sections with different items can still
     * match.
     */
    open fun sameContentAs(other: TableSection): Boolean {
        return this.title == other.title &&
                this.intro == other.intro &&
                this.payload == other.payload
    }

    companion object {
        // Title and intro are passed through the localizer before the section is built.
        fun create(
            items: List<TableItem>,
            title: String? = null,
            intro: String? = null,
            payload: Any? = null,
            table: TableController
        ): TableSection {
            val localizedTitle = title?.let { table.context.localizer().translate(it) }
            val localizedIntro = intro?.let { table.context.localizer().translate(it) }
            return TableSection(items, localizedTitle, localizedIntro, payload, table)
        }

        /**
         * [create] for the Java tables; [mask] names the arguments left to their default, which
         * they pass as null.
         */
        @JvmName("createWithDefaults\$default")
        fun createWithDefaults(
            companion: Companion,
            items: List<TableItem>,
            title: String?,
            intro: String?,
            payload: Any?,
            table: TableController,
            @Suppress("UNUSED_PARAMETER") mask: Int
        ): TableSection = companion.create(items, title, intro, payload, table)

    }
}
