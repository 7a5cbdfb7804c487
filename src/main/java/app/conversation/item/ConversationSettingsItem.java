package app.conversation.item;

import kotlin.collections.CollectionsKt;

import app.agenda.ConversationContext;
import app.channel.empty.BaseGridLayout;
import app.channel.model.ConversationType;
import app.core.model.Icon;
import e.a.a.grid.LayoutType;
import app.navbar.BarButton2;

import java.util.List;
import java.util.Map;

/**
 * Screen layout for a conversation. It is a reversed linear grid with no horizontal or vertical
 * gaps.
 */
public final class ConversationSettingsItem extends BaseGridLayout {

    public final boolean isGroup;
    public final boolean isClickable;
    public final LayoutType layoutType;
    public final boolean isSwipeable;
    public final Icon sendAction;

    public ConversationSettingsItem(ConversationContext context, Map<String, ?> styleParams) {
        super(context, styleParams);
        // Only the GROUP type counts as a group. Every other type gets just the plain bar button.
        this.isGroup = context.conversation.getType() == ConversationType.GROUP;
        this.sendAction = Icon.SEND;
        this.layoutType = LayoutType.REVERSED_LINEAR;
        this.isClickable = true;
        this.isSwipeable = true;
    }

    @Override
    public float getHorizontalGap() {
        return 0.0F;
    }

    @Override
    public float getVerticalGap() {
        return 0.0F;
    }

    @Override
    public LayoutType getGridType() {
        return this.layoutType;
    }

    /**
     * Always true, because isClickable is set to true in the constructor.
     */
    @Override
    public boolean isShowScrollIndicator() {
        return this.isClickable;
    }

    /**
     * Always true, because isSwipeable is set to true in the constructor.
     */
    @Override
    public boolean isTitleHidden() {
        return this.isSwipeable;
    }

    @Override
    public List<BarButton2> rightItems() {
        // "conversation_bar" is always the first button. "group_conversation_settings" is added
        // after it only for groups.
        List buttons = CollectionsKt.mutableListOf(new BarButton2[]{new BarButton2(
                "conversation_bar", null, null, 6)});
        if (this.isGroup) {
            buttons.add(new BarButton2("group_conversation_settings", null, null, 6));
        }

        return CollectionsKt.toList(buttons);
    }
}
