/*
 * Builds a configurable article cell whose view model is a style object, and turns that style's
 * byline and bottom bar entries into toolbar items. createStyle2 makes the style, and subclasses
 * override it. The style property reads it back by casting the view model, so it can be used only
 * once the view model exists. Each action list comes from the style, is filtered by the context's
 * visibility check and is mapped through toActionItem. The has-methods run the same check without
 * building items.
 */
package app.article

import app.agenda.ArticleContext
import app.agenda.RootNode
import app.core.model.CellStyle
import app.core.model.Icon
import app.core.model.StyleKey
import app.feature.obvavex.ReactionStyle
import app.ui.cell.article.FlexArticleCellStyle
import app.ui.toggle.ToolbarAction
import app.ui.toggle.ToolbarItem
import com.renmetix.uprevent.R

open class FlexArticleCell(context: ArticleContext, map: Map<String, Any?>) : ArticleItem(context, map) {

    /**
     * The view type is the layout id, so overriding getLayoutId changes both.
     */
    override fun getViewType() = getLayoutId()

    open fun getLayoutId() = R.layout.cell_flex_article

    open fun createStyle2(): FlexArticleCellStyle {
        return createStyle()
    }

    /** The style the cell is built with; subclasses return their own kind. */
    open fun createStyle(): FlexStyle = app.ui.cell.article.VideoStyle(cellContext, styleParams)

    open fun getStyle2(): FlexStyle = style

    /** The label of the byline: the context's key, when it has one. */
    open fun getKey(): String? = cellContext.key

    /** The article's shown date. */
    open val date: String
        get() = dateText.value

    open val primaryActions: List<ToolbarItem>
        get() = getPrimaryToolbarActions()

    open val secondaryActions: List<ToolbarItem>
        get() = getSecondaryToolbarActions()

    override fun createViewModel(): CellStyle {
        return createStyle2()
    }

    /**
     * Share and comments become buttons, and bookmark and both likes become toggles. Author,
     * source and date become labels, with an empty string for a missing author or source.
     */
    fun toActionItem(action: ToolbarAction): ToolbarItem {
        return when (action) {

            ToolbarAction.SHARE -> ToolbarItem.IconButton(Icon.SHARE, action)

            ToolbarAction.BOOKMARK -> ToolbarItem.Toggle(Icon.ADD_TO_BOOKMARKS, action)

            ToolbarAction.COMMENTS -> ToolbarItem.IconButton(Icon.COMMENTS, action)

            // A classic reaction style keeps the action it was given; any other style turns both
            // like actions into LIKE_MODERN.
            ToolbarAction.LIKE, ToolbarAction.LIKE_MODERN -> {
                if (cellContext.getReactionState().style == ReactionStyle.CLASSIC) {

                    ToolbarItem.Toggle(Icon.LIKE, action)
                } else {
                    ToolbarItem.Toggle(
                        Icon.LIKE,
                        ToolbarAction.LIKE_MODERN
                    )
                }

            }

            ToolbarAction.AUTHOR -> ToolbarItem.Label(author ?: "", action)

            ToolbarAction.SOURCE -> ToolbarItem.Label(getSourceTitle() ?: "", action)

            ToolbarAction.DATE -> ToolbarItem.Label(date, action)
        }
    }

    open fun getPrimaryToolbarActions(): List<ToolbarItem> {
        // Null entries are dropped before the visibility filter, and the style's order is kept.
        return style.bylineLeftItems().filterNotNull()
            .filter { cellContext.isActionVisible(it) }
            .map { toActionItem(it) }
    }

    open fun getSecondaryToolbarActions(): List<ToolbarItem> {
        return style.bylineRightItems().filterNotNull()
            .filter { cellContext.isActionVisible(it) }
            .map { toActionItem(it) }
    }

    fun getActionPair(): Pair<List<ToolbarItem>, List<ToolbarItem>> {
        return getPrimaryToolbarActions() to getSecondaryToolbarActions()
    }

    /**
     * Casts the view model on each read, which holds only while createViewModel returns a
     * FlexArticleCellStyle.
     */
    val style: FlexArticleCellStyle
        get() = viewModel as FlexArticleCellStyle


    /**
     * Returns the visible bottom bar actions, left and right.
     * The right side falls back to a bookmark action when none are configured.
     */
    fun splitActions(): Pair<List<ToolbarItem>, List<ToolbarItem>> {
        val left = style.bottomBarLeftItems().filterNotNull()
            .filter { cellContext.isActionVisible(it) }
            .map { toActionItem(it) }
        // The bookmark fallback applies only when parseItems returns null; an empty configured
        // list stays empty and gives no right items.
        val rightActions = style.parseItems(StyleKey.BOTTOM_BAR_RIGHT_ITEMS)
            ?: listOf(ToolbarAction.BOOKMARK)
        val right = rightActions.filterNotNull()
            .filter { cellContext.isActionVisible(it) }
            .map { toActionItem(it) }
        return left to right
    }

    /** The root of the cell's context chain. */
    fun getRootContext(): RootNode = cellContext.rootContext

    fun hasSubtitle(): Boolean = hasSubtitle

    fun hasDescription(): Boolean = hasDescription

    /** The byline's items, left and right (see [getActionPair]). */
    fun getPrimaryBarItems(): Pair<List<ToolbarItem>, List<ToolbarItem>> = getActionPair()

    /** The bottom bar's items, left and right (see [splitActions]). */
    fun getSecondaryBarItems(): Pair<List<ToolbarItem>, List<ToolbarItem>> = splitActions()

    fun hasPrimaryActions(): Boolean {
        val allActions =
            style.bylineLeftItems() + style.bylineRightItems()
        // True when at least one byline action is visible; no items are built, and empty lists
        // give false.
        return allActions.any { cellContext.isActionVisible(it) }
    }

    fun hasSecondaryActions(): Boolean {
        // Uses the same bookmark fallback as splitActions, so both agree on whether the bottom bar
        // has something to show.
        val allActions =
            (style.bottomBarLeftItems()) + (style.parseItems(StyleKey.BOTTOM_BAR_RIGHT_ITEMS)
                ?: listOf(ToolbarAction.BOOKMARK))
        return allActions.any { cellContext.isActionVisible(it) }
    }
}
