package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.carousel.factory.ChannelsGridCell;
import app.carousel.factory.GridCarouselModel;
import app.ui.util.UiHelpers;

import com.renmetix.androidcore.grid.StandardGridView;
import com.renmetix.uprevent.R;

import e.a.a.grid.CellItem;

import java.util.List;

/**
 * Binding of cell_channels_grid_insert: a title over a grid of the thumbs of the channels the
 * insert selects (watched, local field 0), laid out by the insert's grid style; a thumb's click
 * opens its channel. Variable 1 is the ChannelsGridCell, 6 its GridCarouselModel.
 */
public class CellChannelsGridInsertBinding extends InsertCellBindingBase<ChannelsGridCell, GridCarouselModel> {

    public final View channelsGridLayout;
    public final TextView titleLabel;
    public final StandardGridView channelsGrid;

    public CellChannelsGridInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private CellChannelsGridInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        channelsGridLayout = (View) bindings[0];
        titleLabel = (TextView) bindings[1];
        channelsGrid = (StandardGridView) bindings[2];
        finishMapping(view, channelsGridLayout, titleLabel, channelsGrid);
    }

    public static CellChannelsGridInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_channels_grid_insert, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        ChannelsGridCell item = mItem;
        GridCarouselModel style = mViewModel;
        if ((dirty & 0x6L) != 0L) {
            channelsGrid.setStyle(style);
            if (style != null) {
                UiHelpers.applyTextStyle(titleLabel, style.getTitleTextStyle());
            }
        }
        if ((dirty & 0x7L) != 0L) {
            String title = item != null ? item.getCaption() : null;
            titleLabel.setText(title);
            UiHelpers.setVisible(titleLabel, style != null && style.isShowTitle() && title != null && !title.isEmpty());
        }
        if ((dirty & 0xdL) != 0L) {
            List<CellItem> channels = observe(item != null ? item.getChannels() : null);
            BoundListAdapter.showCells(channelsGrid, channels);
        }
    }
}
