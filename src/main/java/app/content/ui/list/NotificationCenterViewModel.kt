/*
 * Backs the notification center screen. It builds the layout style and table from params and
 * exposes isLoading, whose source depends on the notification mode. It also sets up a top bar with
 * a single menu button. In local mode, construction launches a repository sync on the IO
 * dispatcher, and isLoading follows the local loading flag that NotificationCenterRefreshJob
 * toggles. In remote mode isLoading follows the app's refreshing state. Menu clicks are handed to
 * NotificationMenuListener, which reaches back into this view model for context and repository.
 */
package app.content.ui.list

import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.action.StateViewModel
import app.json.jsonValue
import app.agenda.ViewContext
import app.i18n.StringKey
import app.core.model.Icon
import app.navbar.BarButton
import app.core.common.shared.navbar.createTopBar
import app.notification.LocalNotificationsManager
import app.channel.empty.NotificationsLayout
import app.extensions.android.ktx.mapValue
import app.extensions.android.ktx.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.messenger.app
import app.messenger.application
import app.messenger.environment
import app.messenger.isRefreshing
import app.messenger.notificationCenter
import app.messenger.rootContext
import app.navbar.copy
import app.notification.center.sync

class NotificationCenterViewModel(
    val context: ViewContext,
    val params: Map<String, Any?>?
) : StateViewModel() {

    /**
     * The style map comes from the "style" entry in params; when params is null the layout
     * receives null.
     */
    val style = NotificationsLayout(
        context,
        params?.jsonValue("style")?.get(Map::class.java, true) as Map<String, Any?>?
    )

    val table by lazy { NotificationsTable(context = context.rootContext(), gridStyle = style) }

    val loading = MutableLiveData(false)

    val isLoading: LiveData<Boolean> =
        when {
            // The source is picked once, at construction time.
            context.usesLocalNotifications -> loading
            else -> context.app().isRefreshing.mapValue { it }
        }

    val repository =
        context.app().notificationCenter()

    val menuButton = BarButton(
        icon = Icon.MORE,
        headline = "Menu",
        onTouchEvent = this::showNavBarMenu
    )

    val promptController by lazy {
        LocalNotificationsManager(
            context = context.rootContext().environment.application.context
        )
    }

    /**
     * init calls updateToolbar, which reads menuButton and promptController, so both must stay
     * declared above this block to be initialized first; promptController is lazy and is created
     * on that first call.
     */
    init {
        updateToolbar()

        if (context.usesLocalNotifications) {
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                repository.sync()
            }
        }
    }

    fun updateToolbar() {
        // Falls back to the localized notification center title when params yields no title.
        val title = params?.jsonValue("title")?.get(String::class.java, true)
            ?: context.strings().get(StringKey.NOTIFICATION_CENTER_TITLE)
        val topBarModel = createTopBar(style, title, true)
        toolbar.update(topBarModel.copy(buttons = listOf(menuButton)))

        if (context.usesLocalNotifications) {
            context.app().onLocalCenterShown()
        } else {
            context.app().onRemoteCenterShown()
        }
        // Clears the notifications held by LocalNotificationsManager every time the toolbar is
        // rebuilt.
        promptController.clearNotifications()
    }

    private fun showNavBarMenu(view: View) {
        val popupMenu = PopupMenu(view.context, view)
        popupMenu.menu.add(0, 0, 0, context.strings().get(StringKey.NOTIFICATION_PROMPT_SETTINGS))
        // Both items use item id 0 and differ only by order: 0 is settings and 1 is clear all.
        // NotificationMenuListener dispatches on that order.
        popupMenu.menu.add(0, 0, 1, context.strings().get(StringKey.NOTIFICATION_PROMPT_CLEAR_ALL))
        // "clear all" is disabled while the table has no items
        table.sections2.value.let {
            if (it == null || it.isEmpty()) {
                // getItem takes a position; clear all was added second, so position 1 is the clear
                // all item.
                popupMenu.menu.getItem(1).isEnabled = false
            }
        }
        popupMenu.setOnMenuItemClickListener(NotificationMenuListener(viewModel = this, view = view))
        popupMenu.show()
    }
}
