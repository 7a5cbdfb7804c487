package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.table.TableSection;

import com.renmetix.androidcore.engine.table.TableSectionView;
import com.renmetix.uprevent.R;

/**
 * One section of a table (layout table_section): its title and intro, shown only when the section
 * has them, over the section's rows.
 */
public class TableSectionBinding extends ViewDataBinding {

    /** Bit 0x1 is the item, 0x2 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout sectionLayout;
    public final TextView titleText;
    public final TextView introText;
    public final TableSectionView itemsView;

    private TableSection item;

    public TableSectionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TableSectionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        sectionLayout = (LinearLayout) bindings[0];
        sectionLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        introText = (TextView) bindings[2];
        introText.setTag(null);
        itemsView = (TableSectionView) bindings[3];
        itemsView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static TableSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_section, root, attachToRoot);
    }

    public TableSection getItem() {
        return item;
    }

    public void setItem(TableSection item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the section, as for the rows of a section.
        if (1 == variableId) {
            setItem((TableSection) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((dirty & 0x3L) == 0L) {
            return;
        }
        TableSection section = item;
        boolean hasTitle = section != null && section.getHasTitle();
        boolean hasIntro = section != null && section.getHasIntro();
        titleText.setText(hasTitle ? section.getTitle() : null);
        titleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        introText.setText(hasIntro ? section.getIntro() : null);
        introText.setVisibility(hasIntro ? View.VISIBLE : View.GONE);
        itemsView.setItems(section != null ? section.getItems() : java.util.Collections.emptyList());
    }
}
