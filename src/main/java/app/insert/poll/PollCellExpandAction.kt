/*
 * Stores a poll cell's expanded flag as a user preference under the cell's key, skipping when the
 * session has no user.
 */
package app.insert.poll

import app.engine.user.PreferenceGroup
import app.engine.user.User

internal class PollCellExpandAction(private val cell: PollCellItem, private val expanded: Boolean) {

  suspend operator fun invoke() {
    cell.context.session.getUser()?.setAppPreference(cell.context.cache, expanded, cell.expandedKey, PreferenceGroup.INSERTS)
  }
}
