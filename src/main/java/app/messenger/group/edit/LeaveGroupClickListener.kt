package app.messenger.group.edit

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.action.BackgroundDispatchers
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The answer to the leave-group alert of [table]: on confirm the current user leaves the group
 * (see EditGroupConversationPropertiesTable.leaveGroup), and the screen goes back to the root,
 * away from the conversation he no longer belongs to. Cancel leaves everything as it is.
 */
class LeaveGroupClickListener(
    private val table: EditGroupConversationPropertiesTable,
    private val sender: View
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The alert's confirm button reaches here through DismissClickListener, which passes 1.
        if (which != 1) return
        // Not tied to the screen's scope: leaving must finish even when the screen closes.
        GlobalScope.launch(BackgroundDispatchers.withErrorHandler(Dispatchers.IO)) {
            table.leaveGroup()
            withContext(Dispatchers.Main) {
                val bundle = Bundle()
                bundle.putParcelable("navDestinationVariables", NavDestinationVariables(table.tableContext.getSource(), null))
                UiHelpers.navigateSafe(UiHelpers.findContentNavController(sender), R.id.action_editGroupConversation_leaveGroup, bundle)
            }
        }
    }
}
