package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.table.TableSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Shows [sections] in the table whose sections these are (a table's sections are its writable
 * sectionsData): set at once on the main thread, posted from any other.
 */
fun LiveData<List<TableSection>>.setTableSections(sections: List<TableSection>) {
    (this as MutableLiveData<List<TableSection>>).setOrPost(sections)
}

/**
 * Runs [block] in a scope of its own within the caller's coroutine and returns its result once it
 * and everything it launched have finished; a failure in it is thrown to the caller.
 */
suspend fun <T> launchOrRunBlocking(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)
