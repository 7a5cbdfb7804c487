package app.ui.attach;

import androidx.lifecycle.LiveData;

import app.engine.user.User;
import app.table.TableController;
import app.table.TableKeyed;

import com.renmetix.uprevent.R;

import java.util.Map;

/**
 * The settings row of the signed-in user (the USER module): it shows the user of the table's
 * context, follows that user as it changes, and takes no title, subtitle or icon from the config.
 */
public class CustomModule extends MenuItemTableItem {
	public final LiveData<User> user;
	public final int userLayoutRes;

	public CustomModule(TableKeyed key, TableController table, Map<String, ?> args) {
		super(key, null, null, null, table, args);
		this.user = table.context.getUserLiveData();
		this.userLayoutRes = R.layout.table_user_profile_menu_item;
	}

	@Override
	public int getViewType() {
		return userLayoutRes;
	}
}
