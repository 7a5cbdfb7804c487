/*
 * Hides the on-screen keyboard: register hands a HideKeyboardCallback to
 * coreLiveData.withActivity, and the callback asks InputMethodManager to hide input for that
 * activity's focused view.
 */
package app.action

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.core.CoreLiveData

class SoftInputHider(
    private val coreLiveData: CoreLiveData
) {
    companion object

    fun register() {
        coreLiveData.withActivity(HideKeyboardCallback())
    }

    class HideKeyboardCallback : ResultCallback {
        override fun onResult(activity: FragmentActivity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = activity.currentFocus
            // With nothing focused, a null token is passed.
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }
}
