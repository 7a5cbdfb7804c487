package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.core.model.CardStyle;
import com.renmetix.uprevent.R;

import e.a.a.grid.CellItem;

/**
 * Base of the bindings of the feed insert cells (and the article cells shown inside them): the
 * cell as variable 1, its style as variable 6, and at most one LiveData the cell offers (local
 * field 0: the articles or channels it lists, or its image url). Bit 0x1 is the cell, 0x2 the
 * style, 0x4 a full rebind, 0x8 a change of the watched LiveData.
 */
public abstract class InsertCellBindingBase<C extends CellItem, S extends CardStyle> extends ViewDataBinding {

    protected C mItem;
    protected S mViewModel;

    protected long dirtyFlags = -1L;

    protected InsertCellBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Clears the slot tags of the mapped views and keeps the binding on its root view. */
    protected void finishMapping(View root, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setTag(null);
            }
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public C getItem() {
        return mItem;
    }

    public void setItem(C item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public S getViewModel() {
        return mViewModel;
    }

    public void setViewModel(S viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setItem((C) variable);
        } else if (6 == variableId) {
            setViewModel((S) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /** Takes and clears the dirty bits. */
    protected long takeDirtyFlags() {
        synchronized (this) {
            long dirty = dirtyFlags;
            dirtyFlags = 0L;
            return dirty;
        }
    }

    /** Watches the cell's LiveData (local field 0) and returns its current value. */
    protected <T> T observe(LiveData<T> data) {
        updateLiveDataRegistration(0, data);
        return data != null ? data.getValue() : null;
    }

    /** Sends a click on the view to the cell (null: no click). */
    protected void bindClick(View view, C item) {
        view.setOnClickListener(item != null ? item::onClick : null);
    }
}
