package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.model.CardStyle;
import app.insert.event.EventInsertCell;
import app.insert.event.EventInsertCellItem;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Binding of cell_event_header_insert: the full-width header of an event channel, its thumbnail
 * (watched, local field 0), title, date range beside the calendar icon and location beside the
 * location icon; a click opens the event. Variable 1 is the EventInsertCell, 6 its
 * EventInsertCellItem style.
 */
public class CellEventHeaderInsertBinding extends InsertCellBindingBase<EventInsertCell, CardStyle> {

    public final View eventHeaderLayout;
    public final ImageView thumbView;
    public final TextView titleLabel;
    public final ImageView dateIcon;
    public final TextView dateLabel;
    public final ImageView locationIcon;
    public final TextView locationLabel;

    public CellEventHeaderInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null));
    }

    private CellEventHeaderInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        eventHeaderLayout = (View) bindings[0];
        thumbView = (ImageView) bindings[1];
        titleLabel = (TextView) bindings[2];
        dateIcon = (ImageView) bindings[3];
        dateLabel = (TextView) bindings[4];
        locationIcon = (ImageView) bindings[5];
        locationLabel = (TextView) bindings[6];
        finishMapping(view, eventHeaderLayout, thumbView, titleLabel, dateIcon, dateLabel, locationIcon, locationLabel);
    }

    public static CellEventHeaderInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_event_header_insert, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        EventInsertCell item = mItem;
        CardStyle style = mViewModel;
        if ((dirty & 0xdL) != 0L) {
            String thumbnail = observe(item != null ? item.getThumbnailUrl() : null);
            UiHelpers.loadImageUrl(thumbView, thumbnail, null, null, null, null);
            UiHelpers.setVisible(thumbView, thumbnail != null);
        }
        if ((dirty & 0x5L) != 0L) {
            String date = item != null ? item.getSubtitle() : null;
            String location = item != null ? item.getLocation() : null;
            titleLabel.setText(item != null ? item.getCaption() : null);
            dateLabel.setText(date);
            locationLabel.setText(location);
            UiHelpers.setVisible(dateIcon, date != null);
            UiHelpers.setVisible(dateLabel, date != null);
            UiHelpers.setVisible(locationIcon, location != null && !location.isEmpty());
            UiHelpers.setVisible(locationLabel, location != null && !location.isEmpty());
            bindClick(eventHeaderLayout, item);
        }
        if ((dirty & 0x6L) != 0L && style != null) {
            eventHeaderLayout.setBackgroundColor(style.getBackgroundColor());
            UiHelpers.applyTextStyle(titleLabel, style.getTitleTextStyle());
            UiHelpers.applyTextStyle(dateLabel, style.getDateTextStyle());
            UiHelpers.applyTextStyle(locationLabel, style.getMetaTextStyle());
            if (style instanceof EventInsertCellItem) {
                EventInsertCellItem eventStyle = (EventInsertCellItem) style;
                UiHelpers.setIcon(dateIcon, eventStyle.primaryType, null, eventStyle.getIconColor());
                UiHelpers.setIcon(locationIcon, eventStyle.secondaryType, null, eventStyle.getIconColor());
            }
        }
    }
}
