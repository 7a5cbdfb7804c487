package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.renmetix.uprevent.R;

/**
 * Layout table_language_check_box_item: a language row: the box shows whether the language is the chosen one, the text its label. A click is the table's item click. Bound as TableCheckBoxItemBinding.
 */
public class TableLanguageCheckBoxItemBinding extends TableCheckBoxItemBinding {

    public TableLanguageCheckBoxItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public static TableLanguageCheckBoxItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_language_check_box_item, root, attachToRoot);
    }
}
