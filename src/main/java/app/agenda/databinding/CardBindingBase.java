package app.agenda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ui.channel.EventChannelCell;
import app.ui.channel.style.ChannelEventStyle;

/**
 * Base of the binding over cell_channel_event_thumb: the views that carry a binding expression
 * and the two variables, the cell (id 1) and its style (id 6).
 */
public abstract class CardBindingBase extends ViewDataBinding {

    public final CardView cardView;

    public final ImageView thumbView;

    public final TextView iconView;

    public final ImageView badgeView;

    public final View overlayView;

    public final View imageView;

    protected EventChannelCell cell;

    protected ChannelEventStyle style;

    protected CardBindingBase(Object bindingComponent, View root, int localFieldCount, CardView cardView,
            ImageView thumbView, TextView iconView, ImageView badgeView, View overlayView, View imageView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.thumbView = thumbView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.overlayView = overlayView;
        this.imageView = imageView;
    }
}
