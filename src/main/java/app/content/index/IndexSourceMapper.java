/*
 * Orders Pair values by the index of the Insert in their first slot; Kotlin's compareValues puts a
 * null index before any non-null one.
 */
package app.content.index;

import kotlin.Pair;

import app.insert.Insert;

import java.util.Comparator;

public final class IndexSourceMapper<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Insert) ((Pair) t).getFirst()).getIndex(), ((Insert) ((Pair) t2).getFirst()).getIndex());
    }

}
