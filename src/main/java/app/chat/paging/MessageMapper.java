/*
 * Turns each MessageWithSender into a MessageCellItem and updates flags on the new cell and on the
 * previously mapped cell kept in owner.conversation.state2. If the sender matches the previous
 * cell's sender, the previous isExpanded and the new isVisible and isEnabled become false;
 * otherwise the previous isExpanded becomes true. The previous cell's isSelected records whether
 * the day changed. Results depend on call order, since each call reads the state2 left by the last
 * non-system message, and ClearPendingMessageFunction resets it to null.
 */
package app.chat.paging;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import app.channel.model.MessageType;
import app.core2.DateFormatter;
import app.grid.message.MessageCellItem;
import app.core.MessageWithSender;
import app.ui.util.UiHelpers;

import java.util.Calendar;
import java.util.Date;

public final class MessageMapper<I, O> implements Function<MessageWithSender, MessageCellItem> {
    public final ConversationViewModel.MessagePaging owner;

    public MessageMapper(ConversationViewModel.MessagePaging owner) {
        this.owner = owner;
    }


    @Override
    public MessageCellItem apply(MessageWithSender p1) {
        Boolean flag = Boolean.FALSE;
        MessageCellItem cellItem = new MessageCellItem(p1.getMessage(), p1.getSenderProfile(), owner.conversation.context, null, 8);
        MessageCellItem prevMsg = owner.conversation.state2;
        // With no previous cell, as after a reset, every comparison is skipped and the new cell
        // keeps its constructor defaults.
        if (prevMsg != null) {

            app.channel.model.ChatMessage prevMessage = prevMsg.message;
            MutableLiveData liveState;
            // areEqual treats two null sender ids as the same sender, so such messages are
            // grouped.
            if (Intrinsics.areEqual(prevMessage != null ? prevMessage.getFromId() : null, cellItem.message.getFromId())) {
                MessageCellItem previous = owner.conversation.state2;
                if (previous != null) {
                    MutableLiveData highlightedLiveState = previous.isExpanded;
                    if (highlightedLiveState != null) {
                        UiHelpers.assignLiveData(highlightedLiveState, flag);
                    }
                }

                UiHelpers.assignLiveData(cellItem.isVisible, flag);
                liveState = cellItem.isEnabled;
                UiHelpers.assignLiveData(liveState, flag);
            } else {
                MessageCellItem previous = owner.conversation.state2;
                if (previous != null) {
                    liveState = previous.isExpanded;
                    if (liveState != null) {
                        flag = Boolean.TRUE;
                        UiHelpers.assignLiveData(liveState, flag);
                    }
                }
            }

            // A message without a date leaves the previous cell's isSelected untouched.
            Date messageDate = cellItem.message.getCdate();
            if (messageDate != null) {
                MessageCellItem previous = owner.conversation.state2;
                if (previous != null) {

                    MutableLiveData dayChangeState = previous.isSelected;
                    if (dayChangeState != null) {
                        // true when the previous message was sent on another day
                        boolean isNewDay = true;
                        app.channel.model.ChatMessage previousMessage = previous.message;
                        if (previousMessage != null) {
                            Date previousDate = previousMessage.getCdate();
                            if (previousDate != null) {
                                Lazy formatter = DateFormatter.formatter;
                                Intrinsics.checkNotNullParameter(previousDate, "$this$isSameDay");
                                Intrinsics.checkNotNullParameter(messageDate, "date");
                                Calendar cal1 = Calendar.getInstance();
                                cal1.setTime(previousDate);
                                Calendar cal2 = Calendar.getInstance();
                                cal2.setTime(messageDate);
                                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH in
                                // the default time zone; for example, 23:50 and 00:10 of the next
                                // day differ in day of month, so isNewDay stays true.
                                if (cal1.get(1) == cal2.get(1) && cal1.get(2) == cal2.get(2) && cal1.get(5) == cal2.get(5)) {
                                    isNewDay = false;
                                }
                            } else {
                                // A previous message without a date counts as the same day, so no
                                // change is flagged.
                                isNewDay = false;
                            }
                        } else {
                            isNewDay = false;
                        }

                        // The day-change flag is stored on the previous cell, not on the one being
                        // created.
                        UiHelpers.assignLiveData(dayChangeState, isNewDay);
                    }
                }
            }
        }

        // System messages are mapped but never stored, so the next message is compared with the
        // last non-system message.
        if (cellItem.message.getType() != MessageType.SYSTEM) {
            owner.conversation.state2 = cellItem;
        }

        return cellItem;
    }
}
