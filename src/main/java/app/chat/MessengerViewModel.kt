/*
 * Holds the state behind a conversation list screen: a paged list read from the stats table, the
 * latest conversation, the title bar and a refresh flag. Swiping a group row adds its conversation
 * to pendingGroups and restarts leaveJob, which runs DeleteConversationCoroutine on the IO
 * dispatcher; UndoDeleteConversationCoroutine reads and clears the same list. On creation it also
 * sets the title and the logged-in state and cancels chat notifications.
 */
package app.chat

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import androidx.recyclerview.widget.RecyclerView
import app.action.SingleLiveEvent
import app.action.StateViewModel
import app.action.errorHandlingContext
import app.agenda.ConversationContext
import app.agenda.ViewContext
import app.channel.ListItem
import app.channel.SwipeToDeleteCallback
import app.channel.empty.RowsLayout
import app.conversation.item.GroupConversationItem
import app.channel.messenger.IndividualConversationItem
import app.channel.model.Conversation2
import app.channel.model.ConversationType
import app.core.model.Icon
import app.i18n.StringKey
import app.json.findPath
import app.messenger.MessengerClient
import app.navbar.buildConfig
import app.notification.LocalNotificationsManager
import app.ui.util.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.channel.dao.queryAllConversations
import app.channel.dao.queryLatest
import app.messenger.coreModel
import app.messenger.messenger
import app.messenger.isRefreshing
import app.messenger.rootContext
import app.messenger.module
import app.messenger.application
import app.messenger.topBar

class MessengerViewModel(
    context: ViewContext,
    params: Map<String, Any?>?
) : StateViewModel() {

    val appContext: ViewContext = context
    val params: Map<String, Any?>? = params
    val style: RowsLayout = RowsLayout(context, params?.findPath("style")?.getAs(Map::class.java, true) as Map<String, Any>?)
    val isRefreshing: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * With the tab bar shown, refresh state follows the core model; otherwise it follows the local
     * isRefreshing flag, which RefreshCoroutine sets.
     */
    val refreshing: LiveData<Boolean> = if (!context.shouldHideTabBar) UiHelpers.mapLiveData(context.coreModel.isRefreshing) { it } else isRefreshing
    val singleEvent: SingleLiveEvent<Any> = SingleLiveEvent()
    val conversationLoader: MessengerClient = context.coreModel.messenger()

    /**
     * Built on first access, which is the updateView call made from init.
     */
    val notificationManagerProvider = lazy { LocalNotificationsManager(appContext.rootContext().module.application.context) }

    /**
     * A copy-on-write list, so the IO coroutine can iterate it while a swipe adds to it without a
     * concurrent modification error.
     */
    val pendingGroups: MutableList<Conversation2> = java.util.concurrent.CopyOnWriteArrayList()

    val latestConversation: LiveData<Conversation2>
    val conversations: LiveData<PagedList<ListItem>>

    /**
     * Only group rows react to a swipe; the cast yields null for personal rows, so nothing happens
     * for them.
     */
    val refreshState = SwipeToDeleteCallback(
            Icon.TRASH,
            context.rootContext().module.application.context,
            color = Color.RED) {
        viewHolder: RecyclerView.ViewHolder,
        direction: Int ->

        (conversations.value?.get(viewHolder.adapterPosition) as? GroupConversationItem)?.conversationContext?.let {

            // Cancelling the previous run keeps one leave job at a time; its groups stay in
            // pendingGroups, so the new run handles them as well.
            leaveJob?.cancel()

            pendingGroups.add(it.conversation)

            leaveJob = viewModelScope.launch(viewModelScope.coroutineContext + errorHandlingContext(Dispatchers.IO)) {
                DeleteConversationCoroutine(this@MessengerViewModel).run()
            }
            singleEvent.value = null
        }
    }

    // Coroutine variable
    var leaveJob: Job? = null

    init {
        // distinctUntilChanged stops equal consecutive values from reaching observers.
        latestConversation = context.database.statsDao.queryLatest().distinctUntilChanged()

        // Each row is wrapped in a ConversationContext, and the paged list loads 50 items per
        // page.
        conversations = context.database.statsDao.queryAllConversations().map<ListItem> { conversationInfo ->

            ConversationContext(conversationInfo, appContext).run context@{

                // Only PERSONAL becomes an individual item; every other type is shown as a group,
                // which is what makes it swipeable.
                val contentViewModel: ListItem = when (conversation.type) {
                    ConversationType.PERSONAL -> IndividualConversationItem(this@context, null)

                    else -> GroupConversationItem(this@context, null)
                }

                contentViewModel
            }
        }.toLiveData(50)

        updateView()
    }

    fun updateView() {
        appContext.let {

            // A title given in params wins; otherwise the localized conversations string is used.
            val title = this@MessengerViewModel.params?.findPath("title")?.getAs(String::class.java, true)
                    ?: it.strings().get(StringKey.CONVERSATIONS)
            UiHelpers.assignLiveData(topBar, style.buildConfig(title, true))

            // A hidden tab bar puts the core model in the logged-out state, otherwise in the
            // logged-in state.
            if (it.shouldHideTabBar) {
                it.coreModel.setLoggedOut()
            } else {
                it.coreModel.setLoggedIn()
            }

            // Cancels each active notification whose group is ChatNotifications.
            val notificationManager = notificationManagerProvider.value.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.activeNotifications.filter { notification -> notification.notification.group == "ChatNotifications" }.forEach { notification ->
                notificationManager.cancel(notification.id)
            }
        }
    }
}
