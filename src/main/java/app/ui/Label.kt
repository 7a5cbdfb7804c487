/*
 * A label shown as either literal text or an icon resource.
 */
package app.ui

sealed class Label {
    data class Text(val text: String) : Label()
    data class Icon(val iconRes: Int = 0) : Label()
}
