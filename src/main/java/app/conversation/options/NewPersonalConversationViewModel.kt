/*
 * Drives the screen that starts a personal conversation by listing profiles, with search turned on
 * and an entry for starting a new group. loadContent must be called to publish the top-bar config
 * into mutableState and refresh messaging. When a profile is clicked, the click handler loads a
 * draft conversation for that profile on the IO dispatcher. If one is found, it navigates to it on
 * the main thread. The style map comes from createStyle, which is built from the "style"
 * parameter. It is evaluated once when bodyConfig is initialised and again on every loadContent
 * call.
 */
package app.conversation.options

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.action.BackgroundDispatchers
import app.agenda.CollectionNode
import app.agenda.ConversationContext
import app.agenda.ProfileContext
import app.core.model.Icon
import app.core.model.StyleKey
import app.i18n.StringKey
import app.json.jsonValue
import app.messenger.getNavigationKey
import app.navbar.buildConfig
import app.messenger.DraftConversationLoader
import app.navbar.TopBarModel
import app.obvavex.ObvaVexViewModel
import app.profile.list.ProfileListBase
import app.ui.util.UiHelpers
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.uprevent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewPersonalConversationViewModel(
    context: CollectionNode,
    params: Map<String, Any?>?
) : ObvaVexViewModel(context, params) {

    /**
     * isSearchEnabled returns this constant, so search is always on for this screen.
     */
    val enabled = true
    val newGroupLabel = context.getTranslations().translate(StringKey.MESSAGING_NEW_GROUP_CONVERSATION)
    val groupChatType = Icon.GROUP_CHAT.createIconRef()

    /**
     * The top-bar title comes from the translated new-conversation string, and the layout uses the
     * same style source as bodyConfig.
     */
    fun loadContent() {
        UiHelpers.assignLiveData(
            mutableState, createStyle().buildConfig(
                context.getTranslations().translate(StringKey.MESSAGING_NEW_CONVERSATION)
            )
        )
        context.getMessaging().refresh()
    }

    /**
     * A single handler instance is created with the view model, so every read of itemClickHandler
     * returns the same object.
     */
    private val profileClickHandler = ProfileClickHandler(context)
    override val itemClickHandler: ((View, ProfileContext) -> Unit)? get() {
        return profileClickHandler
    }

    // Opens the personal conversation with the clicked profile, if one could be loaded.
    inner class ProfileClickHandler(private val context: CollectionNode) : ((View, ProfileContext) -> Unit) {
        override fun invoke(view: View, profileContext: ProfileContext) {
            // Inside this inner class, the name resolves to the handler's own constructor
            // property, not to the view model's context.
            val context = context

            // The job is tied to viewModelScope, so clearing the view model cancels any pending
            // load and navigation.
            viewModelScope.launch(
                viewModelScope.coroutineContext +
                        BackgroundDispatchers.toDispatcher(Dispatchers.Default)
            ) {
                val service = context.getMessaging().getConversationService()
                val profile = profileContext.profile
                // The loader object is itself the suspending block run on IO, and its result is
                // the draft conversation or null.
                val conversation =
                    withContext(Dispatchers.IO, DraftConversationLoader(service, profile))

                   // When nothing was loaded the click has no effect: there is no navigation and
                   // no message.
                   if (conversation != null) {
                        val navigationTarget = ConversationContext(conversation, context)
                        // The view's nav controller must be used on the main thread, after the IO
                        // work has finished.
                        withContext(Dispatchers.Main) {
                            val selectedChatProfileId = Bundle().apply {
                                putParcelable(
                                    "navDestinationVariables",
                                    NavDestinationVariables(navigationTarget.getNavigationKey(),null)
                                )
                            }
                            UiHelpers.navigateSafe(
                                UiHelpers.findContentNavController(view),
                                R.id.from_new_to_conversation,
                                selectedChatProfileId
                            )
                        }
                    }
            }
        }
    }

    /**
     * This is null when there are no params or no "style" entry, and ProfileListBase then receives
     * a null map.
     */
    fun createStyle(): ProfileListBase {
        return ProfileListBase(
            context,
            params?.jsonValue("style")?.convertTo(Map::class.java, true) as Map<String, Any?>?
        )
    }

    override fun isSearchEnabled(): Boolean {
        return enabled
    }

    /**
     * This is computed once during construction, so later changes to params do not affect it.
     */
    val bodyConfig = createStyle().buildTextStyle(
        StyleKey.BODY_FONT,
        StyleKey.THEME_COLOR)
}
