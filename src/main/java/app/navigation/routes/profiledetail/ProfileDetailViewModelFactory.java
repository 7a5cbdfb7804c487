/*
 * Builds the profile detail view model. create resolves the navigation context, requires a
 * ProfileContext, parses the optional JSON params, builds a ProfileDetailViewModel from the
 * params' "style" entry, and passes the context, the full params and that style model to
 * ProfileDetailViewModel2.
 */
package app.navigation.routes.profiledetail;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.ProfileContext;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ProfileDetailViewModelFactory implements ViewModelProvider.Factory {
  public final RootNode rootContext;
  public final NavDestinationVariables navArguments;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    ViewContext context = ViewContext.createContext(this.navArguments.getContext(), this.rootContext);
    ProfileContext profileContext = context instanceof ProfileContext ? (ProfileContext) context : null;
    // A context of any other type makes create throw IllegalStateException.
    if (profileContext == null) {
      throw new IllegalStateException("Required value was null.".toString());
    }

    Map params;
    String paramsJson = this.navArguments.getParams();
    if (paramsJson != null) {
      params = (Map) JsonMapsKt.parseRawJsonMap(paramsJson);
    } else {
      params = null;
    }

    ProfileDetailViewModel style = new ProfileDetailViewModel(profileContext,
        params != null ? JsonMapsKt.read(params, "style", false, 2).asType(Map.class, true) : null);
    return (T) new ProfileDetailViewModel2(profileContext, params, style);
  }

  public ProfileDetailViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
    this.navArguments = navDestinationVariables;
    this.rootContext = rootContext;
  }
}
