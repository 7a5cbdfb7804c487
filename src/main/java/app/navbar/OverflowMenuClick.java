/*
 * Handles a click by creating a PopupMenu anchored to the clicked view and, only when the held
 * view context is a ChannelContext, launching an OverflowCoroutine on the global scope with the
 * menu, that channel context, this handler and the view. For any other context no coroutine
 * starts.
 */
package app.navbar;

import android.view.View;
import android.widget.PopupMenu;

import app.agenda.ChannelContext;
import app.agenda.ViewContext;
import app.ui.Coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.GlobalScope;

public final class OverflowMenuClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final ViewContext context;

    public OverflowMenuClick(ViewContext viewContext) {
        super(1);
        this.context = viewContext;
    }

    @Override
    public Unit invoke(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        ViewContext viewContext = this.context;
        // The instanceof test keeps the cast from throwing: a context that is not a ChannelContext
        // becomes null.
        ChannelContext channelContext = (ChannelContext) (!(viewContext instanceof ChannelContext) ? null : viewContext);
        if (channelContext != null) {
            Coroutines.launch$default(GlobalScope.INSTANCE, null, null, new OverflowCoroutine(null, popupMenu, channelContext, this, view), 3, null);
        }
        return Unit.INSTANCE;
    }
}
