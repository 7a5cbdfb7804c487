/*
 * A pass-through list function that clears the conversation's state2, the last mapped cell that
 * MessageMapper compares against, and returns the input list unchanged.
 */
package app.chat.paging;

import androidx.arch.core.util.Function;

import java.util.List;

public final class ClearPendingMessageFunction<I, O> implements Function<List, List> {
    public final ConversationViewModel.MessagePaging owner;

    public ClearPendingMessageFunction(ConversationViewModel.MessagePaging owner) {
        this.owner = owner;
    }


    @Override
    public List apply(List input) {
        owner.conversation.state2 = null;
        return input;
    }
}
