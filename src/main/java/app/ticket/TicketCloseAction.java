/*
 * Singleton supplier that returns a close icon reference. TicketDetailContext reads it lazily
 * through its closeAction.
 */
package app.ticket;

import app.core.model.Icon;
import app.core.model.Icon2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TicketCloseAction extends Lambda<Icon2> implements Function0<Icon2> {
    public static final TicketCloseAction INSTANCE = new TicketCloseAction();

    public TicketCloseAction() {
        super(0);
    }

    @Override
    public Icon2 invoke() {
        return Icon.CLOSE.createIconRef();
    }
}
