package app.action

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity

/** Moves the input focus to [view] and opens the soft keyboard for it, once an activity is at hand. */
class FocusRequest(private val view: View) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        view.requestFocus()
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        keyboard?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
