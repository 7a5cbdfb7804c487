/*
 * Reads the ObvaVex feature's switches from its raw configuration map and picks the profile
 * collection a view should show. In modern mode the default collection is used. In classic mode a
 * channel view gets its own collection, which is created and linked on first request; other views
 * fall back to any collection. Lookups run on a background dispatcher, and creation happens inside
 * one Room transaction.
 */
package app.feature.obvavex

import app.action.BackgroundDispatchers
import app.agenda.ChannelContext
import app.agenda.CollectionNode
import app.agenda.ViewContext
import app.channel.model.Channel
import app.channel.model.ChannelKind
import app.channel.model.ProfileCollection
import app.channel.model.crossref.ChannelProfileCollectionCrossRef
import app.json.valueAt
import app.obvavex.LayoutMode
import androidx.room.withTransaction
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.withContext

class ObvaVexConfiguration(rawData: Map<String, Any?>) : FeatureConfiguration(rawData) {

    fun isBirthdaysEnabled(): Boolean {
        // A missing or non-boolean value counts as false.
        return rawData.valueAt("enableBirthdays").asBoolean() ?: false
    }

    fun getPostingMode(): LayoutMode {
        val modeLabel = rawData.valueAt("mode").valueAs<String>()
        // Matches the "mode" string against the labels of the first two entries; a missing or
        // unmatched value yields CLASSIC.
        return LayoutMode.values().take(2).firstOrNull { it.label == modeLabel }
            ?: LayoutMode.CLASSIC
    }

    /** Whether the people directory (the people finder's profiles and birthdays) is switched on. */
    fun isDirectoryEnabled(): Boolean = isEnabled()

    /** The people finder's layout mode (classic: per channel, modern: one directory). */
    fun getLayoutMode(): LayoutMode = getPostingMode()

    override fun isEnabledByDefault(): Boolean {
        return false
    }

    suspend fun getOrCreateChannelProfileCollection(
        db: CoreDatabase,
        channel: Channel
    ): ProfileCollection {
        val settingsDao = db.getSettingsDao()
        var current = settingsDao.findProfileCollection(channel.id, channel.category)

        // An existing linked collection is returned directly, without opening a transaction.
        if (current != null) {
            return current
        }

        // Creates a channel based collection, links it to the channel and reads it back
        return db.withTransaction {
            // The insert result is used as the new collection's id, both for the cross-reference
            // and for the read-back below.
            val profileCollection = db.getSettingsDao().insertChannelProfile(
                ProfileCollection(
                    type = ChannelKind.CHANNEL_BASED
                )
            )
            // Writing the link in the same transaction means a failure leaves neither the new
            // collection nor the link behind.
            db.getDraftDao().insertDraftEntry(
                ChannelProfileCollectionCrossRef(channel.id, channel.category, profileCollection)
            )

            db.getSettingsDao().getProfileCollectionById(profileCollection)
        }
    }

    suspend fun getProfilesCollectionContext(context: ViewContext): CollectionNode =
        withContext(BackgroundDispatchers.toDispatcher(kotlinx.coroutines.Dispatchers)) {
            val profileCollection = when (getPostingMode()) {
                LayoutMode.MODERN -> context.getDatabase().getSettingsDao()
                    .findDefaultProfileCollection()
                // A channel view gets its own collection, created if absent; other views take
                // whatever findAnyProfileCollection returns.
                LayoutMode.CLASSIC -> {
                    (if (context is ChannelContext) getOrCreateChannelProfileCollection(
                        context.getDatabase(),
                        context.channel
                    ) else null) ?: context.getDatabase().getSettingsDao()
                        .findAnyProfileCollection()
                }
            }

            CollectionNode(profileCollection, context)
        }
}
