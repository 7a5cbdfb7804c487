package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.renmetix.uprevent.R;

/**
 * Layout wizard_table_profile_picture_item: the profile-picture row of the wizard's picture step: its title and subtitle. A click is the table's item click. Bound as a text row (TableTextItemBinding).
 */
public class WizardTableProfilePictureItemBinding extends TableTextItemBinding {

    public WizardTableProfilePictureItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public static WizardTableProfilePictureItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wizard_table_profile_picture_item, root, attachToRoot);
    }
}
