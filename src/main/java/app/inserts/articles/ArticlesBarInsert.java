/*
 * Builds a horizontal bar insert for a channel. It loads the channel's articles as live data,
 * trims them to the bar's article limit and wraps each in an article context tied to the channel.
 * Each context then becomes a presenter styled by the bar settings. The view type is the bar
 * insert layout.
 */
package app.inserts.articles;

import androidx.lifecycle.LiveData;

import app.agenda.ArticleContext;
import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.article.ArticleItem;
import app.channel.bundle.ArticleBundle;
import app.core.model.CardStyle;
import app.insert.Insert;
import app.insert.InsertCell;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ArticlesBarInsert extends InsertCell {
    public final LiveData<List<ArticleItem>> articles;

    public final ArticlesBarSettings settings;
    public final int layoutId;
    public final ChannelContext channelContext;

    public ArticlesBarInsert(final Insert insert, final ChannelContext context, final Map<String, ? extends Object> params) {
        super(insert, context, params);
        this.channelContext = context;
        // Settings are assigned before the article mapping is built, since the lambda reads the
        // article limit and the presenter style from this field.
        this.settings = new ArticlesBarSettings(context, getStyleParams());

        // The lambda turns each loaded list into presenters: with a limit of 10 and 14 loaded
        // articles, only the first 10 become items.
        this.articles = UiHelpers.mapLiveData(
                app.carousel.render.CarouselStyleKt.loadArticles((app.channel.dao.ArticleDaoImpl) context.getDatabase().getFeedDao(), context.channel.getId(), context.channel.getCategory()),
                articles -> {
                    Iterable<ArticleBundle> limited = kotlin.collections.CollectionsKt.take(articles, this.settings.getNumberOfArticles());
                    ArrayList<ArticleContext> contexts = new ArrayList<>(Coroutines.collectionSizeOrDefault(limited, 10));
                    for (ArticleBundle article : limited) {
                        contexts.add(ArticleContext.fromArticleWithSource(article, this.channelContext));
                    }
                    ArrayList<ArticleItem> items = new ArrayList<>(Coroutines.collectionSizeOrDefault(contexts, 10));
                    for (ArticleContext articleContext : contexts) {
                        items.add(ArticleContext.createPresenter$default(articleContext, this.settings, null, 2, null));
                    }
                    return items;
                }
        );

        this.layoutId = R.layout.cell_articles_bar_insert;
    }

    @Override
    public ViewContext getContext() {
        return this.channelContext;
    }

    /**
     * Builds a fresh settings object on each call, separate from the settings field that styled
     * the presenters.
     */
    @Override
    public CardStyle createViewModel() {
        return new ArticlesBarSettings(this.channelContext, getStyleParams());
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }
}
