/*
 * Handles the activity handed back by the activity runner by logging the user out when logged in,
 * or prompting a login otherwise, on the main thread.
 */
package app.table

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.action.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutClickHandler(val table: LogoutWizardTable) : ResultCallback {

    override fun onResult(activity: FragmentActivity) {
        val scope = activity.lifecycleScope
        // The lifecycle scope cancels this work if the activity is destroyed first.
        scope.launch(Dispatchers.Main) {
            if (table.context.authentication().isLoggedIn()) {
                table.context.viewModel().performLogout()
            } else {
                table.context.viewModel().promptLogin()
            }
        }
    }
}
