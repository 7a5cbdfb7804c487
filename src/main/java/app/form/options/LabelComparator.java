/*
 * Orders PreferenceOption items by label, with null labels first; an element of any other type
 * throws ClassCastException.
 */
package app.form.options;

import java.util.Comparator;

public final class LabelComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((PreferenceOption)t).label, ((PreferenceOption)t2).label);
    }
}
