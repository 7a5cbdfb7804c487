package app.agenda

import androidx.arch.core.util.Function
import app.channel.model.Profile2

internal class NameJoiner : Function<List<Profile2>, String> {
  override fun apply(input: List<Profile2>): String {
    // get a list of user names
    var names = input.mapNotNull { it.fullName }
    // Participants without a fullName are dropped. For example, ["B", "A"] gives "A, B", and an
    // empty list gives "".
    if (names.count() > 1) {
      // sort if > 1
      names = names.sorted()
    }

    // return the joined string
    return names.joinToString(", ")
  }
}
