package app.agenda;

/**
 * A screen that shows one article and keeps its {@link ArticleContext}, which the article loaders
 * ({@link ArticleDetailHandler}, {@link BasicInfoUpdater}) update as the article's data arrives.
 */
public class ArticleScreen implements ArticleContextOwner {
    public final ArticleContext articleContext;

    public ArticleScreen(ArticleContext articleContext) {
        this.articleContext = articleContext;
    }

    @Override
    public ArticleContext getArticleContext() {
        return articleContext;
    }
}
