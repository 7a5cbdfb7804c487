/*
 * Holds the taxonomy disk cache and a filter over loaded entries, and shares one Moshi adapter for
 * List<TaxonomyEntry> across all instances.
 */
package app.core.taxonomy;

import app.json.JsonProvider;
import app.ui.Coroutines;

import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry;
import com.squareup.moshi.JsonAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaxonomyRepository {

    public static final JsonAdapter<List<TaxonomyEntry>> taxonomyAdapter = JsonProvider.moshi().adapter(Coroutines.parameterizedType(List.class, TaxonomyEntry.class));
    public static final TaxonomyRepository empty = null;

    public final TaxonomyDiskCache diskCache;
    /**
     * Null until something assigns it; the constructor sets only the disk cache.
     */
    public TaxonomyFilter taxonomy;

    public TaxonomyRepository(TaxonomyDiskCache diskCache) {
        Intrinsics.checkNotNullParameter(diskCache, "diskCache");
        this.diskCache = diskCache;
    }
}
