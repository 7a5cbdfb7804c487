package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.renmetix.uprevent.R;

/**
 * Layout table_dropdown_item: a dropdown row: its label (title) and the chosen value (subtitle). A click (to choose) is the table's item click. Bound as a text row (TableTextItemBinding).
 */
public class TableDropdownItemBinding extends TableTextItemBinding {

    public TableDropdownItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public static TableDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_dropdown_item, root, attachToRoot);
    }
}
