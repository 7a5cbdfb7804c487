/*
 * Handles each click by launching a LaunchCoroutine on the global coroutine scope, handing it this
 * handler, which carries the view context, and the clicked view. The click returns Unit at once
 * while the work runs in the coroutine.
 */
package app.navbar;

import android.view.View;

import app.agenda.ViewContext;
import app.ui.Coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.GlobalScope;

public final class ContextLaunchClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final ViewContext context;

    public ContextLaunchClick(ViewContext viewContext) {
        super(1);
        this.context = viewContext;
    }

    @Override
    public Unit invoke(View view) {
        Coroutines.launch$default(GlobalScope.INSTANCE, null, null, new LaunchCoroutine(this, view, null), 3, null);
        return Unit.INSTANCE;
    }
}
