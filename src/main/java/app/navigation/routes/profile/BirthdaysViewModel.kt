package app.navigation.routes.profile

import androidx.appcompat.widget.SearchView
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
import app.json.valueAt
import app.profile.list.ProfileListBase
import e.a.a.grid.CellItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The birthdays screen: the people of the birthdays collection, today's birthdays first and then
 * by their next birthday, narrowed to those whose name holds the typed text.
 */
class BirthdaysViewModel(val context: BirthdaysNode, val params: Map<String, Any?>?) : StateViewModel() {

    /** The text typed in the search view; null or blank shows everybody. */
    val queryText = MutableLiveData<String?>()

    init {
        // The screen's collection gets the profiles service's birthdays block, as the people
        // finder loads its channel.
        viewModelScope.launch(Dispatchers.IO) { context.root.platform.app.profilesClient.loadBirthdays(context.collection) }
    }

    private val stored: LiveData<List<Profile2>> =
        (context.database.getTagDao() as ProfileDaoImpl).getCollectionFlow(context.collection.id)

    /** The shown people, as profile contexts under the birthdays node. */
    val profiles: LiveData<List<ProfileContext>> = MediatorLiveData<List<ProfileContext>>().apply {
        val update = { value = filter(stored.value.orEmpty(), queryText.value) }
        addSource(stored) { update() }
        addSource(queryText) { update() }
    }

    /** The names of the shown people, for the search suggestions. */
    val suggestions: LiveData<List<String>> = profiles.map { list -> list.mapNotNull { it.profile.fullName } }

    val isEmpty: LiveData<Boolean> = profiles.map { it.isEmpty() }

    /** The grid style of the list, from the params' "style". */
    @Suppress("UNCHECKED_CAST")
    val listStyle = ProfileListBase(context, params?.valueAt("style")?.castTo(Map::class.java, true) as Map<String, Any?>?)

    /** The shown people as list cells; a tap opens the person's profile. */
    val cells: LiveData<List<CellItem>> = profiles.map { list -> list.map { it.createView(listStyle, null, null) } }

    /** Typing in the search view narrows the list at once. */
    val onQueryTextListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean = false

        override fun onQueryTextChange(newText: String?): Boolean {
            queryText.value = newText
            return true
        }
    }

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

    /** Hides the soft keyboard once the screen is shown again (the next activity the app delivers). */
    fun bindCoreData() {
        SoftInputHider(context.userSession).register()
    }

    /** Drops the typed text, so the next visit starts with everybody. */
    fun releaseResults() {
        queryText.value = null
    }
}
