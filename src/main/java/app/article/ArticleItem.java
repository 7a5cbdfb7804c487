/*
 * Base grid cell for one article. It keeps the article context and reads the article through it on
 * each call. Its five text fields are Lazy values filled by ArticleFieldProvider and read through
 * getCaption (title), getSubtitle (date), getAuthor, getMediaText and getSourceTitle. Item
 * identity compares article magazine content plus the context source, while content equality
 * compares only article ids. The default view model is a MagazineCellStyle; subclasses swap the
 * style and layout and may override the text getters.
 */
package app.article;

import app.agenda.ArticleContext;
import app.agenda.ViewContext;
import app.article.element.DimensionedMedia;
import app.channel.model.TimelineArticle;
import app.core.model.CardStyle;
import e.a.a.grid.CellItem;
import app.ui.Coroutines;
import app.ui.cell.article.MagazineCellStyle;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Map;

public abstract class ArticleItem extends CellItem {
    public final ArticleContext articleContext;

    public ArticleItem(ArticleContext context, Map<String, ? extends Object> elementParams) {
        super(context, elementParams);
        Intrinsics.checkNotNullParameter(context, "context");
        this.articleContext = context;
        // Each provider only stores its index and this cell; the field text is produced when its
        // invoke runs, not here.
        this.titleText = Coroutines.lazy(new ArticleFieldProvider(4, this));
        this.authorName = Coroutines.lazy(new ArticleFieldProvider(0, this));
        this.mediaText = Coroutines.lazy(new ArticleFieldProvider(2, this));
        this.dateText = Coroutines.lazy(new ArticleFieldProvider(1, this));
        this.sourceTitle = Coroutines.lazy(new ArticleFieldProvider(3, this));
    }

    @Override
    public ViewContext getContext() {
        return this.articleContext;
    }

    /** The article context the cell shows, as Kotlin subclasses name it. */
    public final ArticleContext getCellContext() {
        return this.articleContext;
    }

    @Override
    public CardStyle createViewModel() {
        return new MagazineCellStyle(this.articleContext, getStyleParams(), null);
    }

    @Override
    public boolean isSameAs(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (!(other instanceof ArticleItem)) {
            return false;
        }
        // Two cells are the same item only when articleMagazineContentIsEqual holds and both
        // contexts have equal sources, compared null-safely.
        return getArticle().articleMagazineContentIsEqual(((ArticleItem) other).getArticle()) && Intrinsics.areEqual(this.articleContext.getSource(), ((ArticleItem) other).articleContext.getSource());
    }

    @Override
    public boolean hasSameContent(CellItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (!(other instanceof ArticleItem)) {
            return false;
        }
        // Content counts as unchanged whenever the article ids match, even if the title, intro or
        // other text differs.
        return getArticle().getId() == ((ArticleItem) other).getArticle().getId();
    }

    public final Lazy<String> titleText;

    public final Lazy<String> authorName;

    public final Lazy<String> mediaText;

    public final Lazy<String> dateText;

    public final Lazy<String> sourceTitle;

    public final TimelineArticle getArticle() {
        return this.articleContext.getArticle();
    }

    // Intro and description, each trimmed and flattened to one line, joined by a newline
    @Override
    public String getLabel() {
        TimelineArticle article = getArticle();
        String trimmedIntro = null;
        String intro = null;
        String rawIntro = article.getIntro();
        if (rawIntro != null) {
            trimmedIntro = StringsKt.trim(rawIntro).toString();
        }
        if (trimmedIntro != null) {
            intro = StringsKt.replace(trimmedIntro, '\n', ' ', false);
        }
        String trimmedDescr = null;
        String descr = null;
        String rawDescr = getArticle().getDescr();
        if (rawDescr != null) {
            trimmedDescr = StringsKt.trim(rawDescr).toString();
        }
        if (trimmedDescr != null) {
            descr = StringsKt.replace(trimmedDescr, '\n', ' ', false);
        }
        String[] strs = new String[]{intro, descr};
        // filterNotNull drops absent parts, so an intro alone gives no newline, and neither part
        // gives an empty string. A blank intro trims to "" and is kept, so "  " plus "Talk" gives
        // "\nTalk". A limit of -1 turns off truncation.
        return CollectionsKt.joinToString(ArraysKt.filterNotNull(strs), "\n", "", "", -1, "...", (Function1) null);
    }

    @Override
    public String getSubtitle() {
        return (String) this.dateText.getValue();
    }

    @Override
    public String getCaption() {
        return (String) this.titleText.getValue();
    }

    public String getAuthor() {
        return (String) this.authorName.getValue();
    }

    public final DimensionedMedia getMediaItem() {
        return getArticle().getMediaItemForCell();
    }

    public String getMediaText() {
        return (String) this.mediaText.getValue();
    }

    public String getSourceTitle() {
        return (String) this.sourceTitle.getValue();
    }
}
