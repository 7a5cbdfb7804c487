package app.conversation.item;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.uprevent.R;

import app.action.BackgroundDispatchers;
import app.agenda.ConversationContext;
import app.agenda.ViewContext;
import app.channel.dao.LatestMessageCallable;
import app.channel.dao.MessageDao_Impl;
import app.channel.dao.SyncDao;
import app.channel.model.ChatMessage;
import app.channel.model.Conversation2;
import app.core.model.CardStyle;
import e.a.a.grid.CellItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * List cell for one conversation. The class is not final because GroupConversationItem extends it
 * to change the view type.
 */
public class ConversationItem extends CellItem {

    public final ConversationContext conversationContext;
    public final Conversation2 conversation;
    public final LiveData<String> headline;
    public final LiveData<String> latestMessage;
    public final LiveData<String> latestMessageText;
    public final LiveData<String> unreadBadge;
    public final String dateText;
    public final int layoutId;

    public ConversationItem(ConversationContext context, Map<String, ?> options) {
        super(context, options);
        this.conversationContext = context;
        this.conversation = context.conversation;
        this.headline = context.headline;
        this.latestMessageText = context.latestMessageText;
        // unreadBadge is null whenever there are no new messages, as UnreadBadgeMapper decides.
        this.unreadBadge = app.ui.util.UiHelpers.mapLiveData(context.conversationLive, UnreadBadgeMapper.INSTANCE);
        SyncDao syncDao = context.getDatabase().getAlertDao();
        String conversationId = this.conversation.getId();
        // This cast requires the SyncDao to be a MessageDao_Impl, otherwise it throws
        // ClassCastException.
        MessageDao_Impl messageDao = (MessageDao_Impl) syncDao;

        // Newest message of this conversation
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `message`.`id` AS `id`, `message`.`conversationId` AS `conversationId`, `message`.`fromId` AS `fromId`, `message`.`type` AS `type`, `message`.`cdate` AS `cdate`, `message`.`message` AS `message`, `message`.`meta` AS `meta`, `message`.`attachments` AS `attachments`, `message`.`status` AS `status`, `message`.`workUUID` AS `workUUID` FROM message WHERE conversationId=? ORDER BY cdate DESC LIMIT 1",
                1);
        // bindString is never given null. A missing conversation id is bound as SQL NULL instead.
        if (conversationId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, conversationId);
        }

        // The query re-runs when either "Profile" or "message" is invalidated. The true argument
        // runs it in a transaction, so the two tables are read together.
        LiveData distinctMessages = androidx.lifecycle.Transformations.distinctUntilChanged(messageDao.database.getInvalidationTracker().createLiveData(new String[]{"Profile", "message"}, true, new LatestMessageCallable(messageDao, query)));
        this.latestMessage = androidx.lifecycle.Transformations.switchMap(distinctMessages, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                ChatMessage message = (ChatMessage) o;
                return androidx.lifecycle.CoroutineLiveDataKt.liveData(BackgroundDispatchers.toDispatcher(kotlinx.coroutines.Dispatchers.INSTANCE), 5000L, new MsgObserverBlock(message, null, ConversationItem.this));
            }
        });

        // Today's messages show only the time, and older ones only the date. Style 3 is
        // DateFormat.SHORT in the environment locale. With no latest date, dateText stays null.
        // The value is computed once, so an item built yesterday keeps showing a time.
        Date latestMessageDate = this.conversation.getLatestMessageDate();
        String formattedDate;
        if (latestMessageDate != null) {
            DateFormat format = DateUtils.isToday(latestMessageDate.getTime())
                    ? SimpleDateFormat.getTimeInstance(3, conversationContext.getScreenState().resolveLocale())
                    : SimpleDateFormat.getDateInstance(3, conversationContext.getScreenState().resolveLocale());
            formattedDate = format.format(latestMessageDate);
        } else {
            formattedDate = null;
        }

        this.dateText = formattedDate;
        this.layoutId = R.layout.cell_conversation_item;
    }

    @Override
    public CardStyle createViewModel() {
        ConversationCell cell = new ConversationCell(this.conversationContext, getStyleParams(), null);
        return cell;
    }

    @Override
    public ViewContext getContext() {
        return this.conversationContext;
    }

    @Override
    public void onClick(View view) {
        ViewContext context = this.conversationContext;
        ViewContext parent = context.parent;
        // The tab bar state is copied from the parent before navigating. With no parent, it is not
        // hidden.
        context.shouldHideTabBar = parent != null ? parent.shouldHideTabBar : false;

        Bundle bundle = new Bundle();
        // Only the destination id is passed to the conversation fragment, under the
        // "navDestinationVariables" key.
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(context.getSource(), null));
        app.ui.util.UiHelpers.navigate$default(androidx.navigation.Navigation.findNavController(view), R.id.action_messengerFragment_to_conversationFragment,
                bundle, null, null, 12);
    }

    @Override
    public boolean isSameAs(CellItem other) {
        if (!(other instanceof ConversationItem)) {
            return false;
        }
        String id = this.conversation.getId();
        ConversationItem conversationItem = (ConversationItem) other;
        // The items match only when the id, the type and the removed-by-user flag all match. A
        // change of type or removal with the same id makes them different items.
        if (Intrinsics.areEqual(id, conversationItem.conversation.getId())
        && this.conversation.getType() == conversationItem.conversation.getType()
        && this.conversation.isRemovedByUser() == conversationItem.conversation.isRemovedByUser()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasSameContent(CellItem other) {
        if (!(other instanceof ConversationItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.conversation.getId(), ((ConversationItem) other).conversation.getId());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }
}
