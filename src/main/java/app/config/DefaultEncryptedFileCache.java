/*
 * Concrete subclass that adds nothing and passes the context and file straight to
 * EncryptedFileCache.
 */
package app.config;

import android.content.Context;

import java.io.File;

public final class DefaultEncryptedFileCache extends EncryptedFileCache {
    public DefaultEncryptedFileCache(Context appContext, File file) {
        super(appContext, file);
    }
}
