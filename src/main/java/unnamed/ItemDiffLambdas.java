package unnamed;

import java.util.Objects;

import app.media.pager.MediaViewerItem;

import kotlin.jvm.functions.Function2;

/**
 * The media viewer's differ callbacks: a page stands for the same image when the image links
 * match, and draws the same when the image and the page layout match.
 */
public final class ItemDiffLambdas {

    private ItemDiffLambdas() {}

    public static final Function2<MediaViewerItem, MediaViewerItem, Boolean> itemsTheSame =
            (oldItem, newItem) -> Objects.equals(oldItem.mediaItem.coverImageLink, newItem.mediaItem.coverImageLink);

    public static final Function2<MediaViewerItem, MediaViewerItem, Boolean> contentsTheSame =
            (oldItem, newItem) -> oldItem.layoutId == newItem.layoutId
                    && Objects.equals(oldItem.mediaItem.coverImageLink, newItem.mediaItem.coverImageLink)
                    && Objects.equals(oldItem.mediaItem.caption, newItem.mediaItem.caption)
                    && oldItem.mediaItem.width == newItem.mediaItem.width
                    && oldItem.mediaItem.height == newItem.mediaItem.height;
}
