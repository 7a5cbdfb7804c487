/*
 * Asks the channel DAO, on the IO dispatcher, for channels matching the source's id, category and
 * "agenda", and reports whether any came back.
 */
package app.content.navigation

import app.channel.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HasAgendaSourceCheck(private val viewModel: ContentViewModel, private val source: Channel){
    suspend fun hasAgendaSource(): Boolean
        = withContext(Dispatchers.IO) {
            val channels = viewModel.appComponents.database.channelDao()
                .findByCategory(source.id, source.category, "agenda")
            return@withContext channels.isNotEmpty()
        }
}
