package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.core.model.CardStyle;
import app.ui.util.UiHelpers;
import e.a.a.grid.CellItem;

/**
 * Base of the plain cell bindings (an image, a title and a subtitle): slot 1 the image, 2 the
 * title, 3 the subtitle, each optional in the layout. Variables: 1 the cell, 6 the cell's style.
 * The title shows where the style shows titles, the subtitle where the cell has one. A tap goes to
 * the cell.
 */
public abstract class CellItemBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleLabel;
    public final TextView subtitleLabel;

    protected CellItem item;
    protected CardStyle style;
    // 0x1 item, 0x2 style, 0x4 full rebind.
    protected long dirtyFlags = -1L;

    protected CellItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private CellItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for a subclass's own LiveData (the reporter post's isAuthorOwned).
        super(bindingComponent, root, 1);
        imageView = (ImageView) bindings[1];
        titleLabel = (TextView) bindings[2];
        subtitleLabel = (TextView) bindings[3];
        for (Object view : bindings) {
            if (view != null) {
                ((View) view).setTag(null);
            }
        }
        root.setOnClickListener(view -> {
            CellItem cell = item;
            if (cell != null) {
                cell.onClick(view);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    /** The url of the cell's image, or null for none. */
    protected abstract String imageUrl(CellItem cell);

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 1) {
            item = (CellItem) value;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
        } else if (variableId == 6) {
            style = (CardStyle) value;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
        } else {
            return false;
        }
        requestRebind();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        CellItem cell = item;
        CardStyle cardStyle = style;
        if (titleLabel != null) {
            TextViewBindingAdapter.setText(titleLabel, cell != null ? cell.getCaption() : null);
            titleLabel.setVisibility(cardStyle == null || cardStyle.isShowTitle() ? View.VISIBLE : View.GONE);
        }
        if (subtitleLabel != null) {
            TextViewBindingAdapter.setText(subtitleLabel, cell != null ? cell.getSubtitle() : null);
            subtitleLabel.setVisibility(cell != null && cell.getHasSubtitle() ? View.VISIBLE : View.GONE);
        }
        if (imageView != null) {
            String url = cell != null ? imageUrl(cell) : null;
            UiHelpers.loadImageUrl(imageView, url, null, null, null, null);
            imageView.setVisibility(url != null ? View.VISIBLE : View.GONE);
        }
    }
}
