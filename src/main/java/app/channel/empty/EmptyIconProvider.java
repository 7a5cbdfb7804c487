/*
 * Supplies a magazine icon by index: 0 builds the "empty_channel.png" empty-state image and 1 the
 * icon reference of Icon.NEW_POST. MagazineLayout wraps both static instances in Lazy fields; any
 * other index throws a NullPointerException.
 */
package app.channel.empty;

import app.core.model.Icon;
import app.core.model.Icon2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyIconProvider extends Lambda<Icon2> implements Function0<Icon2>
{
    public static final EmptyIconProvider DEFAULT_INSTANCE = new EmptyIconProvider(0);
    public static final EmptyIconProvider NEW_POST_INSTANCE = new EmptyIconProvider(1);
    public final int index;

    public EmptyIconProvider(int index) {
        super(0);
        this.index = index;
    }

    @Override
    public final Icon2 invoke() {
        switch (this.index) {
            case 0:
                return new Icon2("empty_channel.png", null);
            case 1:
                return Icon.NEW_POST.createIconRef();
            default:
                throw null;
        }
    }
}
