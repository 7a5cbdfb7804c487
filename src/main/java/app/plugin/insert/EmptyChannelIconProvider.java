/*
 * Shared factory returning a new Icon2 for the empty_channel.png asset with a null second
 * argument; InsertPluginView holds it lazily as its empty-state icon.
 */
package app.plugin.insert;

import app.core.model.Icon2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyChannelIconProvider extends Lambda<Icon2> implements Function0<Icon2> {
    public static final EmptyChannelIconProvider INSTANCE = new EmptyChannelIconProvider();

    @Override
    public Icon2 invoke() {
        return new Icon2("empty_channel.png", null);
    }

    public EmptyChannelIconProvider() {
        super(0);
    }
}
