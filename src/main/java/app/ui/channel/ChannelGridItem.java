/*
 * Builds a grid cell for one channel and wires its data. The constructor reads the grid layout
 * code from the view model and picks a LayoutType, with ROWS as the default. It sets a minimum
 * height only for BAR. It then connects the channel's stored articles, through a switchMap, to a
 * value computed in the background. createViewModel and createStyle both yield a ChannelStyle
 * built from the channel context and the style params, and getViewType returns a layout resource
 * fixed in the constructor.
 */
package app.ui.channel;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import app.action.BackgroundDispatchers;
import app.agenda.ChannelContext;
import app.channel.dao.ArticleDaoImpl;
import app.channel.dao.ChannelDao;
import app.core.model.CardStyle;
import app.core.model.StyleKey;
import e.a.a.grid.LayoutType;
import app.ui.channel.style.ChannelStyle;
import com.renmetix.uprevent.R;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.Transformations;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

/**
 * A channel shown as a thumbnail cell.
 */
public class ChannelGridItem extends ChannelItem {

    @Override
    public int getViewType() {
        // Returns the layout resource assigned at the end of the constructor; subclasses that need
        // another cell layout override this rather than changing layoutRes.
        return layoutRes;
    }

    @Override
    public CardStyle createViewModel() {
        return createStyle();
    }

    public ChannelStyle createStyle() {
        return new ChannelStyle(channelContext, getStyleParams());
    }


    /**
     * Starts as null; title exposes the same object as a read-only LiveData, so only holders of
     * titleSource can change it.
     */
    public final MutableLiveData<String> titleSource;

    public final LiveData<String> title;

    /**
     * Null for every layout type except BAR, which gets 160.
     */
    public final Float minHeight;

    /**
     * Replaced as a whole each time the article list changes, because it is the result of the
     * switchMap built below.
     */
    public final LiveData<String> items;

    public ChannelGridItem(@NotNull ChannelContext context,
                           Map<String, ?> params) {
        super(context, params);
        titleSource = new MutableLiveData<String>(null);
        title = titleSource;
        Float height = null;
        // The code is compared with each LayoutType label. A null or unmatched code ends as ROWS
        // and leaves minHeight null, while a code equal to BAR's label yields 160.
        String layoutCode = getViewModel().getString(StyleKey.GRID_LAYOUT_TYPE);
        LayoutType type = null;
        if (layoutCode != null) {
            for (LayoutType candidate : LayoutType.values()) {
                if (Intrinsics.areEqual(candidate.getLabel(), layoutCode)) {
                    type = candidate;
                    break;
                }
            }
        }
        if (type == null) {
            type = LayoutType.ROWS;
        }
        // Bar layouts get a minimum height
        if (type == LayoutType.BAR) {
            height = 160.0f;
        }
        minHeight = height;
        // Follows the channel's articles and maps each list to a block run on a background dispatcher.
        ChannelDao dao = context.getDatabase()
                .getFeedDao();
        // The cast requires the feed DAO to be an ArticleDaoImpl; any other implementation throws
        // ClassCastException here, during construction.
        ArticleDaoImpl articleDao = (ArticleDaoImpl) dao;
        LiveData articles = ChannelArticlesKt.observeArticles(articleDao, context.channel
                .getId(), context.channel
                .getCategory());
        // On each new article list, switchMap drops the previous inner LiveData, so observers only
        // see the result for the latest list.
        LiveData switchMap = Transformations.switchMap(articles, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                List list = (List) o;
                // The androidx liveData builder runs the block on the given dispatcher and cancels
                // it if it still has no active observer 5000 ms after the last one left.
                return CoroutineLiveDataKt.liveData(BackgroundDispatchers.of(Dispatchers.INSTANCE), 5000L, new ChannelArticlesBlock(list, null, ChannelGridItem.this));
            }
        });
        items = switchMap;
        layoutRes = R.layout.cell_channel_thumb;
    }

    public final int layoutRes;
}
