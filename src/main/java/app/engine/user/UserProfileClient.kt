/*
 * Fetches the user as raw JSON text, parses it into a map and passes the resulting User to the
 * repository.
 */
package app.engine.user

import app.json.parseRawJsonMap
import app.ui.util.UiHelpers

class UserProfileClient(private val service: UserService, private val repository: UserProfileRepository) {
    suspend fun refresh() {
        val json = service.fetchUser()
        // If the text does not parse, nothing is saved and the cached user stays.
        val map = json.parseRawJsonMap() ?: return
        repository.saveUser(User(map))
    }

    /** The full refresh's name for [refresh]. */
    suspend fun refreshUserProfile() = refresh()
}
