/*
 * Converts between Date and RFC 3339 text through Moshi's Rfc3339DateJsonAdapter, creating a new
 * adapter on each call. Null passes through in both directions, and unparseable text throws
 * IllegalArgumentException.
 */
package app.data.converter;

import java.util.Date;

public final class DateConverter {
  public static final Date parseDate(final String value) {
    try {
      return value != null ? (new com.squareup.moshi.adapters.Rfc3339DateJsonAdapter()).fromJson(value) : null;
    } catch (java.io.IOException e) {
      throw new IllegalArgumentException("Not a stored date: " + value, e);
    }
  }

  public static final String formatDate(final Date value) {
    return value != null ? (new com.squareup.moshi.adapters.Rfc3339DateJsonAdapter()).toJson(value) : null;
  }
}
