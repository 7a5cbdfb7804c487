/*
 * Builds the view model for a birthdays destination from navigation arguments. create resolves the
 * destination's context against the root node, requires a BirthdaysNode, parses the optional JSON
 * params into a map and hands both to a new BirthdaysViewModel.
 */
package app.navigation.routes.profile;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.BirthdaysNode;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ProfileViewModelFactory implements ViewModelProvider.Factory {
  public final RootNode rootContext;
  public final NavDestinationVariables navArguments;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    ViewContext context = ViewContext.createContext(this.navArguments.getContext(), this.rootContext);
    // Any other context type, or no context, leaves this null and create throws
    // IllegalStateException instead of building a model.
    BirthdaysNode birthdaysNode = context instanceof BirthdaysNode ? (BirthdaysNode) context : null;
    if (birthdaysNode == null) {
      throw new IllegalStateException(("Required value was null.").toString());
    }

    Map params = null;
    // Params are optional; without them the view model receives a null map, not an empty one.
    String paramsJson = this.navArguments.getParams();
    if (paramsJson != null) {
      params = (Map) JsonMapsKt.parseRawJsonMap(paramsJson);
    }

    // modelClass is not consulted, so each call returns a new BirthdaysViewModel.
    return (T) new BirthdaysViewModel(birthdaysNode, params);
  }

  public ProfileViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
    this.navArguments = navDestinationVariables;
    this.rootContext = rootContext;
  }
}
