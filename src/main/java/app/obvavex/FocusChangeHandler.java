/*
 * Switches the view model's config between setLoggedOut and setLoggedIn as a view gains and loses
 * focus.
 */
package app.obvavex;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener
{
  public final ObvaVexViewModel.FocusOwner owner;

  public FocusChangeHandler(ObvaVexViewModel.FocusOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    ObvaVexViewModel viewModel = this.owner.viewModel;
    if (hasFocus) {
      viewModel.context.getConfig().setLoggedOut();
    } else if (!viewModel.context.shouldHideTabBar) {
      viewModel.context.getConfig().setLoggedIn();
    }
  }
}
