// Stand-in for reddit's indicator-fast-scroll FastScrollItemIndicator (com.reddit:indicator-fast-scroll),
// written for this project because that library is not on Maven Central. Not the real library.
package com.reddit.indicatorfastscroll

/** What a [FastScrollerView] shows for a group of items. */
sealed class FastScrollItemIndicator {
    /** A text indicator, such as a section letter. */
    data class Text(val text: String) : FastScrollItemIndicator()
}
