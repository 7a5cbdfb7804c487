package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.channel.ChannelGridItem;
import e.a.a.grid.CellItem;

/** Binding of the cell_channel_icon_thumb layout (a channel shown as an icon with its title). Slots and variables as {@link CellItemBinding}. */
public class CellChannelIconThumbBinding extends CellItemBinding {

    public CellChannelIconThumbBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected String imageUrl(CellItem cell) {
        // The channel thumbnail the cell resolved so far.
        return cell instanceof ChannelGridItem ? ChannelCellBindingSupportKt.getImageUrl((ChannelGridItem) cell).getValue() : null;
    }
}
