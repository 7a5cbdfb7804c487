/*
 * Handles a tap on a conversation bar by picking a participant other than the current user and
 * passing a ProfileContext for them to the navigation's handleSelect.
 */
package app.navbar

import android.view.View
import app.agenda.ProfileContext
import app.navbar.BarButton.ConversationBar

class ConversationBarClickJob {

    private val bar: ConversationBar
    private val view: View

    constructor(bar: ConversationBar, view: View) {
        this.bar = bar
        this.view = view
    }

    suspend fun run() {
        // Open the profile of the first participant that isn't the current user
        val potentials = bar.context.participants.value
        // With no current user every participant qualifies; a null list, or one holding only the
        // current user, opens nothing.
        val first = potentials?.firstOrNull { potential ->
            bar.context.currentUser?.let { me -> potential.uid != me.uid } ?: true
        }

        if (first != null) {
            val sender = ProfileContext(first, bar.context)
            bar.context.getNavigation().handleSelect(sender, view)
        }
    }

}
