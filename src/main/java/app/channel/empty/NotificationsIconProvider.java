/*
 * Creates the notifications empty-state icon from "empty_notifications.png" on each call;
 * NotificationsLayout holds the single shared instance behind a Lazy.
 */
package app.channel.empty;

import app.core.model.Icon2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationsIconProvider extends Lambda<Icon2> implements Function0<Icon2>
{
    public static final NotificationsIconProvider INSTANCE = new NotificationsIconProvider();

    public NotificationsIconProvider() {
        super(0);
    }

    @Override
    public Icon2 invoke() {
        return new Icon2("empty_notifications.png", null);
    }
}
