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
import app.insert.image.ImageInsertCell;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Binding of cell_image_insert: the image an image insert names ("params.image"), a web address
 * loaded through Glide or else an image of the config (its images map, then the bundled images);
 * a click opens the insert's target. Variable 1 is the ImageInsertCell, 6 its style.
 */
public class CellImageInsertBinding extends InsertCellBindingBase<ImageInsertCell, CardStyle> {

    public final View imageInsertLayout;
    public final ImageView imageView;

    public CellImageInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private CellImageInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        imageInsertLayout = (View) bindings[0];
        imageView = (ImageView) bindings[1];
        finishMapping(view, imageInsertLayout, imageView);
    }

    public static CellImageInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_image_insert, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        ImageInsertCell item = mItem;
        CardStyle style = mViewModel;
        if ((dirty & 0x5L) != 0L) {
            String name = item != null ? item.imageInsert.imageName : null;
            if (name != null && name.contains("://")) {
                UiHelpers.loadImageUrl(imageView, name, null, null, null, null);
            } else {
                Icon2 image = name != null ? item.getLayoutConfig().getImage(name) : null;
                UiHelpers.bindIcon(imageView, image == null && name != null ? new Icon2(name, null) : image, null);
            }
            bindClick(imageInsertLayout, item);
        }
        if ((dirty & 0x6L) != 0L && style != null) {
            imageInsertLayout.setBackgroundColor(style.getBackgroundColor());
        }
    }
}
