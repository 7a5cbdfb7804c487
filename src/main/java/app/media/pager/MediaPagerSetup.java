package app.media.pager;

import com.renmetix.androidcore.content.mediaviewer.MediaViewerFragment;

/**
 * Holds the media viewer fragment whose view model and style the pager's pages bind to.
 */
public final class MediaPagerSetup {
    public final MediaViewerFragment fragment;

    public MediaPagerSetup(MediaViewerFragment fragment) {
        this.fragment = fragment;
    }
}
