/*
 * Creates the channels empty-state icon from "empty_channel.png" on each call; ChannelsGridLayout
 * keeps the single shared instance behind a Lazy.
 */
package app.channel.empty;

import app.core.model.Icon2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelsIconProvider extends Lambda<Icon2> implements Function0<Icon2>
{
    public static final ChannelsIconProvider INSTANCE = new ChannelsIconProvider();

    public ChannelsIconProvider() {
        super(0);
    }

    @Override
    public Icon2 invoke() {
        return new Icon2("empty_channel.png", null);
    }
}
