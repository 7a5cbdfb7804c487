package com.renmetix.androidcore.content.obvavex

import androidx.lifecycle.LiveData
import app.core.AppComponents
import app.obvavex.ObvaVexViewModel
import com.renmetix.androidcore.content.peoplefinder.RootNodeLoader

/** Loads the screen's root context. */
internal val AppComponents.contentRepository: RootNodeLoader get() = RootNodeLoader(this)

/* The people finder's names for the screen's hooks (ObvaVexFragment). */

internal val ObvaVexViewModel.suggestions: LiveData<List<String>> get() = searchSuggestions
internal val ObvaVexViewModel.queryText: LiveData<String?> get() = findQueryText

/** The grid position whose section label is hidden, shown again on the next letter change. */
internal var ObvaVexViewModel.pendingId: Int?
    get() = scrollPosition
    set(value) { scrollPosition = value }

internal fun ObvaVexViewModel.releaseResults() = onFragmentDestroy()
internal fun ObvaVexViewModel.loadContent() = becameVisible()

