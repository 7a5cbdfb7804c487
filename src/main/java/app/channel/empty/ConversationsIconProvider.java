/*
 * Produces one of two conversation icons, picked by the index stored at construction. Index 0
 * creates the "empty_conversations.png" empty-state image and index 1 the icon reference of
 * Icon.NEW_CONVERSATION. The two static instances cover both indices; any other index throws a
 * NullPointerException.
 */
package app.channel.empty;

import app.core.model.Icon;
import app.core.model.Icon2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationsIconProvider extends Lambda<Icon2> implements Function0<Icon2>
{
    public static final ConversationsIconProvider DEFAULT_INSTANCE = new ConversationsIconProvider(0);
    public static final ConversationsIconProvider NEW_CONVERSATION_INSTANCE = new ConversationsIconProvider(1);
    public final int index;

    public ConversationsIconProvider(int index) {
        super(0);
        this.index = index;
    }

    @Override
    public final Icon2 invoke() {
        switch (this.index) {
            case 0:
                return new Icon2("empty_conversations.png", null);
            case 1:
                return Icon.NEW_CONVERSATION.createIconRef();
            default:
                throw null;
        }
    }
}
