package app.action

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity

/** Focuses [view] and opens the soft keyboard for it, once an activity is delivered. */
class FocusRequest(private val view: View) : ResultCallback {
    override fun onResult(activity: FragmentActivity) {
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
