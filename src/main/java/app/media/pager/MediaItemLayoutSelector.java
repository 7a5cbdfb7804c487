/*
 * Stateless singleton that returns each MediaViewerItem's layoutId as the pager item's layout; a
 * null item fails the checkNotNull call.
 */
package app.media.pager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaItemLayoutSelector extends Lambda<Integer> implements Function1<MediaViewerItem, Integer> {
    public static final MediaItemLayoutSelector INSTANCE = new MediaItemLayoutSelector();

    public MediaItemLayoutSelector() {
        super(1);
    }

    @Override
    public Integer invoke(MediaViewerItem item) {
        Intrinsics.checkNotNull(item);
        return item.layoutId;
    }

}
