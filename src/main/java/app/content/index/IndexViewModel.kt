/*
 * Exposes a grid of channel thumbs with positioned inserts mixed in, plus nav bar and tab bar
 * state for the screen. Channel rows come from a selector that the style's filter key looks up.
 * The MediatorLiveData recomputes the merged list when the rows change. It also recomputes when
 * the event stream fires, but only if the reloaded inserts hash differently. The shared entries
 * and entriesHash fields hold the last merged insert set, so both sources merge against the same
 * data.
 */
package app.content.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.action.BackgroundDispatchers
import app.action.StateViewModel
import app.agenda.ChannelContext
import app.agenda.ChannelContextSelector
import app.agenda.ViewContext
import app.channel.empty.ChannelsGridLayout
import app.util.hash
import app.core.model.StyleKey
import e.a.a.grid.CellItem
import app.insert.Insert
import app.json.findPath
import app.navbar.buildConfig
import app.ui.util.assignLiveData
import app.ui.util.mapLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class IndexViewModel(val context: ViewContext, val params: Map<String, Any?>?) : StateViewModel() {
  /**
   * The style settings come from the "style" path of params; a missing path yields a null map.
   */
  val config = ChannelsGridLayout(context, params?.findPath("style")?.castTo(Map::class.java, true) as Map<String, Any?>?)

  object UnboxBoolean : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean = p1
  }

  val navBarVisible: LiveData<Boolean> = context.config.loadingState.mapLiveData(UnboxBoolean)
  var entries: List<Insert?> = context.events.loadInserts(context)
  /**
   * Sorting each insert's data before hashing keeps a change in key order from looking like new
   * content, so only real changes trigger a re-merge.
   */
  private var entriesHash = entries.map { it?.data?.toSortedMap() }.toString().hash()
  private val repository = context.screenState
  private val mutableItems = MediatorLiveData<List<CellItem>>()
  val items: LiveData<List<CellItem>> = mutableItems
  private val rows: LiveData<List<ChannelContext>>

  // Places the positioned inserts between the channel thumbs, clamped to the end of the list.
  private fun mergeWithEntries(list: List<ChannelContext>): List<CellItem> {
    // The items are sorted ascending by index, so each insertion sees the earlier inserts already
    // in place; items without an index or without a cell are dropped.
    val cellsMap = (config.getVisibleItems() + entries).filter { it?.index != null }.mapNotNull { b -> if (b != null) b.toCell()?.let { b to it } else null }.sortedBy { (b, _) -> b.index }.toMap()

    return list.map { it.createThumb(config.getChannelThumbType(), null) }
      .let {
        val output = ArrayList<CellItem>(cellsMap.size + it.size)
        output.addAll(it)

        // For example, with three thumbs and inserts at 1 and 10, the first goes between thumb 0
        // and thumb 1, and the second is clamped to 4 and appended.
        cellsMap.forEach { (b, cell) ->
          output.add(b.index!!.coerceAtMost(output.size), cell)
        }

        output
      }
  }

  init {
    val filter = config.getString(StyleKey.FILTER)
    rows = ChannelContextSelector(filter?.let { repository.findSelector(it) }?.rawMap
            ?: mapOf(), context).channelContexts
    // Every new channel list is re-merged with the current entries.
    mutableItems.addSource(rows) { assignLiveData(mutableItems, mergeWithEntries(it)) }
    mutableItems.addSource(context.events.liveData) {
      // The inserts are reloaded off the main thread; if rows has no value yet, nothing is
      // emitted, and the rows source merges later.
      viewModelScope.launch(BackgroundDispatchers.toDispatcher(Dispatchers)) {
        val updated = context.events.loadInserts(context)
        val updatedHash = updated.map { it?.data?.toSortedMap() }.toString().hash()
        if (updatedHash != entriesHash) {
          entries = updated
          entriesHash = updatedHash
          rows.value?.let { assignLiveData(mutableItems, mergeWithEntries(it)) }
        }
      }
    }

    // The tab bar state is set once at construction; updateNavBar applies the same rule again.
    context.config.also { configEvents ->
      if (context.shouldHideTabBar) configEvents.setLoggedOut() else configEvents.setLoggedIn()
    }
  }

  fun refresh() {
    viewModelScope.launch {
      // Refresh failures are swallowed so the coroutine never crashes the scope.
      runCatching { context.config.refresh() }
    }
  }

  fun updateNavBar() {
    // The title falls back to the context key when params has no "title".
    val title = params?.findPath("title")?.castTo(String::class.java, true) ?: context.key
    val hasSpace = params?.findPath("collapsibleNavBar")?.asBoolean() ?: false
    val x = config.buildConfig(title)
    mutableState.assignLiveData(x)
    context.config.apply {
      if (context.shouldHideTabBar) setLoggedOut() else setLoggedIn()
    }
  }
}
