package app.conversation.item;

import app.agenda.CollectionNode;
import app.profile.list.ProfileListBase;

import java.util.Map;

public final class PlainConversationItem extends ProfileListBase {

    public final boolean swipeEnabled;

    /**
     * Always true, because swipeEnabled is set in the constructor and never changes.
     */
    @Override
    public boolean isMultiSelect() {
        return this.swipeEnabled;
    }


    public PlainConversationItem(CollectionNode context, Map<String, ?> styleParams) {
        super(context, styleParams);
        this.swipeEnabled = true;
    }
}
