/*
 * Configures an article cell for social posts, with its own layout and a FlexSocialStyle. It
 * derives the toolbar actions and the key from that style and from the cell context. Both action
 * lists are rebuilt on each read from the style's byline items, keeping only those the cell
 * context marks visible. getSocialStyle relies on style being the object createStyle returned;
 * otherwise the cast throws.
 */
package app.article

import app.agenda.ArticleContext
import app.agenda.ArticleNode
import app.posttype.PostType
import app.ui.toggle.ToolbarItem
import com.renmetix.uprevent.R

open class FlexSocialPostCellItem(context: ArticleContext, params: Map<String, Any?>) :
    FlexArticleCell(context, params) {

    override fun getStyle2(): FlexStyle {
        return createStyle()
    }

    override val primaryActions: List<ToolbarItem>
        get() {
            return getSocialStyle().bylineLeftItems.toList().filter { item ->
                cellContext.isActionVisible(item)
            }.map {
                toActionItem(it)
            }
        }

    override val secondaryActions: List<ToolbarItem>
        get() {
            return getSocialStyle().bylineRightItems.toList().filter { item ->
                cellContext.isActionVisible(item)
            }.map {
                toActionItem(it)
            }
        }

    open val sourceId: String?
        get() {
            return (context as? ArticleNode)?.getPictureUrl()
        }

    override fun getKey(): String? {
        val rawArticleType = cellContext.getArticleSource()?.rawType
        // The raw source type is matched against each PostType label. An unknown or null type
        // yields null and falls to the else branch.
        val articleType = PostType.values().firstOrNull { it.label == rawArticleType }

        // Open social posts show the author handle instead of the source title
        return when (articleType) {
            PostType.OPEN_SOCIAL -> {
                // For example, author name jo gives @jo. With no author name the key is the empty
                // string rather than null.
                article.authorName?.let {
                    "@$it"
                } ?: ""
            }
            else ->
                super.getKey() ?: getSourceTitle()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cell_flex_socialpost
    }

    override fun createStyle(): FlexSocialStyle {
        return FlexSocialStyle(context, styleParams, null)
    }

    fun getSocialStyle(): FlexSocialStyle = style as FlexSocialStyle
}
