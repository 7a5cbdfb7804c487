/*
 * Advances an articles carousel one page per run and reposts itself on the view, so once started
 * it keeps cycling.
 */
package app.carousel.render;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.article.ArticleItem;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;

import java.util.List;

/**
 * Task scheduling the auto-scroll of the view every 7.5 seconds.
 */
public final class AutoScrollTask implements Runnable {
    public final ArticlesCarouselView view;

    public AutoScrollTask(ArticlesCarouselView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ArticlesCarouselView view = this.view;
        List<ArticleItem> articles = view.getArticles();
        if ((articles == null ? 0 : articles.size()) > 1) {
            // Wraps past the last article: with 3 articles and item 2 fully visible the target is
            // (2+1)%3 = 0. If no item is fully visible (-1), the target is also 0.
            int nextIndex = (((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition() + 1) % (articles == null ? 0 : articles.size());
            ((LinearLayoutManager) view.getLayoutManager()).smoothScrollToPosition(view, null, nextIndex);
        }
        view.postDelayed(this, 7500L);
    }
}
