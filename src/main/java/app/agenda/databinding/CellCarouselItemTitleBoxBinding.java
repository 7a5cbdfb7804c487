package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Binding of cell_carousel_item_title_box: an articles carousel's page with the title and date in a box of the style's text background color over the media.
 * Variable 1 is the ArticleItem, 6 its style.
 */
public class CellCarouselItemTitleBoxBinding extends ArticleThumbBindingBase {

    public CellCarouselItemTitleBoxBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private CellCarouselItemTitleBoxBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, bindings, true);
        finishMapping(view, cellLayout, mediaView, (View) bindings[2], titleLabel, dateLabel);
    }

    public static CellCarouselItemTitleBoxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_carousel_item_title_box, root, attachToRoot);
    }
}
