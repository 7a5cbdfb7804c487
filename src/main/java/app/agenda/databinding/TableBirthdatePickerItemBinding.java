package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.renmetix.uprevent.R;

/**
 * Layout table_birthdate_picker_item: a birth-date row: its label (title) and the date (subtitle). A click (to pick the date) is the table's item click. Bound as a text row (TableTextItemBinding).
 */
public class TableBirthdatePickerItemBinding extends TableTextItemBinding {

    public TableBirthdatePickerItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public static TableBirthdatePickerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_birthdate_picker_item, root, attachToRoot);
    }
}
