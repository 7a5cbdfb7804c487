/*
 * Builds a settings table with one section holding one button, whose label, section title and
 * intro are picked from the login state read once during construction. A tap passes a
 * LogoutClickHandler to the activity runner, which checks the login state again at that moment to
 * choose between logout and login.
 */
package app.table

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.agenda.RootNode
import app.i18n.StringKey
import app.ui.attach.ButtonTableItem
import app.ui.util.UiHelpers

class LogoutWizardTable(title: String?, context: RootNode) : TableController(title, context) {

    init {
        val list = ArrayList<TableSection>()

        val key = LogoutAction.LOGOUT_BUTTON;
        val logoutButton = ButtonTableItem(key, this) { this.onLogoutButtonClicked(it) }
        val loggedIn = context.authentication().isLoggedIn()
        val label = logoutButton.text
        // Logged in gives the logout string, otherwise the login string; title and intro below
        // follow the same choice.
        val buttonText = styles.getString(if (loggedIn) StringKey.SETTINGS_LOGOUT_BUTTON else StringKey.SETTINGS_LOGIN_BUTTON)
        label.set(buttonText)
        val items = listOf(logoutButton)
        val sectionTitle = styles.getString(if (loggedIn) StringKey.SETTINGS_LOGOUT_TITLE else StringKey.SETTINGS_LOGIN_TITLE)
        val sectionIntro = styles.getString(if (loggedIn) StringKey.SETTINGS_LOGOUT_INTRO else StringKey.SETTINGS_LOGIN_INTRO)
        val section = TableSection.create(items, sectionTitle, sectionIntro, table = this)
        list.add(section)
        // Publishes the single-section list through the inherited sections LiveData, cast to its
        // mutable type.
        UiHelpers.assignLiveData(this.sections as MutableLiveData<List<TableSection>>, list)
    }

    private fun onLogoutButtonClicked(view: View) {
        context.activityRunner().runWithActivity(LogoutClickHandler(this))
    }


    enum class LogoutAction(val label: String) : TableKeyed {
        LOGOUT_BUTTON("logoutButton"),
        YAMMER_BUTTON("yammerButton");

        /**
         * Each key equals its label, so LOGOUT_BUTTON has the key "logoutButton".
         */
        override val key: String
            get() = this.label
    }
}
