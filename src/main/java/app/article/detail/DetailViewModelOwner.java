package app.article.detail;

/**
 * Hands the title observers the view model whose title they re-render.
 */
public final class DetailViewModelOwner {
    public final ArticleDetailViewModel viewModel;

    public DetailViewModelOwner(ArticleDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
