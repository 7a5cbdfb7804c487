package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.model.CardStyle;
import app.insert.InsertCell;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Binding of cell_text_insert: a text insert's formatted title and body on the style's
 * background; a click runs the insert's action. Variable 1 is the insert cell, 6 its style.
 */
public class CellTextInsertBinding extends InsertCellBindingBase<InsertCell, CardStyle> {

    public final View textInsertLayout;
    public final TextView titleLabel;
    public final TextView bodyLabel;

    public CellTextInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private CellTextInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        textInsertLayout = (View) bindings[0];
        titleLabel = (TextView) bindings[1];
        bodyLabel = (TextView) bindings[2];
        finishMapping(view, textInsertLayout, titleLabel, bodyLabel);
    }

    public static CellTextInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_text_insert, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        InsertCell item = mItem;
        CardStyle style = mViewModel;
        if ((dirty & 0x5L) != 0L) {
            String title = item != null ? item.getCaption() : null;
            String body = item != null ? item.getLabel() : null;
            titleLabel.setText(title);
            bodyLabel.setText(body);
            UiHelpers.setVisible(titleLabel, title != null && !title.isEmpty());
            UiHelpers.setVisible(bodyLabel, body != null && !body.isEmpty());
            bindClick(textInsertLayout, item);
        }
        if ((dirty & 0x6L) != 0L && style != null) {
            textInsertLayout.setBackgroundColor(style.getBackgroundColor());
            UiHelpers.applyTextStyle(titleLabel, style.getTitleTextStyle());
            UiHelpers.applyTextStyle(bodyLabel, style.getBodyTextStyle());
        }
    }
}
