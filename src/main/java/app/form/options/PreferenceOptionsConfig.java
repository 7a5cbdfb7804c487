/*
 * Reads the selection settings for a preference options list out of a JSON-style map, falling back
 * to a default whenever a lookup returns null. Sorting, the preference name and the single-select
 * flag each have a fixed fallback, while the min and max counts stay nullable.
 */
package app.form.options;

import app.action.StringExtensionsKt;
import app.json.JsonMapsKt;

import java.util.List;
import java.util.Map;

public final class PreferenceOptionsConfig {
    public final Map<String, Object> data;

    public PreferenceOptionsConfig(Map<String, ? extends Object> map) {
        // Keeps the caller's map itself, cast to allow Object values, so later lookups see any
        // changes made to it.
        this.data = (Map<String, Object>) map;
    }

    public final List<PreferenceOption> sortOptions(List<PreferenceOption> list) {
        boolean booleanValue;
        Boolean sortAlphabetically = JsonMapsKt.path(data, "sortOnLabel", false, 2).get(Boolean.class, true);
        if (sortAlphabetically != null) {
            booleanValue = sortAlphabetically.booleanValue();
        } else {
            booleanValue = false;
        }
        // Only a sortOnLabel value of true sorts; sorting returns a new list, while otherwise the
        // input list itself is returned.
        if (booleanValue) {
            return kotlin.collections.CollectionsKt.sortedWith(list, new LabelComparator<>());
        }
        return list;
    }

    public final String getPreference() {
        // A missing or empty preference value falls back to "groups".
        String nullIfEmpty = StringExtensionsKt.nullIfEmpty(JsonMapsKt.path(data, "preference", false, 2).get(String.class, true));
        if (nullIfEmpty != null) {
            return nullIfEmpty;
        }
        return "groups";
    }

    public final boolean isSingleSelect() {
        Boolean singleSelect = JsonMapsKt.path(data, "singleSelect", false, 2).get(Boolean.class, true);
        if (singleSelect != null) {
            return singleSelect.booleanValue();
        }
        return false;
    }

    /**
     * May return null, so callers need a null check; getMaxSelected behaves the same way.
     */
    public final Integer getMinSelected() {
        return JsonMapsKt.path(data, "minSelected", false, 2).getInt();
    }

    public final Integer getMaxSelected() {
        return JsonMapsKt.path(data, "maxSelected", false, 2).getInt();
    }
}
