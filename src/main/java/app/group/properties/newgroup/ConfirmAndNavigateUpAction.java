/*
 * Click handler that writes the view model's current header into headerState and then navigates up
 * from the clicked view.
 */
package app.group.properties.newgroup;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfirmAndNavigateUpAction extends kotlin.jvm.internal.Lambda<Unit> implements Function1<View, Unit> {

    public final NewGroupConversationViewModel viewModel;

    public ConfirmAndNavigateUpAction(NewGroupConversationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(View view) {
        NewGroupConversationViewModel viewModel = this.viewModel;
        // The header is written before navigation, so headerState is already updated by the time
        // navigateUp runs.
        app.ui.util.UiHelpers.assignLiveData(viewModel.headerState, viewModel.getHeader());

        androidx.navigation.Navigation.findNavController(view).navigateUp();
        return Unit.INSTANCE;
    }
}
