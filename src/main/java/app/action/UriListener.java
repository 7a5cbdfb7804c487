/*
 * Defines a callback that is handed a Uri through onUriSelected.
 */
package app.action;

import android.net.Uri;

public interface UriListener {
    void onUriSelected(Uri uri);
}
