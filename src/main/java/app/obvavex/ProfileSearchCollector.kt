package app.obvavex

import androidx.lifecycle.LiveDataScope
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * The section letters of the people finder's grid for the typed [query]: the last name of each
 * listed profile, in the grid's order (the collection's profiles, narrowed through the
 * full-text table when there is text), so that position N gives the letter of cell N.
 */
internal class ProfileSearchCollector(private val query: String?, private val viewModel: ObvaVexViewModel) {

    suspend fun collectInto(scope: LiveDataScope<List<String>>) {
        val vm = viewModel
        val args = mutableListOf<Any?>(vm.context.collection.id)
        val sql = StringBuilder(
            "SELECT profile.lastName FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId" +
                " WHERE collectionProfiles.collectionId=?"
        )
        if (!query.isNullOrBlank()) {
            sql.append(" AND profile.uid IN (SELECT uid FROM profileFts WHERE profileFts MATCH ?)")
            args.add("*${query.trim()}*")
        }
        val user = vm.context.currentUser?.uid?.takeIf { vm.isSearchEnabled() }
        if (user != null) {
            sql.append(" AND profile.uid<>?")
            args.add(user)
        }
        sql.append(" ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC")
        val letters = mutableListOf<String>()
        vm.database.query(SimpleSQLiteQuery(sql.toString(), args.toTypedArray())).use { cursor ->
            while (cursor.moveToNext()) {
                letters.add(if (cursor.isNull(0)) "" else cursor.getString(0))
            }
        }
        scope.emit(letters)
    }
}
