/*
 * Keeps the signed-in user as JSON in preferences and exposes it through LiveData seeded from that
 * cache. Saving writes preferences and updates the LiveData. In the background it also stores a
 * profile row and links it to the current settings record.
 */
package app.engine.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.channel.model.Profile2
import app.channel.model.ProfileCollectionRef
import app.core2.preferences.PreferencesStore
import app.json.JsonProvider
import app.json.mapType
import app.ui.util.assignLiveData
import app.ui.util.UiHelpers
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserProfileRepository(private val preferences: PreferencesStore, private val database: CoreDatabase) {
    private val key = "userProfile"

    /**
     * Built on first access through getUser or getUserLiveData, when the cached JSON is read once.
     */
    private val user: MutableLiveData<User?> by lazy {
        MutableLiveData<User?>().also { liveData ->
            assignLiveData(liveData, readCachedUser())
        }
    }

    fun readCachedUser(): User? {
        val string = preferences.getString(key, null) ?: return null
        val map = JsonProvider.moshi().adapter<Map<String, Any>>(mapType).fromJson(string) ?: return null
        return User(map)
    }

    /** The current user, as [getUserLiveData] holds it (null when none is signed in or cached). */
    fun getUser(): User? = user.value

    fun getUserLiveData(): LiveData<User?> {
        return this.user
    }

    fun saveUser(newUser: User?) {
        preferences.edit().putString(key, newUser?.toJson()).apply()
        // This runs outside any caller scope, so it may finish after saveUser returns and after
        // observers have seen the new user.
        GlobalScope.launch(Dispatchers.IO) {
            val uid = newUser?.uid ?: return@launch
            val profile = Profile2.fromRawData(uid, newUser.rawData, null, null)
            // Users without a full name get no profile row or link.
            if (profile.fullName.isNullOrBlank()) { return@launch }
            database.getTagDao().insert(profile)
            val reaction = database.getSettingsDao().getCurrent()
            val refDao = database.getReadDao()
            // Links the user's uid to the id of the current settings record.
            refDao.insertAll(listOf(ProfileCollectionRef(reaction.id, uid)))
        }
        assignLiveData(user, newUser)
    }
}
