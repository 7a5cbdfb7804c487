/*
 * Click handler that hides the soft keyboard for the activity's focused view and then navigates up
 * with the given NavController.
 */
package app.action

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import app.ui.util.UiHelpers

class HideKeyboardClickListener(private val toolbar: Toolbar, private val navController: NavController): View.OnClickListener {
    override fun onClick(v: View?) {
        // The activity is found from the toolbar rather than from v, which may be null.
        val activity = UiHelpers.findAppCompatActivity(toolbar)
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        navController.navigateUp()
    }
}
