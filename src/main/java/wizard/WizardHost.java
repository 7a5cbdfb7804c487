package wizard;

import android.view.View;

import app.wizard.Wizard;

/**
 * Hosts a running wizard for its top bar: the navigator steps the wizard back as its back button
 * asks (see app.navbar.BackNavigationClick).
 */
public final class WizardHost {
    public final Navigator navigator;

    public WizardHost(Wizard wizard, View view) {
        this.navigator = new Navigator(wizard, view);
    }

    public static final class Navigator {
        private final Wizard wizard;
        private final View view;

        Navigator(Wizard wizard, View view) {
            this.wizard = wizard;
            this.view = view;
        }

        /** Goes back one visible step, or leaves a completed wizard from its first step. */
        public void goBack() {
            wizard.handleBackNavigation(view);
        }
    }
}
