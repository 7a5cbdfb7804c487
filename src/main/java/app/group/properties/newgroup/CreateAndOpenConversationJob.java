package app.group.properties.newgroup;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine CreateConversationAction launches: it creates the group conversation and opens it
 * (NewGroupConversationViewModel.createAndOpenConversation).
 */
public final class CreateAndOpenConversationJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final NewGroupConversationViewModel viewModel;
    public final View view;

    /**
     * The continuation argument is not kept: launch starts the job with a continuation of its own.
     */
    public CreateAndOpenConversationJob(NewGroupConversationViewModel viewModel, View view, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return viewModel.createAndOpenConversation(view, continuation);
    }
}
