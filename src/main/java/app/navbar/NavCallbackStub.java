/*
 * Shared do-nothing view callbacks: kind 0 backs noOpClickCallback and kind 1 backs
 * noOpBackCallback, and invoking either just returns Unit. WizardNavBarConfig's mask constructor
 * uses them as the default forward and back callbacks.
 */
package app.navbar;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NavCallbackStub extends Lambda<Unit> implements Function1<View, Unit> {
    public final int kind;
    public static final NavCallbackStub noOpClickCallback = new NavCallbackStub(0);
    public static final NavCallbackStub noOpBackCallback = new NavCallbackStub(1);

    public NavCallbackStub(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Unit invoke(View view) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            return unit;
        }
        return unit;
    }
}
