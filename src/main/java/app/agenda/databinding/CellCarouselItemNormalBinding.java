package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Binding of cell_carousel_item_normal: an articles carousel's page in the normal look: the cover media with the title and date below.
 * Variable 1 is the ArticleItem, 6 its style.
 */
public class CellCarouselItemNormalBinding extends ArticleThumbBindingBase {

    public CellCarouselItemNormalBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private CellCarouselItemNormalBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, bindings, false);
        finishMapping(view, cellLayout, mediaView, (View) bindings[2], titleLabel, dateLabel);
    }

    public static CellCarouselItemNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_carousel_item_normal, root, attachToRoot);
    }
}
