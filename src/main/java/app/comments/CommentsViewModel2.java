/*
 * Grid layout settings for the comments screen: one column, COMMENTS_VIEW as both layout and
 * fallback type, and a send icon for the composer. The placeholder text is looked up by string key
 * through the context's history when the object is built. The empty-state title and message are
 * resolved lazily through Coroutines.lazy, on first access, and the empty-state icon is also built
 * lazily from an asset name.
 */
package app.comments;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.agenda.ViewContext;
import app.channel.empty.BaseGridLayout;
import app.core.model.CellType;
import app.core.model.Icon;
import app.core.model.Icon2;
import app.i18n.StringKey;
import app.ui.Coroutines;

import java.util.Map;

public final class CommentsViewModel2 extends BaseGridLayout {
    @NotNull
    public final String placeholderText;
    @NotNull
    public final Icon composerAction;
    public final Lazy emptyTitle2$delegate;

    public final Lazy emptyMessage2$delegate;

    public final Lazy emptyIcon$delegate;

    public CommentsViewModel2(@NotNull final ViewContext context, @Nullable Map<String, ? extends Object> styling) {
        super(context, styling);
        Intrinsics.checkNotNullParameter(context, "context");

        // Read at construction, unlike the empty-state strings, which wait for the first getter
        // call.
        this.placeholderText = context.getHistory().get(StringKey.COMMENTS_PLACEHOLDER);
        this.composerAction = Icon.SEND;

        // Resolved once, on the first getTitle call, and reused afterwards.
        this.emptyTitle2$delegate = Coroutines.lazy(new Function0<String>() {
            @Override
            public final String invoke() {
                return context.getHistory().get(StringKey.COMMENTS_EMPTY_TITLE);
            }
        });
        this.emptyMessage2$delegate = Coroutines.lazy(new Function0<String>() {
            @Override
            public final String invoke() {
                return context.getHistory().get(StringKey.COMMENTS_EMPTY_MESSAGE); }
        });
        this.emptyIcon$delegate = Coroutines.lazy(new Function0<Icon2>() { @Override public Icon2 invoke() { return new Icon2("empty_comments.png", null); } });
    }

    @Override
    public int getMaximumNumberOfColumns() {
        // Comments always render as a single column.
        return 1;
    }

    @Nullable
    @Override
    public String getTitle() {
        return (String) emptyTitle2$delegate.getValue();
    }


    @Nullable
    @Override
    public String getMessage() {
        return (String) emptyMessage2$delegate.getValue();
    }

    /**
     * Field initializers run after super() in declaration order, so screenType must stay declared
     * before commentsView or commentsView would be copied while still null.
     */
    public final CellType screenType = CellType.COMMENTS_VIEW;

    @Override
    public CellType getFallbackLayout() {
        return this.screenType;
    }

    public final CellType commentsView = screenType;

    @Override
    public CellType getLayoutType() {
        return this.commentsView;
    }

}
