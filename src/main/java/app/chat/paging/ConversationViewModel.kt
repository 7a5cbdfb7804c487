/*
 * Holds the state of one conversation screen: the typed text, a paged list of message cells and
 * the latest message, each read from the conversation context. The paged list and the latest
 * message are rebuilt whenever context.conversationLive emits. For non-local conversations a
 * ConversationNotifier is started and attached as the paging boundary callback. Sending trims and
 * clears the input, then runs SendMessageCoroutine on the IO dispatcher, and updateLastSeenDate
 * runs LastSeenSyncJob. The typed text is mirrored into SavedStateHandle under "messageText" so
 * init can restore it.
 */
package app.chat.paging

import android.os.Build
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.toLiveData
import app.action.SingleLiveEvent
import app.action.SoftInputHider
import app.action.StateViewModel
import app.agenda.ConversationContext
import app.channel.model.ChatMessage
import app.core.MessageWithSender
import app.conversation.item.ConversationSettingsItem
import app.grid.message.ConversationNotifier
import app.grid.message.MessageCellItem
import app.navbar.buildConfig
import app.notification.LocalNotificationsManager
import app.ui.util.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.channel.dao.getLastMessage
import app.channel.dao.getMessages
import app.messenger.app
import app.messenger.context
import app.messenger.database
import app.messenger.coreLiveData

class ConversationViewModel(
    @JvmField val context: ConversationContext,
    val style: ConversationSettingsItem,
    val savedState : SavedStateHandle
) : StateViewModel() {

    private val isSending = MutableLiveData<Boolean>(false)
    /**
     * Both patterns format the zone offset of the timestamps LastSeenSyncJob sends; the X pattern
     * letter is chosen only above API level M (23).
     */
    val timestampFormat = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" else "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    /**
     * Lazy, so the manager is built on first use, which clearNotifications reaches only for
     * non-local conversations.
     */
    private val notificationsManager by lazy { LocalNotificationsManager(context.app().context()) }

    private val mutableMessageText = MutableLiveData<CharSequence>()
    val messageText: LiveData<CharSequence> = mutableMessageText
    var isLoading = MutableLiveData<Boolean>()
    val events = SingleLiveEvent<Any>()
    /**
     * Pages hold 40 rows, and the next page is fetched when 15 rows remain before an edge; there
     * are no placeholders for unloaded rows.
     */
    private val pagingConfig = Config(pageSize = 40,
        prefetchDistance = 15, enablePlaceholders = false, initialLoadSizeHint = 40)

    /**
     * Each emission of conversationLive reruns the last-message query, which uses
     * context.conversation.id rather than the emitted value.
     */
    val latestMessage = context.conversationLive.switchMap { conversation ->
        context.database().alertDao.getLastMessage(context.conversation.id)
    }
    /**
     * Built on first access; init and the boundary callback reach it only while context.isLocal()
     * is false.
     */
    private val  notifier by lazy { ConversationNotifier(context,viewModelScope,
        pagingConfig.pageSize) }
    val cellItems = context.conversationLive.switchMap { conversation ->
        val id = conversation?.id ?: context.conversation.id
        val factory = context.database().alertDao.getMessages(id).let {
            // The wrapper is typed for the message rows; the pages hold each message with its sender.
            @Suppress("UNCHECKED_CAST")
            (MessagesDataSourceFactory(it) as androidx.paging.DataSource.Factory<Int, MessageWithSender>)
        }
        // Each page passes through ClearPendingMessageFunction and then each row through
        // MessageMapper; each one gets its own MessagePaging, so they share only the state kept on
        // this view model, such as state2.
        factory.mapByPage(pageFunction<MessageWithSender>(ClearPendingMessageFunction<Any, Any>(MessagePaging(this))))
            .map(MessageMapper<Any, Any>(MessagePaging(this)))
            .toLiveData(pagingConfig, boundaryCallback = if ( !context.isLocal()) notifier else null)
    }

    var draftText : CharSequence? = null
    var selectedMessage: MessageCellItem? = null

    /** The cell of the last message mapped, which the next mapped message updates (see MessageMapper). */
    @JvmField var state2: MessageCellItem? = null

    /** The paging state the page mappers share: this view model and its last mapped cell. */
    class MessagePaging(@JvmField val conversation: ConversationViewModel)

    /**
     * Kotlin runs the initializers in text order, so mutableMessageText already exists when
     * restoreInput writes it here.
     */
    init {
        clearNotifications()
        restoreInput()
        if (context.isLocal().not()) {
            notifier.start()
        }
    }

    private fun restoreInput() {
        // Reads the value that onMessageTextChanged saves; when no value is saved, the text stays
        // unset.
        val existingText  = savedState.get<CharSequence>("messageText")
        if (existingText != null) {
            (messageText as MutableLiveData).value = existingText
        }

    }
    /**
     * Pushes the screen style into mutableState and clears the unread count; system notifications
     * are cancelled only for non-local conversations.
     */
    fun clearNotifications() {
        // dispatch new state to UI
        UiHelpers.assignLiveData(mutableState, style.buildConfig())
        context.messenger().clearUnread()
        if (context.isLocal().not()) {
            notificationsManager.cancelNotificationsForConversation(context.conversation.id)
        }
    }


    /** Records the message as the last one seen (see LastSeenSyncJob). */
    suspend fun updateLastSeenDate(message: ChatMessage) = UpdateLastSeenDateCoroutine(this, message).invoke()

    /**
     * Sends the typed text as a message (see SendMessageCoroutine) and clears the input through
     * [events]. Blank text is not sent.
     */
    fun sendMessage(view: View) {
        // Trimming turns whitespace-only text such as "  " into "", which is not sent.
        val text = messageText.value?.toString()?.trim()
        if (text.isNullOrEmpty()) return
        (messageText as MutableLiveData).value = ""
        // Removing the saved key keeps restoreInput from bringing back text that was already sent
        // after process death.
        savedState.remove<CharSequence>("messageText")
        // The trimmed text goes out once through the single-event stream.
        events.value = text
        // viewModelScope cancels the send if the view model is cleared, and the IO dispatcher
        // keeps the work off the main thread.
        viewModelScope.launch(Dispatchers.IO) { SendMessageCoroutine(this@ConversationViewModel, text).invoke(this) }
    }

    /** Keeps the typed text, also across process death. */
    fun onMessageTextChanged(text: CharSequence) {
        (messageText as MutableLiveData).value = text
        // Stored on each change so restoreInput can recover it.
        savedState["messageText"] = text
    }

    fun dispatchConversationUpdate() {
        val coreLiveData = context.coreLiveData()
        coreLiveData.withActivity(SoftInputHider.HideKeyboardCallback())
    }


}
