package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Binding of cell_bricks_item_top: the first article of an articles bricks insert: the large cover media with the title box below.
 * Variable 1 is the ArticleItem, 6 its style.
 */
public class CellBricksItemTopBinding extends ArticleThumbBindingBase {

    public CellBricksItemTopBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private CellBricksItemTopBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, bindings, true);
        finishMapping(view, cellLayout, mediaView, (View) bindings[2], titleLabel, dateLabel);
    }

    public static CellBricksItemTopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_bricks_item_top, root, attachToRoot);
    }
}
