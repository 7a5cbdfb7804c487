/*
 * Defines a carousel article cell whose layout is chosen by its style's TYPE value.
 */
package app.carousel.render

import app.agenda.ArticleContext
import app.article.ArticleItem
import app.core.model.CardStyle
import app.core.model.StyleKey

class CarouselItem (context: ArticleContext, styleParams: Map<String, Any>?) : ArticleItem(context, styleParams) {

    override fun createViewModel(): CardStyle {
        return CarouselItemStyle(context, styleParams)
    }

    override fun getViewType(): Int {
        val type = (viewModel as CarouselItemStyle).getString(StyleKey.TYPE)
        // An unknown or missing type falls back to NORMAL; for example, "titleBox" picks the
        // title-box layout.
        return CarouselItemType.values().find { it.code == type }?.layoutRes ?:CarouselItemType.NORMAL.layoutRes
    }
}
