/*
 * Returns the first of the first two MessageType constants whose code equals the given text,
 * compared null-safely, and returns null for any other text.
 */
package app.data.converter;

import app.channel.model.MessageType;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryConverter {
  public static final MessageType fromCode(final String code) {
    MessageType[] types = MessageType.values();

    for(int index = 0; index < 2; ++index) {
      MessageType type = types[index];
      if (Intrinsics.areEqual(type.getCode(), code)) {
        return type;
      }
    }

    return null;
  }
}
