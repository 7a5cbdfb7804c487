/*
 * Function reference bound to a ProfileDetailViewModel2 that handles the in-app message button by
 * starting InAppMessageJob as a coroutine.
 */
package app.navigation.routes.profiledetail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.action.BackgroundDispatchers;
import app.ui.Coroutines;

import kotlinx.coroutines.Dispatchers;

public final class InAppMessageClickHandler extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
  @Override public Object invoke(Object p1, Object p2) { return invoke((View) p1, (String) p2); }
  public Unit invoke(View view, String value) {
    ProfileDetailViewModel2 viewModel = (ProfileDetailViewModel2) this.receiver;
    // The job runs in the view model's scope, so clearing the view model cancels it, and a
    // dispatcher from BackgroundDispatchers is added to that scope's context; the string argument
    // is not used.
    Coroutines.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel).getCoroutineContext().plus(BackgroundDispatchers.toDispatcher(Dispatchers.INSTANCE)), null,
        new InAppMessageJob(viewModel, view, null), 2, null);
    return Unit.INSTANCE;
  }

  public InAppMessageClickHandler(ProfileDetailViewModel2 viewModel) {
    super(2, viewModel, ProfileDetailViewModel2.class, "onInAppMessageButtonClick",
        "onInAppMessageButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
  }
}
