package app.agenda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import e.a.a.grid.CellItem;

/** Binding of the cell_channel_title_thumb layout (a channel shown by its title). Slots and variables as {@link CellItemBinding}. */
public class CellChannelTitleThumbBinding extends CellItemBinding {

    public CellChannelTitleThumbBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected String imageUrl(CellItem cell) {
        // The title cell shows no image.
        return null;
    }
}
