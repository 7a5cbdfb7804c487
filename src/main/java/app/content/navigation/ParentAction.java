package app.content.navigation;

import android.net.Uri;

/**
 * The link a Custom Tab is opened for, as OpenCustomTabAction reads it (outer.uri) once the
 * browser session is connected.
 */
public final class ParentAction {
    public final Link outer;

    public ParentAction(Uri uri) {
        this.outer = new Link(uri);
    }

    /** The link itself. */
    public static final class Link {
        public final Uri uri;

        public Link(Uri uri) {
            this.uri = uri;
        }
    }
}
