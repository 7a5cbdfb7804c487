package app.ticket;

import app.core.model.Icon;
import app.core.model.IconRef;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless supplier of the close icon, used as the lazy initializer for each ticket's
 * close action.
 */
public final class TicketCloseAction extends Lambda<IconRef> implements Function0<IconRef> {
    public static final TicketCloseAction INSTANCE = new TicketCloseAction();

    public TicketCloseAction() {
        super(0);
    }

    @Override
    public IconRef invoke() {
        return Icon.CLOSE.createIconRef();
    }
}
