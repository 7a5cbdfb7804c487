package app.search;

import androidx.arch.core.util.Function;
import app.agenda.ArticleContext;
import app.channel.bundle.ArticleBundle;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps one ArticleBundle to a presenter for the search results. It also records the article's
 * author id in the view model's selectedIds, where ContentSyncMapper later checks for profiles to
 * sync.
 */
public final class ArticleMapper<I, O> implements Function {
    public final SearchViewModel viewModel;

    public ArticleMapper(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        ArticleBundle it = (ArticleBundle) obj;
        String str = it.getArticle().getAuthorId();
        // Articles without an author id add nothing; duplicates depend on the collection type of
        // selectedIds.
        if (str != null) {
            viewModel.selectedIds.add(str);
        }
        Object companion = ArticleContext.Companion;
        Intrinsics.checkNotNullExpressionValue(it, "articleWithSourceAndTags");
        // The presenter is built from a new ArticleContext over the bundle and the view model's
        // shared context and style.
        return ArticleContext.createPresenter$default(ArticleContext.fromArticleWithSource(it, viewModel.context), viewModel.style, null, 2, null);
    }
}
