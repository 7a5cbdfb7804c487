package app.agenda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ui.channel.BoxCell;
import app.ui.channel.style.BoxStyle;

import com.renmetix.androidcore.content.index.NikosListView;

/**
 * Base of the binding over cell_nikos_box: the views that carry a binding expression and the two
 * variables, the box cell (id 1) and its style (id 6).
 */
public abstract class ItemCardBindingBase extends ViewDataBinding {

    public final TextView titleView;

    public final CardView cardView;

    public final NikosListView articlesList;

    public final TextView captionView;

    protected BoxCell boxCell;

    protected BoxStyle style;

    protected ItemCardBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView,
            CardView cardView, NikosListView articlesList, TextView captionView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.cardView = cardView;
        this.articlesList = articlesList;
        this.captionView = captionView;
    }
}
