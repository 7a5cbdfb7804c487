/*
 * Builds a bricks insert for a channel. The bricks settings come from the insert's style
 * parameters, and the channel's articles are loaded as live data and cut to the configured count.
 * Each article then becomes a presenter styled by those settings. The same settings object serves
 * as the cell's view model, and the bricks insert layout is its view type.
 */
package app.inserts.articles;

import androidx.lifecycle.LiveData;

import app.agenda.ArticleContext;
import app.agenda.ChannelContext;
import app.article.ArticleItem;
import app.channel.bundle.ArticleBundle;
import app.core.model.CardStyle;
import app.core.model.StyleKey;
import app.insert.Insert;
import app.insert.InsertCell;
import app.ui.Coroutines;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ArticlesBricksInsert extends InsertCell {
    public final ArticlesBricksSettings bricksSettings;
    public final LiveData<List<ArticleItem>> articles;

    public final int layoutId;

    public ArticlesBricksInsert(final Insert insert, final ChannelContext channelContext, final Map<String, ? extends Object> params) {
        super(insert, channelContext, params);

        this.bricksSettings = new ArticlesBricksSettings(getContext(), getStyleParams());
        this.articles = UiHelpers.mapLiveData(
                app.carousel.render.CarouselStyleKt.loadArticles((app.channel.dao.ArticleDaoImpl) getContext().getDatabase().getFeedDao(),
                        channelContext.channel.getId(), channelContext.channel.getCategory()),
                articles -> {
                    // Unlike the bar, the count is read directly and has only a floor: unset gives
                    // 3, 1 is raised to 3, and 7 stays 7.
                    final Integer num = this.bricksSettings.getInteger(StyleKey.NUMBER_OF_ARTICLES);
                    final int limit = num != null ? num : 3;
                    Iterable<ArticleBundle> limited = kotlin.collections.CollectionsKt.take(articles, limit >= 3 ? limit : 3);
                    ArrayList<ArticleContext> contexts = new ArrayList<>(Coroutines.collectionSizeOrDefault(limited, 10));
                    for (ArticleBundle article : limited) {
                        // Articles are tied to the context returned by getContext(), not to the
                        // channelContext argument itself.
                        contexts.add(ArticleContext.fromArticleWithSource(article, getContext()));
                    }
                    ArrayList<ArticleItem> items = new ArrayList<>(Coroutines.collectionSizeOrDefault(contexts, 10));
                    for (ArticleContext articleContext : contexts) {
                        items.add(ArticleContext.createPresenter$default(articleContext, this.bricksSettings, null, 2, null));
                    }
                    return items;
                }
        );
        this.layoutId = R.layout.cell_articles_bricks_insert;
    }

    /**
     * Returns the shared settings instance rather than building a new one.
     */
    @Override
    public CardStyle createViewModel() {
        return this.bricksSettings;
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }
}
