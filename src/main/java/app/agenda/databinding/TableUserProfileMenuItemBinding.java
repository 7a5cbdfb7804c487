package app.agenda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.renmetix.uprevent.R;

/**
 * Layout table_user_profile_menu_item: a menu row of the user's profile: its title and subtitle. A click is the table's item click.
 * Bound as a text row (TableTextItemBinding); the user row shows the signed-in user instead.
 */
public class TableUserProfileMenuItemBinding extends TableTextItemBinding {

    public TableUserProfileMenuItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item instanceof app.ui.attach.CustomModule) {
            // The user row shows the signed-in user: the name, and the job title under it.
            app.engine.user.User user = ((app.ui.attach.CustomModule) item).user.getValue();
            String title = user != null ? user.getFullName() : null;
            String subtitle = user != null ? user.getJobTitle() : null;
            titleText.setText(title);
            titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
            subtitleText.setText(subtitle);
            subtitleText.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public static TableUserProfileMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.table_user_profile_menu_item, root, attachToRoot);
    }
}
