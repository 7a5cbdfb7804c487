package app.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.insert.Insert
import e.a.a.grid.CellItem

/**
 * Mixes the cells of [inserts] into the pages of this source: an insert with an "index" stands at
 * that position of the list, the source's items fill the others in their order. An insert whose
 * index lies past the end of the list, or that has no index, is left out. [countItemsInDataSource]
 * gives the number of items in the source (it is asked on the loading thread).
 */
fun <V : CellItem> DataSource.Factory<Int, V>.mixIn(
    inserts: () -> List<Insert?>,
    countItemsInDataSource: () -> Int
): DataSource.Factory<Int, CellItem> {
    val original = this
    return object : DataSource.Factory<Int, CellItem>() {
        @Suppress("UNCHECKED_CAST")
        override fun create(): DataSource<Int, CellItem> =
            MixInDataSource(original.create() as PositionalDataSource<V>, inserts, countItemsInDataSource)
    }
}

/** A positional source over [source] with the cells of the inserts at their positions. */
class MixInDataSource<V : CellItem>(
    private val source: PositionalDataSource<V>,
    private val inserts: () -> List<Insert?>,
    private val countItemsInDataSource: () -> Int
) : PositionalDataSource<CellItem>() {

    init {
        // A change of the source (a write to its table) reloads the mixed list.
        source.addInvalidatedCallback { invalidate() }
    }

    /** Position in the mixed list to the insert's cell, in position order. */
    private val placed: List<Pair<Int, CellItem>> by lazy {
        val sourceCount = countItemsInDataSource()
        val candidates = inserts().filterNotNull()
            .mapNotNull { insert -> insert.index?.let { it to insert } }
            .sortedBy { it.first }
        val result = ArrayList<Pair<Int, CellItem>>()
        for ((index, insert) in candidates) {
            // Two inserts at one position: the later one is left out.
            if (index < 0 || result.any { it.first == index }) continue
            if (index > sourceCount + result.size) continue
            // An insert that makes no cell (its data is incomplete) is left out.
            result.add(index to (insert.toCell() ?: continue))
        }
        result
    }

    private val totalCount: Int by lazy { countItemsInDataSource() + placed.size }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<CellItem>) {
        val total = totalCount
        val start = computeInitialLoadPosition(params, total)
        val size = computeInitialLoadSize(params, start, total)
        callback.onResult(load(start, size), start, total)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<CellItem>) {
        callback.onResult(load(params.startPosition, params.loadSize))
    }

    /** The mixed items at positions start until start + size (fewer at the end of the list). */
    private fun load(start: Int, size: Int): List<CellItem> {
        val end = minOf(start + size, totalCount)
        if (start >= end) return emptyList()
        // The source items in the range are contiguous: they begin at start less the inserts before it.
        val firstSourceIndex = start - placed.count { it.first < start }
        val sourceItems = loadSource(firstSourceIndex, (end - start) - placed.count { it.first in start until end })
        val items = ArrayList<CellItem>(end - start)
        var next = 0
        for (position in start until end) {
            val insert = placed.firstOrNull { it.first == position }
            if (insert != null) {
                items.add(insert.second)
            } else if (next < sourceItems.size) {
                items.add(sourceItems[next++])
            }
        }
        return items
    }

    private fun loadSource(start: Int, count: Int): List<V> {
        if (count <= 0) return emptyList()
        var result: List<V> = emptyList()
        source.loadRange(LoadRangeParams(start, count), object : LoadRangeCallback<V>() {
            override fun onResult(data: List<V>) {
                result = data
            }
        })
        return result
    }
}
