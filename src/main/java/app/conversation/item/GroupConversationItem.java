package app.conversation.item;

import com.renmetix.uprevent.R;

import app.agenda.ConversationContext;

import java.util.Map;

/**
 * Same as ConversationItem except for the layout. The parent's layoutId is still set but never
 * returned here.
 */
public final class GroupConversationItem extends ConversationItem {

    public final int layoutId5;

    @Override
    public int getViewType() {
        return this.layoutId5;
    }

    public GroupConversationItem(ConversationContext context, Map<String, ?> styleParams) {
        super(context, styleParams);
        this.layoutId5 = R.layout.cell_conversation_group_item;
    }
}
