/*
 * Copies each Boolean from the observed LiveData onto the toggle button's checked state. A null
 * value fails the non-null check with an exception, and a non-Boolean fails the cast.
 */
package app.action;

import app.ui.toggle.IconToggleButton;

public final class CheckedStateObserver<T> implements androidx.lifecycle.Observer {
    public final IconToggleButton toggleButton;

    public CheckedStateObserver(IconToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onChanged(Object o) {
        Boolean it = (Boolean) o;
        IconToggleButton iconToggleButton = this.toggleButton;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        iconToggleButton.setChecked(it.booleanValue());
    }
}
