/*
 * Refreshes the database's userDao inside a background context built on Dispatchers.IO, suspending
 * the caller until it finishes.
 */
package app.search

import app.action.background
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SearchViewModel.onFragmentDestroy() {
  withContext(background(Dispatchers.IO)) {
    context.database.userDao.refresh()
  }
}
