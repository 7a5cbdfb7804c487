package app.agenda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ui.channel.ChannelGridItem;
import app.ui.channel.style.ChannelStyle;

/**
 * Base of the binding over cell_channel_thumb: the views that carry a binding expression and the
 * two variables, the channel item (id 1) and its style (id 6).
 */
public abstract class ChannelCardBaseBinding extends ViewDataBinding {

    public final TextView subtitleView;

    public final CardView cardView;

    public final View separatorView;

    public final TextView titleView;

    public final View thumbView;

    protected ChannelGridItem item;

    protected ChannelStyle style;

    protected ChannelCardBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView subtitleView, CardView cardView, View separatorView, TextView titleView, View thumbView) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleView = subtitleView;
        this.cardView = cardView;
        this.separatorView = separatorView;
        this.titleView = titleView;
        this.thumbView = thumbView;
    }
}
