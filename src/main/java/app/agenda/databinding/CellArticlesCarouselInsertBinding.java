package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.article.ArticleItem;
import app.carousel.render.CarouselInsert;
import app.carousel.render.CarouselModel;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;
import com.renmetix.uprevent.R;

import java.util.List;

/**
 * Binding of cell_articles_carousel_insert: the auto-scrolling carousel of the channel's articles
 * (watched, local field 0) in the insert's carousel style. Variable 1 is the CarouselInsert, 6
 * its CarouselModel.
 */
public class CellArticlesCarouselInsertBinding extends InsertCellBindingBase<CarouselInsert, CarouselModel> {

    public final View carouselLayout;
    public final ArticlesCarouselView carouselView;

    public CellArticlesCarouselInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private CellArticlesCarouselInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        carouselLayout = (View) bindings[0];
        carouselView = (ArticlesCarouselView) bindings[1];
        finishMapping(view, carouselLayout, carouselView);
    }

    public static CellArticlesCarouselInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_articles_carousel_insert, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        CarouselInsert item = mItem;
        CarouselModel style = mViewModel;
        if ((dirty & 0x6L) != 0L) {
            carouselView.setStyle(style);
        }
        if ((dirty & 0xdL) != 0L) {
            List<ArticleItem> articles = observe(item != null ? item.getArticles() : null);
            carouselView.setArticles(articles);
        }
    }
}
