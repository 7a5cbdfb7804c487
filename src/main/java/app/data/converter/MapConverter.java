package app.data.converter;

import java.util.Map;

/**
 * Converts between a map and its JSON text; null passes through unchanged.
 */
public final class MapConverter {
  public static final String toJson(final Map<String, ? extends Object> map) {
    return map != null ? e.e.a.c.a.Q1(map) : null;
  }

  public static final Map<String, Object> fromJson(final String json) {
    return json != null ? e.e.a.c.a.S1(json) : null;
  }
}
