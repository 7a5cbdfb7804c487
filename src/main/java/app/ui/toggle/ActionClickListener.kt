package app.ui.toggle

import android.view.View

/** A click listener that runs the action with the clicked view. */
class ActionClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action(view)
    }
}
