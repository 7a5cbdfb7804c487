package app.table

import app.agenda.RootNode
import app.analytics.Analytics
import app.auth2.AuthManager
import app.config.RemoteConfig
import app.core.CoreApplicationModel
import app.core.CoreLiveData
import app.engine.user.User
import app.i18n.StringKey
import app.i18n.Translator
import app.ui.attach.ButtonTableItem

/*
 * The app services the settings tables reach through their root context, each read from the
 * root's platform on every call.
 */

/** Translates the tables' texts, following the remote config's language. */
fun RootNode.localizer(): Translator = platform.remoteConfig.createRenderer()

/** The remote config the tables are built from. */
fun RootNode.configuration(): RemoteConfig = platform.remoteConfig

/** The app model that presents the wizard, signs out and prompts the login. */
fun RootNode.viewModel(): CoreApplicationModel = platform.app.appModel

/** The sign-in state. */
fun RootNode.authentication(): AuthManager = platform.app.authenticationClient

/** Runs work on the app's current activity. */
fun RootNode.activityRunner(): CoreLiveData = platform.app.coreLiveData

/** Keeps which wizards the user completed: the signed-in user, null when nobody is signed in. */
fun RootNode.wizardStore(): User? = platform.app.userProfileRepository.getUserLiveData().value

/** Where the user's preference changes are queued for the server. */
fun RootNode.dataSource(): Analytics = platform.app.analytics

/** A remote config section, null when the config has none. */
fun RemoteConfig.section(section: app.config.ConfigSection): Map<String, Any>? = getSection(section)

/** The name of the wizard the app starts with, null when none is configured. */
fun RemoteConfig.startWizardId(): String? = getInitialWizard()


/** A configured text: its translation when the text is a string key, else the text itself. */
fun Translator.translate(text: String): String = lookup(text) ?: text

/** Runs [callback] on the current activity once the activity observes the command. */
fun CoreLiveData.runWithActivity(callback: app.action.ResultCallback) = withActivity(callback)

/** The button's label. */
val ButtonTableItem.text get() = title
