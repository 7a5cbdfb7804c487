/*
 * Lists carousel indicator styles, each with its string code.
 */
package app.carousel.render

enum class CarouselIndicator(@JvmField val code: String) {
    DOTS("dots"),
    LINES("lines");


    companion object {}
}
