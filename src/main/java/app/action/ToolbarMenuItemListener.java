/*
 * Sends a click on any toolbar menu item to the navigator's forward-navigation callback, with the
 * toolbar as the argument, whichever item was clicked. It returns true so the click counts as
 * handled.
 */
package app.action;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.navbar.WizardNavBarConfig;

public final class ToolbarMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final WizardNavBarConfig navigator;
    public final Toolbar toolbar;

    public ToolbarMenuItemListener(WizardNavBarConfig navigator, Toolbar toolbar) {
        this.navigator = navigator;
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        WizardNavBarConfig wizardNavBarConfig = this.navigator;
        wizardNavBarConfig.forwardNavigationCallback.invoke(this.toolbar);
        return true;
    }
}
