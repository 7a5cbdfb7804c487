package app.core.taxonomy;

import android.util.Log;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class TaxonomyDiskCache {
    public final File cacheFile;

    public TaxonomyDiskCache(File file) {
        Intrinsics.e(file, "file");
        this.cacheFile = file;
    }

    /**
     * Returns the file text, or null when the file is absent or reading throws; failures are
     * logged, never rethrown.
     */
    public final String readCachedTaxonomy() {
        try {
            if (this.cacheFile.exists()) {
                File file = this.cacheFile;
                String text = b0.t.c.a(file, null, 1);
                return text;
            }
            return null;
        } catch (Throwable e) {
            Log.w("Config", "Failed to load cached taxonomy", e);
            return null;
        }
    }
}
