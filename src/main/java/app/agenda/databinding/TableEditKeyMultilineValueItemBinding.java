package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.renmetix.uprevent.R;

/**
 * Layout table_edit_key_multiline_value_item: an editable text of several lines under its label, as table_edit_key_value_item. Bound as TableEditKeyValueItemBinding.
 */
public class TableEditKeyMultilineValueItemBinding extends TableEditKeyValueItemBinding {

    public TableEditKeyMultilineValueItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public static TableEditKeyMultilineValueItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_edit_key_multiline_value_item, root, attachToRoot);
    }
}
