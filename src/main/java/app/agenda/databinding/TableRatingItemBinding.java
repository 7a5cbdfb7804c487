package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

/**
 * Layout table_rating_item: a row of stars under the question's text (the section intro shows it; the row title when given). The stars the user sets go to the RatingItem.
 */
public class TableRatingItemBinding extends ViewDataBinding {

    /** Bit 0x1 is a change of an observed field, 0x2 the item, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public final LinearLayout rowLayout;
    public final TextView titleText;
    public final RatingBar ratingBar;
    public final TextView errorText;

    private app.ui.attach.RatingItem item;

    public TableRatingItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TableRatingItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2);
        rowLayout = (LinearLayout) bindings[0];
        rowLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        ratingBar = (RatingBar) bindings[2];
        ratingBar.setTag(null);
        errorText = (TextView) bindings[3];
        errorText.setTag(null);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            app.ui.attach.RatingItem row = item;
            if (fromUser && row != null) {
                row.onRatingChanged(rating);
            }
        });
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public app.ui.attach.RatingItem getItem() {
        return item;
    }

    public void setItem(app.ui.attach.RatingItem item) {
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
            setItem((app.ui.attach.RatingItem) variable);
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
        app.ui.attach.RatingItem row = item;
        updateRegistration(0, row != null ? row.titleData : null);
        updateRegistration(1, row != null ? row.subtitleData : null);
        String title = row != null ? row.titleData.get() : null;
        titleText.setText(title);
        titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        if (row != null && row.scale != null && row.scale > 0) {
            ratingBar.setNumStars(row.scale);
            ratingBar.setMax(row.scale);
        }
        ratingBar.setRating(row != null ? row.rating : 0f);
        String error = row != null ? textOf(row.subtitleData.get()) : null;
        errorText.setText(error);
        errorText.setVisibility(error == null || error.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The text a row's subtitle holds: a text, or the message of an error set in its place. */
    static String textOf(Object value) {
        if (value instanceof app.table.TableItemError) {
            return ((app.table.TableItemError) value).message;
        }
        return value != null ? value.toString() : null;
    }

    public static TableRatingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_rating_item, root, attachToRoot);
    }
}
