/*
 * Maps each of four screen corners to a lowercase label and the matching Android Gravity flags,
 * combined with a bitwise or.
 */
package app.core.model

import android.view.Gravity

enum class Corner(val label: String, val gravity: Int) {
    TOP_LEFT(label = "topleft", gravity = Gravity.TOP or Gravity.LEFT),
    TOP_RIGHT(label = "topright", gravity = Gravity.TOP or Gravity.RIGHT),
    BOTTOM_LEFT(label = "bottomleft", gravity = Gravity.BOTTOM or Gravity.LEFT),
    BOTTOM_RIGHT(label = "bottomright", gravity = Gravity.BOTTOM or Gravity.RIGHT);

    companion object
}
