/*
 * Works as the counterpart for the toolbar's navigation button: a click calls the navigator's
 * backward-navigation callback with the toolbar and ignores the view passed to onClick.
 */
package app.action;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.navbar.WizardNavBarConfig;

public final class ToolbarNavigationListener implements View.OnClickListener {
    public final WizardNavBarConfig navigator;
    public final Toolbar toolbar;

    public ToolbarNavigationListener(WizardNavBarConfig navigator, Toolbar toolbar) {
        this.navigator = navigator;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View v) {
        this.navigator.backwardNavigationCallback.invoke(this.toolbar);
    }
}
