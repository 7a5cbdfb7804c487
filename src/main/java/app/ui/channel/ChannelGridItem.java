package app.ui.channel;

import androidx.lifecycle.LiveData;

import b0.u.c.i;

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

import r.a.u0;

import x.i.b.e_2;

import x.r.e0_2;

import java.util.List;
import java.util.Map;

/**
 * A channel shown as a thumbnail cell.
 */
public class ChannelGridItem extends ChannelItem {

    @Override
    public int getViewType() {
        return layoutRes;
    }

    @Override
    public CardStyle createViewModel() {
        return createStyle();
    }

    public ChannelStyle createStyle() {
        return new ChannelStyle(channelContext, getStyleParams());
    }


    public final e0_2<String> titleSource;

    public final LiveData<String> title;

    public final Float minHeight;

    public final LiveData<String> items;

    public ChannelGridItem(@NotNull ChannelContext context,
                           Map<String, ?> params) {
        super(context, params);
        // The title starts as null. title and titleSource are the same object, with title exposed
        // as plain LiveData.
        titleSource = new e0_2<String>(null);
        title = titleSource;
        Float height = null;
        // An absent layout code, or one matching no LayoutType, falls back to ROWS.
        String layoutCode = getViewModel().getString(StyleKey.GRID_LAYOUT_TYPE);
        LayoutType type = null;
        if (layoutCode != null) {
            for (LayoutType candidate : LayoutType.values()) {
                if (i.a(candidate.code, layoutCode)) {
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
            // Only BAR gets a minimum height (160). Every other layout leaves minHeight null.
            height = 160.0f;
        }
        minHeight = height;
        // Follows the channel's articles and maps each list to a block run on a background dispatcher.
        ChannelDao dao = context.getDatabase()
                .getChannelDao();
        // This cast requires the channel DAO to be an ArticleDaoImpl. Any other implementation
        // throws ClassCastException while the item is being constructed.
        ArticleDaoImpl articleDao = (ArticleDaoImpl) dao;
        LiveData articles = articleDao.getChannelArticles(context.channel
                .getId(), context.channel
                .getCategory());
        LiveData switchMap = e_2.Z(articles, new x.c.a.c.a() {
            @Override
            public Object a(Object o) {
                List list = (List) o;
                return e_2.I(BackgroundDispatchers.of(u0.c), 0L, new ChannelArticlesBlock(list, null, this), 2);
            }
        });
        items = switchMap;
        // getViewType returns this resource, so it also serves as the cell's view type. Subclasses
        // may return a different one.
        layoutRes = R.layout.cell_channel_thumb;
    }

    public final int layoutRes;
}
