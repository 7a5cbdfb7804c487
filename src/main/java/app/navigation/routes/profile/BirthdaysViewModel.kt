package app.navigation.routes.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.action.SoftInputHider
import app.action.StateViewModel
import app.agenda.BirthdaysNode
import app.agenda.ProfileContext
import app.channel.dao.ProfileDaoImpl
import app.channel.model.Profile2
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The birthdays screen: the people of the birthdays collection, today's birthdays first and then
 * by their next birthday, narrowed to those whose name holds the typed text.
 */
class BirthdaysViewModel(val context: BirthdaysNode, val params: Map<String, Any?>?) : StateViewModel() {

    /** The text typed in the search view; null or blank shows everybody. */
    val queryText = MutableLiveData<String?>()

    private val stored: LiveData<List<Profile2>> =
        (context.database.getCollectionDataSource() as ProfileDaoImpl).getCollectionFlow(context.collection.id)

    /** The shown people, as profile contexts under the birthdays node. */
    val profiles: LiveData<List<ProfileContext>> = MediatorLiveData<List<ProfileContext>>().apply {
        val update = { value = filter(stored.value.orEmpty(), queryText.value) }
        addSource(stored) { update() }
        addSource(queryText) { update() }
    }

    /** The names of the shown people, for the search suggestions. */
    val suggestions: LiveData<List<String>> = profiles.map { list -> list.mapNotNull { it.profile.fullName } }

    val isEmpty: LiveData<Boolean> = profiles.map { it.isEmpty() }

    private fun filter(list: List<Profile2>, query: String?): List<ProfileContext> {
        val words = query?.lowercase(Locale.getDefault())?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
        return list.filter { profile ->
            val name = profile.fullName?.lowercase(Locale.getDefault()) ?: return@filter false
            words.all { name.contains(it) }
        }.map { ProfileContext(it, context) }
            .sortedWith(compareBy<ProfileContext> { !it.profile.hasBirthdayToday() }.thenBy { it.nextBirthday })
    }

    /** Loads the birthdays anew from the profiles service (through the app's people refresh). */
    fun loadContent() {
        viewModelScope.launch { context.config.refreshObvaVexIfNeeded() }
    }

    /** Hides the soft keyboard when the screen's core data changes, as the people finder does. */
    fun bindCoreData() {
        context.coreLiveData.register(SoftInputHider.Companion::hideSoftInput)
    }

    /** Drops the typed text, so the next visit starts with everybody. */
    fun releaseResults() {
        queryText.value = null
    }
}
