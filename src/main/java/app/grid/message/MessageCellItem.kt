/*
 * Adapts one chat message to a grid cell. It picks the layout and card style from the message
 * type, conversation type and direction, and exposes LiveData for data binding. Sender name,
 * upload state and visibility values are all derived from the message and its optional sender
 * profile. The isSameAs and hasSameContent overrides tell the grid when a cell's identity or
 * contents changed.
 */
package app.grid.message

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renmetix.uprevent.R
import app.action.backgroundContext
import app.agenda.ConversationContext
import app.agenda.ProfileContext
import app.channel.model.ChatMessage
import app.channel.model.ConversationType
import app.channel.model.MessageType
import app.channel.model.Profile2
import app.containsOnlyEmoji
import app.core.model.CardStyle
import e.a.a.grid.CellItem
import app.ui.util.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.DateFormat

class MessageCellItem(@JvmField val message: ChatMessage,
                      private val sender: Profile2?,
                      val conversationContext: ConversationContext,
                      analytics: Map<*, *>? = null,
                      depth: Int = 0
) : CellItem(conversationContext, null) {

    /**
     * With no current user, fromId is compared against null.
     */
    val isOutgoing: Boolean = message.fromId == context.currentUser?.uid
    @JvmField val isSelected = MutableLiveData(true)
    @JvmField val isVisible = MutableLiveData(true)
    @JvmField val isExpanded = MutableLiveData(true)
    @JvmField val isEnabled = MutableLiveData(true)
    /**
     * A message with a workUUID mirrors that WorkManager job's state. Without one it reports
     * SUCCEEDED, as a finished message.
     */
    val workState: LiveData<WorkInfo.State> = message.workUUID?.let {
        UiHelpers.mapLiveData(
                WorkManager.getInstance(context.rootContext.platform.app.context).getWorkInfoByIdLiveData(it),
                WorkInfo::getState)
    } ?: MutableLiveData(WorkInfo.State.SUCCEEDED)
    /**
     * Emits once from the IO dispatcher. A null sender gives an empty name.
     */
    val senderName: LiveData<String> = liveData(backgroundContext(Dispatchers.IO)) {
        emit(sender?.fullName ?: "")
    }
    /**
     * Null message text counts as not emoji-only.
     */
    val isEmojiOnly = message.message?.containsOnlyEmoji() ?: false
    // Avatar, name and time visibility all follow isVisible
    val avatarVisible: LiveData<Int> = UiHelpers.mapLiveData(isVisible) {
        // INVISIBLE keeps the avatar's space so bubbles stay aligned. Name and time use GONE and
        // collapse.
        if (it && !isOutgoing) View.VISIBLE else View.INVISIBLE
    }
    val nameVisible: LiveData<Int> = UiHelpers.mapLiveData(isVisible) {
        if (it && !isOutgoing) View.VISIBLE else View.GONE
    }
    val timeVisible: LiveData<Int> = UiHelpers.mapLiveData(isVisible) {
        if (it) View.VISIBLE else View.GONE
    }

    /**
     * SYSTEM type wins over everything. For example, an outgoing non-system message in a GROUP
     * conversation gets group_message_out, and in any other conversation type it gets message_out.
     */
    override fun getViewType(): Int = when {
        message.type == MessageType.SYSTEM -> R.layout.cell_conversation_system_message
        conversationContext.conversation.type == ConversationType.GROUP -> {
            if (isOutgoing) R.layout.cell_conversation_group_message_out
            else R.layout.cell_conversation_group_message_in
        }
        else -> if (isOutgoing) R.layout.cell_conversation_message_out else R.layout.cell_conversation_message_in
    }

    /**
     * Matches the layout split above: system messages get the compact style.
     */
    override fun createViewModel(): CardStyle {
        return if (message.type == MessageType.SYSTEM) {
            CompactMessageStyle(conversationContext, styleParams, null)
        } else {
            MessageStyle(conversationContext, styleParams, null)
        }
    }

    /**
     * Sender name and picture are compared too, so a profile change redraws the cell even when the
     * message itself is unchanged.
     */
    override fun isSameAs(other: CellItem): Boolean {
        return other is MessageCellItem && message.areCellContentsTheSame(other.message)
                && sender?.fullName == other.sender?.fullName
                && sender?.picture == other.sender?.picture
    }

    /**
     * Items match on equal ids. Any item with a workUUID on either side also matches any other
     * MessageCellItem.
     */
    override fun hasSameContent(other: CellItem): Boolean {
        return other is MessageCellItem && (message.id == other.message.id
                || message.workUUID != null || other.message.workUUID != null)
    }

    fun onAvatarClick(view: View) {
        // Runs on the main thread. A null sender does nothing.
        GlobalScope.launch(Dispatchers.Main) {
            if (sender != null) {
                context.getNavigation().openContext(view, ProfileContext(sender, context))
            }
        }
    }

    /**
     * Returns null when the message has no cdate. Otherwise it formats a short time in the
     * screen's resolved locale.
     */
    fun getFormattedTime(): String? {
        return message.cdate?.let {
            DateFormat.getTimeInstance(DateFormat.SHORT, context.screenState.resolveLocale()).format(it)
        }
    }

}
