package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.renmetix.uprevent.R;

/**
 * Layout table_profile_full_picture_item: a full-width profile-picture row: its title and subtitle. A click is the table's item click. Bound as a text row (TableTextItemBinding).
 */
public class TableProfileFullPictureItemBinding extends TableTextItemBinding {

    public TableProfileFullPictureItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public static TableProfileFullPictureItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_profile_full_picture_item, root, attachToRoot);
    }
}
