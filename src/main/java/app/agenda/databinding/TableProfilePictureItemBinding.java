package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.renmetix.uprevent.R;

/**
 * Layout table_profile_picture_item: a profile-picture row: its title and subtitle. A click (to change the picture) is the table's item click. Bound as a text row (TableTextItemBinding).
 */
public class TableProfilePictureItemBinding extends TableTextItemBinding {

    public TableProfilePictureItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public static TableProfilePictureItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_profile_picture_item, root, attachToRoot);
    }
}
