package app.action;

import app.ui.toggle.IconToggleButton;

public final class CheckedStateObserver<T> implements x.r.f0_2 {
    public final IconToggleButton toggleButton;

    public CheckedStateObserver(IconToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void d(Object o) {
        // Values must be Booleans; any other type throws ClassCastException here.
        Boolean it = (Boolean) o;
        IconToggleButton iconToggleButton = this.toggleButton;
        b0.u.c.i.d(it, "it");
        iconToggleButton.setChecked(it.booleanValue());
    }
}
