/*
 * Maps each carousel item type code to the layout resource that draws it.
 */
package app.carousel.render

import com.renmetix.uprevent.R

enum class CarouselItemType(val code: String, val layoutRes: Int) {
    NORMAL("normal", R.layout.cell_carousel_item_normal),
    TITLE_BOX("titleBox", R.layout.cell_carousel_item_title_box);

    companion object {}
}
