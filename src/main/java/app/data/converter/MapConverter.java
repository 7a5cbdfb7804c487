/*
 * Converts a string-keyed map to JSON text and back through UiHelpers, passing null through
 * unchanged in both directions.
 */
package app.data.converter;

import java.util.Map;

public final class MapConverter {
  public static final String toJson(final Map<String, ? extends Object> map) {
    return map != null ? app.ui.util.UiHelpers.toJsonMapString(map) : null;
  }

  public static final Map<String, Object> fromJson(final String json) {
    return json != null ? app.ui.util.UiHelpers.parseRawJsonMap(json) : null;
  }
}
