package app.comment.item;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import com.renmetix.uprevent.R;

import app.agenda.ArticleNode;
import app.agenda.CommentNode;
import app.agenda.ViewContext;
import app.channel.dao.ArticleDao;
import app.channel.dao.CommentCountQuery;
import app.channel.dao.CommentDaoImpl;
import app.channel.model.Comment2;
import app.comments.CommentActionListener;
import app.comment.cell.CommentCell;
import app.core.model.CardStyle;
import e.a.a.grid.CellItem;
import app.i18n.StringKey;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * List cell for one comment. The replies label stays live, but the date text and layout are fixed
 * once the item is built.
 */
public final class CommentItem extends CellItem {

    public final CommentNode commentContext;
    public final boolean canEdit;
    public final CommentActionListener commentEditor;
    public final Comment2 comment;
    public final boolean isReply;
    public LiveData<String> repliesLabel;
    public final String dateText;
    public final String threadId;
    public final int layoutId;

    public CommentItem(CommentNode context, boolean canEdit, CommentActionListener commentEditor, Map<String, ?> options) {
        super(context, options);
        this.commentContext = context;
        this.canEdit = canEdit;
        this.commentEditor = commentEditor;
        this.comment = context.comment;
        // Any comment with a parent id counts as a reply. CommentMenuListener passes this flag on
        // to onItemToggled.
        this.isReply = this.comment.getParent_id() != null;

        ViewContext parent = context.parent;
        // The parent is used only when it is an ArticleNode. Any other parent type gives null, and
        // the getArticle call is skipped.
        ArticleNode article = (ArticleNode) (parent instanceof ArticleNode ? parent : null);
        if (article != null) {
            article.getArticle();
        }

        this.threadId = context.authorPicture;
        ArticleDao commentDao = context.getDatabase().getDownloadDao();

        long parentId = this.comment.getId();
        long channelId = this.comment.getChannelId();
        String channelCats = this.comment.getChannelCategory();
        // This cast requires the DAO to be a CommentDaoImpl. Any other implementation throws
        // ClassCastException here.
        CommentDaoImpl commentDaoImpl = (CommentDaoImpl) commentDao;

        // Counts the direct replies to this comment
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT() FROM comment WHERE parent_id=? AND channelId=? AND channelCategory=?", 3);
        query.bindLong(1, parentId);
        query.bindLong(2, channelId);
        // bindString is never given null. A missing category is bound as SQL NULL instead.
        if (channelCats == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, channelCats);
        }

        RepliesLabelMapper mapper = new RepliesLabelMapper();

        // The count re-runs whenever Room invalidates the "comment" table, so the label follows
        // added or removed replies. The false argument means the query does not run in a
        // transaction.
        LiveData liveData = commentDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"comment"}, false, new CommentCountQuery(commentDaoImpl, query));
        this.repliesLabel = app.ui.util.UiHelpers.mapLiveData(liveData, mapper);

        // The date is formatted once here. It does not change until a new item is built.
        this.dateText = getViewModel().formatDate(this.comment.getCdate());

        this.layoutId = R.layout.cell_comment;
    }

    @Override
    public CardStyle createViewModel() {
        CommentCell cell = new CommentCell(this.commentContext, getStyleParams(), null);
        return cell;
    }

    @Override
    public ViewContext getContext() {
        return this.commentContext;
    }

    @Override
    public void onClick(View view) {
        commentContext.getNavigation().openArticleComments(view, this.commentContext, getStyleParams());
    }

    @Override
    public boolean isSameAs(CellItem other) {
        if (!(other instanceof CommentItem)) {
            return false;
        }
        // isSameAs compares the whole comment with equals, while hasSameContent compares only the
        // ids.
        return Intrinsics.areEqual(((CommentItem) other).comment, this.comment);
    }

    @Override
    public boolean hasSameContent(CellItem other) {
        if (!(other instanceof CommentItem)) {
            return false;
        }

        return this.comment.getId() == ((CommentItem) other).comment.getId();
    }

    @Override
    public String getLabel() {
        // A deleted comment shows the localized deleted text in place of its own text.
        return this.comment.getDeleted() ? this.getImageCache().getText(StringKey.COMMENTS_DELETED_TEXT) : this.comment.getText();
    }

    @Override
    public String getSubtitle() {
        return this.dateText;
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    /**
     * Turns a reply count into a label. 0 gives the replies button text and 1 gives the one-reply
     * text. Any other count, for example 7, is passed to B as "7", together with the many-replies
     * text and "%d".
     */
    final class RepliesLabelMapper extends Lambda<String> implements Function1<Integer, String> {

        @Override
        public String invoke(Integer count) {
            int replyCount = count.intValue();
            String label;
            switch (replyCount) {
                case 0:
                    label = CommentItem.this.commentContext.getHistory().getText(StringKey.COMMENTS_REPLIES_BUTTON);
                    break;
                case 1:
                    label = CommentItem.this.commentContext.getHistory().getText(StringKey.COMMENTS_MORE_ONE_REPLY);
                    break;
                default:
                    label = kotlin.text.StringsKt.replace(CommentItem.this.commentContext.getHistory().getText(StringKey.COMMENTS_MORE_X_REPLIES), "%d", String.valueOf(replyCount), false);
            }

            return label;
        }

        RepliesLabelMapper() {
            // 1 is the arity of this function, which takes a single count argument.
            super(1);
        }
    }
}
