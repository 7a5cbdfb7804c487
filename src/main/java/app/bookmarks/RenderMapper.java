/*
 * Turns each ArticleBundle passed to apply into a presenter. It builds an ArticleContext from the
 * bundle and the source view model's context, then creates the presenter with that view model's
 * style.
 */
package app.bookmarks;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ArticleContext;
import app.channel.bundle.ArticleBundle;

public final class RenderMapper<I, O> implements androidx.arch.core.util.Function {
    public final BookmarksSource source;

    public RenderMapper(BookmarksSource source) {
        this.source = source;
    }

    @Override // x.c.a.c.a
    public Object apply(Object o) {
        ArticleBundle articleBundle2 = (ArticleBundle) o;
        Object articleContext = ArticleContext.Companion;
        Intrinsics.checkNotNullExpressionValue(articleBundle2, "it");
        // The source's viewModel is read on every call, so each presenter picks up the context and
        // style the view model holds at that moment.
        return ArticleContext.createPresenter$default(ArticleContext.fromArticleWithSource(articleBundle2, this.source.viewModel.context), this.source.viewModel.style, null, 2, null);
    }
}
