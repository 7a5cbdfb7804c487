package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.article.ArticleItem;
import app.inserts.articles.ArticlesBricksInsert;
import app.inserts.articles.ArticlesBricksSettings;

import com.renmetix.androidcore.engine.inserts.articles.ArticlesBricksView;
import com.renmetix.uprevent.R;

import java.util.Collections;
import java.util.List;

/**
 * Binding of cell_articles_bricks_insert: the channel's articles (watched, local field 0) as
 * bricks, the first one large, in the insert's bricks style. Variable 1 is the
 * ArticlesBricksInsert, 6 its ArticlesBricksSettings.
 */
public class CellArticlesBricksInsertBinding extends InsertCellBindingBase<ArticlesBricksInsert, ArticlesBricksSettings> {

    public final View bricksLayout;
    public final ArticlesBricksView bricksView;

    public CellArticlesBricksInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private CellArticlesBricksInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        bricksLayout = (View) bindings[0];
        bricksView = (ArticlesBricksView) bindings[1];
        finishMapping(view, bricksLayout, bricksView);
    }

    public static CellArticlesBricksInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_articles_bricks_insert, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        ArticlesBricksInsert item = mItem;
        ArticlesBricksSettings style = mViewModel;
        if ((dirty & 0x6L) != 0L) {
            bricksView.setStyle(style);
        }
        if ((dirty & 0xdL) != 0L) {
            List<ArticleItem> articles = observe(item != null ? item.articles : null);
            bricksView.setArticles(articles != null ? articles : Collections.<ArticleItem>emptyList());
        }
    }
}
