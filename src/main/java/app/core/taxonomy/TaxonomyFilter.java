/*
 * Keeps a list of taxonomy entries and selects those of one tag type.
 */
package app.core.taxonomy;

import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaxonomyFilter {

    public final List<TaxonomyEntry> entries;

    public TaxonomyFilter(List<TaxonomyEntry> entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    /**
     * Returns a new list, in the original order, of the entries whose tag type equals tagType.
     * areEqual also copes with a null tag type, and no match gives an empty list.
     */
    public final List<TaxonomyEntry> filterByType(String tagType) {
        Intrinsics.checkNotNullParameter(tagType, "tagType");
        Iterable<TaxonomyEntry> source = this.entries;
        List<TaxonomyEntry> matching = new ArrayList<>();
        for (TaxonomyEntry entry : source) {
            if (Intrinsics.areEqual(entry.getTagType(), tagType)) {
                matching.add(entry);
            }
        }
        return matching;
    }
}
