/*
 * Parses stored text into a UUID and passes null through, while malformed text throws.
 */
package app.data.converter;

import java.util.UUID;

public final class UuidConverter {
  public static final UUID fromString(final String uuidString) {
    return uuidString != null ? UUID.fromString(uuidString) : null;
  }
}
