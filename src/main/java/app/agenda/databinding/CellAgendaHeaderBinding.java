package app.agenda.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.agenda2.AgendaDateHeader;
import app.agenda2.AgendaListHeaderStyle;
import app.core.model.StyleKey;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Binding of the cell_agenda_header layout: the date header above the first agenda row of a day
 * (the long date and the weekday). Variables: dateHeader and headerStyle.
 */
public class CellAgendaHeaderBinding extends ViewDataBinding {
    public final LinearLayout headerContainer;
    public final TextView dateLabel;
    public final TextView weekdayLabel;

    private AgendaDateHeader dateHeader;
    private AgendaListHeaderStyle headerStyle;
    // 0x1 dateHeader, 0x2 headerStyle, 0x4 full rebind.
    private long dirtyFlags = -1L;

    public CellAgendaHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CellAgendaHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        headerContainer = (LinearLayout) bindings[0];
        headerContainer.setTag(null);
        dateLabel = (TextView) bindings[1];
        dateLabel.setTag(null);
        weekdayLabel = (TextView) bindings[2];
        weekdayLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static CellAgendaHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_agenda_header, root, attachToRoot);
    }

    public AgendaDateHeader getDateHeader() {
        return dateHeader;
    }

    public void setDateHeader(AgendaDateHeader dateHeader) {
        this.dateHeader = dateHeader;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public AgendaListHeaderStyle getHeaderStyle() {
        return headerStyle;
    }

    public void setHeaderStyle(AgendaListHeaderStyle headerStyle) {
        this.headerStyle = headerStyle;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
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
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        AgendaDateHeader header = dateHeader;
        AgendaListHeaderStyle style = headerStyle;
        if ((flags & 5L) != 0) {
            TextViewBindingAdapter.setText(dateLabel, header != null ? header.getLabel() : null);
            TextViewBindingAdapter.setText(weekdayLabel, header != null ? header.getCaption() : null);
        }
        if ((flags & 6L) != 0) {
            headerContainer.setBackground(new ColorDrawable(style != null ? style.getColor(StyleKey.BACKGROUND_COLOR) : 0));
            UiHelpers.applyTextStyle(dateLabel, style != null ? style.buildTextStyle(StyleKey.DATE_FONT, StyleKey.DATE_TEXT_COLOR) : null);
            UiHelpers.applyTextStyle(weekdayLabel, style != null ? style.getMetaTextStyle() : null);
        }
    }
}
