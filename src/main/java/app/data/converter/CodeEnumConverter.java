/*
 * Returns whichever of the first two ConversationType constants has a label equal to the given
 * text, compared null-safely, or null when neither matches.
 */
package app.data.converter;

import app.channel.model.ConversationType;
import kotlin.jvm.internal.Intrinsics;

public final class CodeEnumConverter {
  public static final ConversationType fromCode(final String code) {
    ConversationType[] types = ConversationType.values();

    for(int index = 0; index < 2; ++index) {
      ConversationType type = types[index];
      if (Intrinsics.areEqual(type.label, code)) {
        return type;
      }
    }

    return null;
  }
}
