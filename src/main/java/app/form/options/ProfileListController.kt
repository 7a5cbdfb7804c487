/*
 * Loads the settings table named by the "name" parameter, or the "main" settings when there is
 * none, and records the current user's checksum once at construction. loadProfiles turns that
 * table's preference into a profile config through the top bar model, publishes it to
 * mutableState, and then marks the app logged out or logged in. When logged in, loadProfiles and
 * reload both call checkChecksum. It compares a fresh checksum against the one stored at
 * construction and starts a background full refresh when they differ.
 */
package app.form.options

import app.action.BackgroundDispatchers
import app.action.StateViewModel
import app.agenda.ViewContext
import app.json.findPath
import app.navbar.TopBarModel
import app.navbar.buildConfig
import app.ui.util.UiHelpers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ProfileListController: StateViewModel {

    /**
     * Computed once at construction and null when no user was signed in then, so any later user's
     * checksum counts as changed.
     */
    val checksum: String?

    /** Config named by the "name" parameter, if one was found. */
    val config: Map<String, Any>?

    val context: ViewContext

    val dataSource: TopBarModel

    val settings: SettingsTable

    constructor(context: ViewContext, params: Map<String, Any>?) {

        this.context = context

        this.dataSource = TopBarModel(context, params)

        val templateName: String? = params?.findPath("name")?.getAs(String::class.java, true)

        // Null when no name was given or the store has no settings under it.
        this.config = templateName?.let {
            context.store
                .getSettings(templateName)
        }

        // Without a named config the "main" one is used.
        var pageModel = this.config
        if (pageModel == null) {
            // Throws if the store has no "main" settings.
            pageModel = context.store.getSettings("main")!!
        }

        this.settings = SettingsTable
            .fromTableData(pageModel, context.rootContext)

        val user = context.currentUser
        this.checksum = user?.calculateChecksum()

    }

    fun loadProfiles()  {

        val profiles = dataSource.buildConfig(
            settings.preference, true,
        )

        UiHelpers.assignLiveData(mutableState, profiles)

        val hideTabBar = context.shouldHideTabBar
        val app = context.config
        // Hiding the tab bar marks the app logged out and skips the checksum check.
        if (hideTabBar) {
            app.setLoggedOut()
        } else {
            app.setLoggedIn()
            checkChecksum()
        }
    }

    fun reload() {
        context.config.setLoggedIn()
        checkChecksum()
    }

    /** Starts a full refresh when the current user's checksum differs from the one seen at creation. */
    fun checkChecksum(): Unit? {
        val currentUser = this.context.currentUser
        if (currentUser != null) {
            val newChecksum = currentUser.calculateChecksum()
            if (newChecksum != checksum) {
                GlobalScope.launch(BackgroundDispatchers.Background(Dispatchers)) {
                    // A failing refresh is swallowed here.
                    runCatching {
                        context.config.initiateFullRefresh()
                    }
                }
            }
            return Unit
        }
        return null
    }

}
