package app.search

import app.agenda.ChannelContext
import app.channel.dao.ChannelDaoImpl2
import app.channel.empty.EmptySearchState
import app.config.RemoteConfig
import app.core.CoreApplicationModel
import app.i18n.StringKey
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.navbar.buildConfig as buildBarConfig
import app.channel.dao.ChannelRepository
import app.channel.dao.ProfileDao
import app.channel.model.ProfileCollection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The main collection of all profiles, stored first when there is none yet (read on IO: the search calls it on the main thread). */
internal suspend fun ProfileDao.getProfileCollection(): ProfileCollection = withContext(Dispatchers.IO) { getCurrent() }

/** Drops the search results channel, so the next search starts from an empty one. */
internal suspend fun ChannelRepository.refresh() = (this as ChannelDaoImpl2).deleteSearchChannels()

/** The remote config the search is configured by. */
internal val ChannelContext.remoteConfig: RemoteConfig get() = screenState

/** The search screen's bar: the search title over the screen's context. */
internal fun buildConfig(style: EmptySearchState): NavigationBarConfig =
    TopBarModel(style.context, null).buildBarConfig(title = style.context.strings().getText(StringKey.SEARCH))

/** Puts the app's shell back into a plain screen's state, the tab bar shown. */
internal fun CoreApplicationModel.reset() = setLoggedIn()
