package app.data.converter;

import app.notification.content.NotificationType;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps a stored key back to its NotificationType constant by comparing against each constant's
 * key, the text NotificationDaoImpl stores.
 */
public final class ValueEnumConverter {
  public static final NotificationType fromValue(final String value) {
    NotificationType[] types = NotificationType.values();

    // Only the first three constants are compared; returns null when none matches.
    for(int index = 0; index < 3; ++index) {
      NotificationType type = types[index];
      if (Intrinsics.areEqual(type.getKey(), value)) {
        return type;
      }
    }

    return null;
  }
}
