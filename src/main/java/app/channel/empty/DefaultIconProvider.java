/*
 * Creates the default empty-state icon from "empty_channel.png" on each call; BaseGridLayout keeps
 * the one shared instance behind its defaultIcon Lazy.
 */
package app.channel.empty;

import app.core.model.Icon2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultIconProvider extends Lambda<Icon2> implements Function0<Icon2>
{
    public static final DefaultIconProvider INSTANCE = new DefaultIconProvider();

    public DefaultIconProvider() {
        super(0);
    }

    @Override
    public Icon2 invoke() {
        return new Icon2("empty_channel.png", null);
    }
}
