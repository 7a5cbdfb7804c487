/*
 * Creates the bookmarks empty-state icon from "empty_bookmarks.png" on each call; BookmarksLayout
 * wraps the single shared instance in a Lazy.
 */
package app.channel.empty;

import app.core.model.Icon2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BookmarksIconProvider extends Lambda<Icon2> implements Function0<Icon2>
{
    public static final BookmarksIconProvider INSTANCE = new BookmarksIconProvider();

    public BookmarksIconProvider() {
        super(0);
    }

    @Override
    public Icon2 invoke() {
        return new Icon2("empty_bookmarks.png", null);
    }
}
