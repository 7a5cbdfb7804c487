package app.navbar

import android.view.View
import androidx.databinding.ObservableBoolean
import app.agenda.ArticleContext
import app.agenda.ConversationContext
import app.agenda.ViewContext
import app.core.model.Icon
import app.core.model.SecondaryIcon
import app.core.model.StyleKey
import app.engine.user.User
import androidx.lifecycle.LiveData
import app.ui.util.mapLiveData
import com.renmetix.uprevent.R

/**
 * Abstract base class for all NavBar items.
 */
abstract class BarButton {
    /**
     * Does nothing by default.
     */
    open fun dismiss() {}

    /**
     * Simple single item appearing as a button on the action bar.
     *
     * @property icon The optional nav icon to use.
     * @property icon2 The optional second icon to use.
     * @property title The text title for the button.
     * @property clickHandler The function to call when the button is clicked.
     * @property onLongClick The optional function to call when the button is long clicked.
     * @property isEnabled True if the button should initially be enabled. Defaults to true.
     * @property context The optional ViewContext, if available.
     * @property layoutId The layout to use for the button.
     * @property keepOpen Defaults to false.
     */
    class TitledBarButton(
            val icon: Icon?,
            val icon2: SecondaryIcon? = null,
            val title: String,
            val clickHandler: (View) -> Unit,
            val onLongClick: ((View) -> Boolean)? = null,
            val isEnabled: Boolean = true,
            val context: ViewContext? = null,
            val keepOpen: Boolean = false
    ) : BarButton() {
        /**
         * Observable copy of isEnabled so the state can change later and bound views follow;
         * isEnabled keeps only the initial value.
         */
        val enabled = ObservableBoolean(isEnabled)
        /**
         * Every TitledBarButton uses this same layout; it cannot be passed in.
         */
        val layoutId = R.layout.icon_button

        /**
         * Java's form of the defaults: a set bit of [defaults] leaves that argument at its default
         * (2 icon2, 16 onLongClick, 32 isEnabled, 64 context, 128 keepOpen).
         */
        constructor(
            icon: Icon?, icon2: SecondaryIcon?, title: String, clickHandler: (View) -> Unit,
            onLongClick: ((View) -> Boolean)?, isEnabled: Boolean, context: ViewContext?, keepOpen: Boolean, defaults: Int
        ) : this(
            icon,
            if (defaults and 2 != 0) null else icon2,
            title,
            clickHandler,
            if (defaults and 16 != 0) null else onLongClick,
            if (defaults and 32 != 0) true else isEnabled,
            if (defaults and 64 != 0) null else context,
            if (defaults and 128 != 0) false else keepOpen
        )
    }

    /**
     * Toolbar item when focused on an article. Nothing configurable.
     */
    class ArticleBarButton(val context: ArticleContext) : BarButton()

    /**
     * Bar item for a conversation, showing its title and subtitle.
     */
    class ConversationBar(context: ConversationContext) : BarButton() {
        val context: ConversationContext
        val title: LiveData<String>
        val subtitle: LiveData<String>
        val profile: ConversationBarModel

        val layoutId: Int

        init {
            this.context = context
            this.layoutId = R.layout.bar_conversation

            title = context.title
            subtitle = context.subtitle

            profile = ConversationBarModel(context)
        }
    }

    /**
     * Specialized settings button.
     */
    class SettingsBarButton(val context: ViewContext) : BarButton() {
        private val model = WelcomeTopBarModel(context)

        /**
         * Created on first access only. The mapping ignores the emitted User and recomputes
         * subtitle() from the current user.
         */
        val title by lazy {
            mapLiveData(state()) { subtitle() }
        }

        val layoutId = R.layout.bar_welcome_button

        override fun dismiss() {}

        fun state(): LiveData<User> {
            @Suppress("UNCHECKED_CAST") return context.userLiveData as LiveData<User>
        }

        fun subtitle(): String {
            // An empty string is returned when the model hides labels, never null.
            return if (!model.hideLabels()) {
                context.currentUser?.displayName ?: ""
            } else {
                ""
            }
        }

        fun onClick(v: View) {
            // Open the settings panel if the style asks for it, else the user profile
            val openSettings = model.getBoolean(StyleKey.OPEN_SETTINGS_PANEL) ?: false
            if (openSettings) {
                context.getNavigation().openSettings(v, null)
            } else {
                context.getNavigation().openUserProfile(v, false)
            }
        }
    }

    /**
     * Item shown in the toolbar's overflow menu; choosing it calls clickHandler with the toolbar
     * view at the item's position.
     */
    class ActionMenuItem(
            val title: String,
            val clickHandler: (View) -> Unit
    ) : BarButton() {
        fun onClick(view: View) = clickHandler(view)
    }
}
