package app.agenda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.agenda.BirthdayProfileCell;
import app.grid.profile.ProfileCellItem;

/**
 * Binding of the cell_birthday_profile layout: the profile cell (see CellProfileBinding) with the
 * person's birthday in slot 5.
 */
public class CellBirthdayProfileBinding extends CellProfileBinding {
    public final TextView birthdayLabel;

    public CellBirthdayProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private CellBirthdayProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
        birthdayLabel = (TextView) bindings[5];
        birthdayLabel.setTag(null);
        invalidateAll();
    }

    @Override
    protected void bindExtra(ProfileCellItem cell) {
        // Called from the base constructor's first pass too, before birthdayLabel is set.
        if (birthdayLabel != null) {
            TextViewBindingAdapter.setText(birthdayLabel, cell instanceof BirthdayProfileCell ? ((BirthdayProfileCell) cell).getBirthday() : null);
        }
    }
}
