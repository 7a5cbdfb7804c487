package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.model.CardStyle;
import app.core.model.Icon2;
import app.inserts.articles.ArticleBrickCellSettings;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Binding of cell_bricks_item_normal: an article of an articles bricks insert after the first,
 * a row with its cover media, title and date, and the style's vertical separator image beside
 * it. Variable 1 is the ArticleItem, 6 its style.
 */
public class CellBricksItemNormalBinding extends ArticleThumbBindingBase {

    public final ImageView dividerView;

    public CellBricksItemNormalBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, null));
    }

    private CellBricksItemNormalBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, bindings, true);
        dividerView = (ImageView) bindings[5];
        finishMapping(view, cellLayout, mediaView, textBox, titleLabel, dateLabel, dividerView);
    }

    public static CellBricksItemNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_bricks_item_normal, root, attachToRoot);
    }

    @Override
    protected void bindStyle(CardStyle style) {
        Icon2 divider = style instanceof ArticleBrickCellSettings ? ((ArticleBrickCellSettings) style).getDivider() : null;
        UiHelpers.bindIcon(dividerView, divider, null);
        UiHelpers.setVisible(dividerView, divider != null);
    }
}
