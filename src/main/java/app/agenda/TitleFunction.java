package app.agenda;

import app.channel.bundle.ArticleBundle;

import kotlin.jvm.functions.Function1;

/** The title of a loaded article; while no row is loaded, the title the context already holds. */
public final class TitleFunction implements Function1<ArticleBundle, String> {
    public final ArticleContext context;

    public TitleFunction(ArticleContext context) {
        this.context = context;
    }

    @Override
    public String invoke(ArticleBundle bundle) {
        return bundle != null ? bundle.getArticle().getTitle() : context.getArticle().getTitle();
    }
}
