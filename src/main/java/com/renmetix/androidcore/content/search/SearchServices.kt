package com.renmetix.androidcore.content.search

import app.agenda.RootNode
import app.agenda.ViewContext
import app.channel.dao.ChannelDaoImpl2
import app.channel.dao.ChannelRepository
import app.channel.model.Channel
import app.core.AppComponents
import app.core.CoreLiveData
import app.search.SearchViewModel
import app.search.onFragmentDestroy
import app.ui.util.UiHelpers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.renmetix.androidcore.content.peoplefinder.RootNodeLoader
import com.renmetix.androidcore.engine.database.CoreDatabase

/** Loads the screen's root context. */
internal val AppComponents.mainScene: RootNodeLoader get() = RootNodeLoader(this)

/** Runs work on the app's current activity. */
internal fun ViewContext.getCoreLiveData(): CoreLiveData = userSession

internal fun RootNode.getDataManager(): CoreDatabase = database

internal fun CoreDatabase.getChannelRepository(): ChannelRepository = getUserDao()

/** The channel the search results are stored in, created empty the first time. */
internal suspend fun ChannelRepository.getChannel(): Channel = UiHelpers.getSearchChannel(this as ChannelDaoImpl2)

/** The screen is being removed: the search results channel is dropped (off the screen's scope). */
internal fun SearchViewModel.onDestroyed() {
    GlobalScope.launch { onFragmentDestroy() }
}
