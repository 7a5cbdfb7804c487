package app.conversation.item;

import app.channel.model.Conversation2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so the single INSTANCE is shared by every ConversationItem.
 */
public final class UnreadBadgeMapper extends Lambda<String> implements Function1<Conversation2, String> {

    public static final UnreadBadgeMapper INSTANCE = new UnreadBadgeMapper();

    @Override
    public String invoke(Conversation2 c) {

        String badge = null;
        // A null conversation, or a count of zero or less, gives no badge. For example, 3 new
        // messages gives "3".
        if (c != null) {
            int numberOfNewMessages = c.getNumberOfNewMessages();
            if (numberOfNewMessages > 0) {
                badge = String.valueOf(numberOfNewMessages);
            }
        }

        return badge;
    }

    public UnreadBadgeMapper() {
        super(1);
    }
}
