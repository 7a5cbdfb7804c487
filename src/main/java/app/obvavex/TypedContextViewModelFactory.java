/*
 * create throws IllegalStateException unless the resolved context is a CollectionNode. A missing
 * params string yields a null map, and modelClass is not consulted.
 */
package app.obvavex;

import com.renmetix.androidcore.android.NavDestinationVariables;

import app.agenda.CollectionNode;
import app.agenda.RootNode;
import app.agenda.ViewContext;
import app.json.JsonMapsKt;
import app.json.JsonProvider;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds a ObvaVexViewModel for the navigation context and the optional JSON params.
 */
public final class TypedContextViewModelFactory implements ViewModelProvider.Factory {
  public final RootNode rootContext;
  public final NavDestinationVariables navArguments;

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // The context is resolved through ViewContext.createContext from the destination's context
    // value and the root node held by this factory.
    ViewContext context = ViewContext.createContext(this.navArguments.getContext(), this.rootContext);
    CollectionNode collectionNode = context instanceof CollectionNode ? (CollectionNode) context : null;
    if (collectionNode == null) {
      throw new IllegalStateException("Required value was null.".toString());
    }

    Map params = null;
    String paramsJson = this.navArguments.getParams();
    // Parsing runs on each create call; a null params string skips it.
    if (paramsJson != null) {
      params = (Map) JsonMapsKt.parseRawJsonMap(paramsJson);
    }

    // Each call builds a new ObvaVexViewModel; keeping it across configuration changes is left to
    // the ViewModelProvider that uses this factory.
    return (T) new ObvaVexViewModel(collectionNode, params);
  }

  public TypedContextViewModelFactory(NavDestinationVariables navDestinationVariables, RootNode rootContext) {
    this.navArguments = navDestinationVariables;
    this.rootContext = rootContext;
  }
}
