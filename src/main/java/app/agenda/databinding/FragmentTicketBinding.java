package app.agenda.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.model.Icon;
import app.core.model.StyleKey;
import app.ticket.EventTicketViewModel;
import app.ticket.TicketDetailContext;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Binding of the fragment_ticket layout: the event ticket dialog with its QR code, the event's
 * title, dates and location and the participant's name under the style's headers, and a close
 * button that dismisses the dialog. Variable: viewModel (EventTicketViewModel).
 */
public class FragmentTicketBinding extends ViewDataBinding {
    public final LinearLayout ticketContainer;
    public final ImageView closeButton;
    public final ImageView qrCodeImage;
    public final TextView eventHeaderLabel;
    public final TextView eventTitleLabel;
    public final TextView dateHeaderLabel;
    public final TextView eventDatesLabel;
    public final TextView locationHeaderLabel;
    public final TextView locationLabel;
    public final TextView participantHeaderLabel;
    public final TextView participantLabel;

    private EventTicketViewModel viewModel;
    // 0x1 viewModel, 0x2 full rebind.
    private long dirtyFlags = -1L;

    public FragmentTicketBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, null));
    }

    private FragmentTicketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ticketContainer = (LinearLayout) bindings[1];
        closeButton = (ImageView) bindings[2];
        qrCodeImage = (ImageView) bindings[3];
        eventHeaderLabel = (TextView) bindings[4];
        eventTitleLabel = (TextView) bindings[5];
        dateHeaderLabel = (TextView) bindings[6];
        eventDatesLabel = (TextView) bindings[7];
        locationHeaderLabel = (TextView) bindings[8];
        locationLabel = (TextView) bindings[9];
        participantHeaderLabel = (TextView) bindings[10];
        participantLabel = (TextView) bindings[11];
        for (int i = 0; i < bindings.length; i++) {
            ((View) bindings[i]).setTag(null);
        }
        // The close button ends the dialog this layout is shown in.
        closeButton.setOnClickListener(view -> {
            Fragment fragment = FragmentManager.findFragment(view);
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentTicketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_ticket, root, attachToRoot);
    }

    public EventTicketViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventTicketViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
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
            dirtyFlags = 2L;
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
        EventTicketViewModel model = viewModel;
        TicketDetailContext style = model != null ? model.getStyle() : null;
        qrCodeImage.setImageBitmap(model != null ? model.getQrCode() : null);
        TextViewBindingAdapter.setText(eventTitleLabel, model != null ? model.getEventTitle() : null);
        TextViewBindingAdapter.setText(eventDatesLabel, model != null ? model.getEventDates() : null);
        TextViewBindingAdapter.setText(locationLabel, model != null ? model.getLocation() : null);
        TextViewBindingAdapter.setText(participantLabel, model != null ? model.getFullName() : null);
        TextViewBindingAdapter.setText(eventHeaderLabel, style != null ? meta(style, style.eventHeader) : null);
        TextViewBindingAdapter.setText(dateHeaderLabel, style != null ? meta(style, style.dateHeader) : null);
        TextViewBindingAdapter.setText(locationHeaderLabel, style != null ? meta(style, style.locationHeader) : null);
        TextViewBindingAdapter.setText(participantHeaderLabel, style != null ? meta(style, style.participantHeader) : null);
        // Parts the ticket has no value for are hidden together with their header.
        UiHelpers.setVisible(eventDatesLabel, model != null && model.getEventDates() != null);
        UiHelpers.setVisible(dateHeaderLabel, model != null && model.getEventDates() != null);
        UiHelpers.setVisible(locationLabel, model != null && model.getLocation() != null);
        UiHelpers.setVisible(locationHeaderLabel, model != null && model.getLocation() != null);
        if (style != null) {
            int textColor = style.getColor(StyleKey.LIGHT_TEXT_COLOR);
            ticketContainer.setBackground(new ColorDrawable(style.getColor(StyleKey.THEME_COLOR)));
            UiHelpers.setIcon(closeButton, Icon.CLOSE, null, textColor);
            UiHelpers.applyTextStyle(eventTitleLabel, style.getTitleTextStyle());
            UiHelpers.applyTextStyle(eventDatesLabel, style.getBodyTextStyle());
            UiHelpers.applyTextStyle(locationLabel, style.getBodyTextStyle());
            UiHelpers.applyTextStyle(participantLabel, style.getBodyTextStyle());
            UiHelpers.applyTextStyle(eventHeaderLabel, style.getMetaTextStyle());
            UiHelpers.applyTextStyle(dateHeaderLabel, style.getMetaTextStyle());
            UiHelpers.applyTextStyle(locationHeaderLabel, style.getMetaTextStyle());
            UiHelpers.applyTextStyle(participantHeaderLabel, style.getMetaTextStyle());
        }
    }

    private static String meta(TicketDetailContext style, String text) {
        return text != null && style.isUpperCaseMeta() ? text.toUpperCase() : text;
    }
}
