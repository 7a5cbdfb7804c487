/*
 * Function reference to NewGroupConversationViewModel.createAndOpenConversation that does the work
 * inline. It sets creatingState to true, then launches CreateAndOpenConversationJob in the view
 * model's scope on a background dispatcher.
 */
package app.group.properties.newgroup;

import android.view.View;

import app.action.BackgroundDispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Dispatchers;

public final class CreateConversationAction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {

    public CreateConversationAction(NewGroupConversationViewModel viewModel) {
        super(1, viewModel, NewGroupConversationViewModel.class, "createAndOpenConversation", "createAndOpenConversation(Landroid/view/View;)V", 0);
    }

    /**
     * Generic entry point; it casts its argument to View, so an argument of any other type fails.
     */
    @Override public Object invoke(Object p1) { return invoke((View) p1); }
    public Unit invoke(View view) {
        NewGroupConversationViewModel viewModel = (NewGroupConversationViewModel) this.receiver;

        app.ui.util.UiHelpers.assignLiveData(viewModel.creatingState, Boolean.TRUE);
        // Launching in viewModelScope ties the job to the view model, so the job is cancelled when
        // the view model is cleared.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel).getCoroutineContext().plus(BackgroundDispatchers.toDispatcher(Dispatchers.INSTANCE)), kotlinx.coroutines.CoroutineStart.DEFAULT, new CreateAndOpenConversationJob(viewModel, view, null));

        return Unit.INSTANCE;
    }
}
