/*
 * Pager item that wraps one ImageMedia. Every item uses the media_image_page layout, whatever the
 * other constructor arguments are, so MediaItemLayoutSelector always yields that same layout.
 */
package app.media.pager;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.renmetix.uprevent.R;

import app.article.element.ImageMedia;

import java.util.Map;

public final class MediaViewerItem {
    @NotNull
    public final ImageMedia mediaItem;
    public final int layoutId;

    public MediaViewerItem(@NotNull ImageMedia mediaItem, @Nullable Map customParams, int defaultMask) {
        Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
        int customParamsDefault = defaultMask & 2;
        this.mediaItem = mediaItem;
        new MutableLiveData<>(Boolean.FALSE);
        layoutId = R.layout.media_image_page;

    }
}
