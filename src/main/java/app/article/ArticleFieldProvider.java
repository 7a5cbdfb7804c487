/*
 * One class serves all five lazy text fields, picking its field by the index fixed at
 * construction. It reads everything from the owner cast to ArticleItem, so any other owner makes
 * invoke fail with a ClassCastException.
 */
package app.article;

import app.article.element.MediaItem;
import app.core2.DateFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Lazily computes one text field of an {@link ArticleItem}:
 * 0 author, 1 date, 2 media description, 3 source title, 4 title.
 */
public final class ArticleFieldProvider extends Lambda<String> implements Function0<String> {
    public final int index;
    public final Object owner;

    public ArticleFieldProvider(int index, Object obj) {
        super(0);
        this.index = index;
        this.owner = obj;
    }

    @Override
    public final String invoke() {
        String str = null;
        int switchingField = this.index;
        if (switchingField == 0) {
            String it = ((ArticleItem) this.owner).getArticle().getAuthorName();
            if (it == null) {
                return null;
            }
            // Surrounding whitespace is trimmed, so "  Ann " gives "Ann"; a missing author stays
            // null rather than becoming empty.
            str = StringsKt.trim(it).toString();
            return str;
        } else if (switchingField == 1) {
            // Dates at or after the current time go through the view model's formatDate, and past
            // dates through DateFormatter.format. For example, a cdate one hour ahead uses the
            // view model.
            return (((ArticleItem) this.owner).getArticle().getCdate().getTime() >= System.currentTimeMillis()) ? ((ArticleItem) this.owner).getViewModel().formatDate(((ArticleItem) this.owner).getArticle().getCdate()) : DateFormatter.format(((ArticleItem) this.owner).getArticle().getCdate());
        } else if (switchingField == 2) {
            MediaItem mediaItem = ((ArticleItem) this.owner).getMediaItem();
            if (mediaItem != null) {
                return mediaItem.getDescription();
            }
            return null;
        } else if (switchingField == 3) {
            // Unlike the other fields, the source title is taken straight from the article source,
            // with no null check on that source.
            return ((ArticleItem) this.owner).articleContext.getArticleSource().getTitle();
        } else if (switchingField == 4) {
            String it2 = ((ArticleItem) this.owner).getArticle().getTitle();
            if (it2 == null) {
                return null;
            }
            // Same trimming as the author; a title of only spaces becomes an empty string, not
            // null.
            str = StringsKt.trim(it2).toString();
            return str;
        } else {
            // Any index outside 0 to 4 ends here; throw null raises a NullPointerException.
            throw null;
        }
    }
}
