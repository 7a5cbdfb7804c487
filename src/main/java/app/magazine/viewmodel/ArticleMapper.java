/*
 * Maps an ArticleBundle to an article presenter for a magazine view model, and records the
 * article's author id in owner.pendingAuthors for ArticleTagSync to check.
 */
package app.magazine.viewmodel;

import androidx.arch.core.util.Function;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ArticleContext;
import app.channel.bundle.ArticleBundle;

public final class ArticleMapper<I, O> implements Function {

    public final MagazineViewModel owner;

    public ArticleMapper(MagazineViewModel owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object input) {
        ArticleBundle articleWithSourceAndTags = (ArticleBundle) input;
        // A null input fails here, before the later null check is reached.
        String authorId = articleWithSourceAndTags.getArticle().getAuthorId();
        if (authorId != null) {
            // Articles without an author add nothing.
            this.owner.pendingAuthors.add(authorId);
        }
        ArticleContext companion = ArticleContext.Companion;
        Intrinsics.checkNotNullExpressionValue(articleWithSourceAndTags, "articleWithSourceAndTags");
        return ArticleContext.createDefaultPresenter(ArticleContext.fromArticleWithSource(articleWithSourceAndTags, this.owner.getContext()), this.owner.getRepository(), null, 2, null);
    }

}
