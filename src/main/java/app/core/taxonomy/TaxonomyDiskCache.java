/*
 * Reads a cached taxonomy as UTF-8 text from one file, returning null when the file does not exist
 * or reading fails.
 */
package app.core.taxonomy;

import android.util.Log;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class TaxonomyDiskCache {
    public final File cacheFile;

    public TaxonomyDiskCache(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.cacheFile = file;
    }

    public final String readCachedTaxonomy() {
        try {
            if (this.cacheFile.exists()) {
                File file = this.cacheFile;
                String text = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                return text;
            }
            return null;
        } catch (Throwable e) {
            Log.w("Config", "Failed to load cached taxonomy", e);
            return null;
        }
    }
}
