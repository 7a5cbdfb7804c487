package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.article.ArticleItem;
import app.inserts.articles.ArticlesBarInsert;
import app.inserts.articles.ArticlesBarSettings;

import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

import java.util.List;

/**
 * Binding of cell_articles_bar_insert: a horizontal bar of the channel's articles (watched, local
 * field 0), laid out by the insert's bar style. Variable 1 is the ArticlesBarInsert, 6 its
 * ArticlesBarSettings.
 */
public class CellArticlesBarInsertBinding extends InsertCellBindingBase<ArticlesBarInsert, ArticlesBarSettings> {

    public final View barLayout;
    public final StandardGridView articlesBar;

    public CellArticlesBarInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private CellArticlesBarInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        barLayout = (View) bindings[0];
        articlesBar = (StandardGridView) bindings[1];
        finishMapping(view, barLayout, articlesBar);
    }

    public static CellArticlesBarInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_articles_bar_insert, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        ArticlesBarInsert item = mItem;
        ArticlesBarSettings style = mViewModel;
        if ((dirty & 0x6L) != 0L) {
            articlesBar.setStyle(style);
        }
        if ((dirty & 0xdL) != 0L) {
            List<ArticleItem> articles = observe(item != null ? item.articles : null);
            BoundListAdapter.showCells(articlesBar, articles);
        }
    }
}
