/*
 * Social row cell for box layouts, built on an article node, styled with ChannelAuthorStyle and
 * shown with the box social row layout. When its context is an author node, the author line shows
 * that node's display name instead of the article's trimmed author name.
 */
package app.article;

import app.agenda.ArticleNode;
import app.agenda.AuthorNode;
import app.core.model.CardStyle;
import app.ui.channel.style.ChannelAuthorStyle;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class BoxSocialRowCell extends ArticleItem {
    public final int cellLayout;

    public BoxSocialRowCell(ArticleNode context, Map<String, ? extends Object> elementParams) {
        super(context, elementParams);
        Intrinsics.checkNotNullParameter(context, "context");
        this.cellLayout = com.renmetix.uprevent.R.layout.cell_nikos_box_social_row;
    }

    @Override
    public CardStyle createViewModel() {
        return new ChannelAuthorStyle(this.articleContext, getStyleParams(), null);
    }

    // An author context supplies its display name directly
    @Override
    public String getAuthor() {
        if (this.articleContext instanceof AuthorNode) {
            Object obj = !(this.articleContext instanceof AuthorNode) ? null : this.articleContext;
            AuthorNode authorNode = (AuthorNode) obj;
            if (authorNode != null) {
                // The display name is returned as stored, without the trimming applied to article
                // author names.
                return authorNode.displayName;
            }
            return null;
        }
        // Any other context falls back to the lazy, trimmed author name of the article.
        return super.getAuthor();
    }

    @Override
    public int getViewType() {
        return this.cellLayout;
    }
}
