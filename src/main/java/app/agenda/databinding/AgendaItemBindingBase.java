package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.agenda2.AgendaCellItem;
import app.agenda2.AgendaStyle;

import com.renmetix.uprevent.R;

/**
 * Binding of the cell_agenda_item layout: an agenda row (times, title, location, speaker,
 * category, live dot and timeline) with the included date header. Variables: item (an
 * AgendaCellItem) and style (the AgendaStyle); AgendaItemBinding writes the views.
 */
public abstract class AgendaItemBindingBase extends ViewDataBinding {
    public final View liveIndicator;
    public final View timeline;
    public final CellAgendaHeaderBinding headerBinding;
    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final ConstraintLayout dateLabelsContainer;
    public final ImageView detailArrow;
    public final TextView endDateLabel;
    public final ImageView locationIcon;
    public final TextView locationLabel;
    public final View separator;
    public final ImageView speakerIcon;
    public final TextView speakerLabel;
    public final TextView startDateLabel;
    public final TextView timeLabel;
    public final TextView categoryLabel;

    protected AgendaCellItem agendaCellItem;
    protected AgendaStyle agendaStyle;

    protected AgendaItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            View liveIndicator, View timeline, CellAgendaHeaderBinding headerBinding, TextView subtitleLabel,
            ConstraintLayout dateLabelsContainer, ImageView detailArrow, TextView endDateLabel,
            ImageView locationIcon, TextView locationLabel, View separator, ImageView speakerIcon,
            TextView speakerLabel, TextView startDateLabel, TextView timeLabel, TextView categoryLabel) {
        super(bindingComponent, root, localFieldCount);
        this.liveIndicator = liveIndicator;
        this.timeline = timeline;
        this.headerBinding = headerBinding;
        this.titleLabel = root.findViewById(R.id.titleLabel);
        this.subtitleLabel = subtitleLabel;
        this.dateLabelsContainer = dateLabelsContainer;
        this.detailArrow = detailArrow;
        this.endDateLabel = endDateLabel;
        this.locationIcon = locationIcon;
        this.locationLabel = locationLabel;
        this.separator = separator;
        this.speakerIcon = speakerIcon;
        this.speakerLabel = speakerLabel;
        this.startDateLabel = startDateLabel;
        this.timeLabel = timeLabel;
        this.categoryLabel = categoryLabel;
    }

    public AgendaCellItem getAgendaCellItem() {
        return agendaCellItem;
    }

    public AgendaStyle getAgendaStyle() {
        return agendaStyle;
    }

    public static AgendaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_agenda_item, root, attachToRoot);
    }
}
