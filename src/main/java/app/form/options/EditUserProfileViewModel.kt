/*
 * Drives the top bar of the user profile screen: on confirm it titles the bar with the current
 * user's full name and adds an edit button. That button opens the profile editor fragment through
 * a Bundle carrying the params' editable map as a JSON string, plus the title and refresh flag.
 * The profile table is built lazily from the same params and title.
 */
package app.form.options

import android.os.Bundle
import app.action.StateViewModel
import app.agenda.ViewContext
import app.core.model.Icon
import app.engine.user.User
import app.json.findValue
import app.navbar.DefaultTopBarStyle
import app.navbar.BarButton.TitledBarButton
import app.navbar.TopBarModel
import app.navbar.buildConfig
import app.navbar.copy
import app.ui.util.assignLiveData
import app.ui.util.findContentNavController
import app.ui.util.mapLiveData
import app.ui.util.navigateSafe
import app.json.toJsonMapString
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R

class EditUserProfileViewModel internal constructor(
    val context: ViewContext,
    val params : Map<String, Any?>?,
    val title : String?,
    private val initiateFullRefreshIfNeeded : Boolean
) : StateViewModel() {

    val viewState : DefaultTopBarStyle by lazy { DefaultTopBarStyle(context) }

    private val dataSource = TopBarModel(context, params)

    /**
     * SUBTITLE_SELECTOR yields the user's job title, and TITLE_SELECTOR on the next line yields
     * the profile image URL; each is applied to every user update.
     */
    private val titleText = context.userLiveData.mapLiveData(ProfileFieldSelector.SUBTITLE_SELECTOR)

    private val subtitleText = context.userLiveData.mapLiveData(ProfileFieldSelector.TITLE_SELECTOR)

    private val summaryDelegate = lazy {

        FieldGroupsViewModel(params, title, context.rootContext)
    }

    /** The table of the user's profile values that the screen shows. */
    val table: FieldGroupsViewModel by summaryDelegate

    override fun onConfirm() {

        context.config.reset()

        // Opens the profile editor with the editable fields of the params.
        val button = TitledBarButton(Icon.EDIT, identifier = "edit", onClick = { view ->

            val editable : Map<String, Any?>? = params?.findValue("editable", false)?.decode()
            val bundle = Bundle()

            bundle.putParcelable("navDestinationVariables",
                NavDestinationVariables(context.source, editable?.toJsonMapString()))

            bundle.putString("title", title)
            bundle.putBoolean("initiateFullRefreshIfNeeded", initiateFullRefreshIfNeeded)

            findContentNavController(view).navigateSafe(R.id.editUserProfileFragment, bundle)

        })

        // Read once, at confirm time; while no user is loaded this is null, and null is passed as
        // the title.
        val name = (context.userLiveData.value as User?)?.fullName

        val config = dataSource.buildConfig(name, true, style = viewState)

        // The edit button is appended after the buttons the base config already has.
        mutableState.assignLiveData(config.copy(buttons = config.buttons + button))
    }
}
