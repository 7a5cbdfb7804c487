/*
 * Maps a ChannelKind to its stored code and back. Decoding checks the first six constants in
 * declaration order and returns null when no code matches.
 */
package app.data.converter;

import app.channel.model.ChannelKind;
import kotlin.jvm.internal.Intrinsics;

public final class KindConverter {
  public static final String toCode(final ChannelKind value) {
    return value.code;
  }

  public static final ChannelKind fromCode(final String value) {
    ChannelKind[] kinds = ChannelKind.values();

    for(int index = 0; index < 6; ++index) {
      ChannelKind kind = kinds[index];
      if (Intrinsics.areEqual(kind.code, value)) {
        return kind;
      }
    }

    return null;
  }
}
