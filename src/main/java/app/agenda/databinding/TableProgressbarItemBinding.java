package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Layout table_progressbar_item: a row of a title and a subtitle with a progress bar that shows while the row is loading.
 */
public class TableProgressbarItemBinding extends ViewDataBinding {

    /** Bit 0x1 is a change of an observed field, 0x2 the item, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ProgressBar progressBar;

    private app.table.TableItem item;

    public TableProgressbarItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TableProgressbarItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 5);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        subtitleText = (TextView) bindings[2];
        subtitleText.setTag(null);
        progressBar = (ProgressBar) bindings[3];
        progressBar.setTag(null);
        rowLayout.setOnClickListener(clicked -> {
            app.table.TableItem row = item;
            if (row != null) {
                row.table.onItemClick(row, clicked, false);
            }
        });
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public app.table.TableItem getItem() {
        return item;
    }

    public void setItem(app.table.TableItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the item.
        if (1 == variableId) {
            setItem((app.table.TableItem) variable);
            return true;
        }
        return false;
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
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        app.table.TableItem row = item;
        updateRegistration(0, row != null ? row.titleData : null);
        updateRegistration(1, row != null ? row.subtitleData : null);
        updateRegistration(2, row != null ? row.enabled : null);
        String title = row != null ? row.titleData.get() : null;
        String subtitle = row != null ? textOf(row.subtitleData.get()) : null;
        titleText.setText(title);
        titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        subtitleText.setText(subtitle);
        subtitleText.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        rowLayout.setEnabled(row == null || row.enabled.get());
        updateRegistration(3, row != null ? row.loading : null);
        progressBar.setVisibility(row != null && row.loading.get() ? View.VISIBLE : View.GONE);
        updateLiveDataRegistration(4, row instanceof app.ui.attach.ProgressItem ? ((app.ui.attach.ProgressItem) row).progress : null);
        if (row instanceof app.ui.attach.ProgressItem) {
            // A poll answer: the bar shows its share of the votes, in percent.
            Double share = ((app.ui.attach.ProgressItem) row).progress.getValue();
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgress(share != null ? (int) Math.round(share) : 0);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /** The text a row's subtitle holds: a text, or the message of an error set in its place. */
    static String textOf(Object value) {
        if (value instanceof app.table.TableItemError) {
            return ((app.table.TableItemError) value).message;
        }
        return value != null ? value.toString() : null;
    }

    public static TableProgressbarItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_progressbar_item, root, attachToRoot);
    }
}
