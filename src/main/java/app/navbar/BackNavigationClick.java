/*
 * Handles a click by calling goBack on the wizard host's navigator; the clicked view itself is not
 * used.
 */
package app.navbar;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import wizard.WizardHost;

public final class BackNavigationClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final WizardHost host;

    public BackNavigationClick(WizardHost wizardHost) {
        super(1);
        this.host = wizardHost;
    }

    @Override
    public Unit invoke(View view) {
        this.host.navigator.goBack();
        return Unit.INSTANCE;
    }
}
