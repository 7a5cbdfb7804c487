package com.renmetix.androidcore.engine.database

import app.channel.model.ArticleTag
import app.channel.model.Channel
import app.channel.model.ChannelKind
import app.channel.model.Profile2
import app.channel.model.ProfileCollection
import app.channel.model.ProfileCollectionRef
import app.channel.model.Source
import app.channel.model.TimelineArticle
import app.channel.model.ref.ChannelRef
import app.core2.preferences.PreferencesStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/** The app database opens as app.db under the stored key, and the refresh's writes read back through its DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoreDatabaseTest {
    @Test
    fun storesAndReadsChannelArticleAndProfile() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferencesStore.getInstance(context)
        val database = CoreDatabase.getInstance(context, preferences)

        // Channel conf: the channel, its source and their relation.
        database.userDao.insertChannel(Channel(7L, "platform_channel", "normal", null, "News", true, 0, "c1", null, null, "en"))
        database.syncDao.putSources(listOf(Source(70L, "Newsroom", "news", "normal")))
        database.commentDao.insertRelations(listOf(ChannelRef(7L, 70L, 0, "platform_channel")))
        // Timeline: an article of that source in that channel, with a tag.
        val mdate = Date(1_700_000_000_000L)
        database.feedDao.insertAll(listOf(TimelineArticle(700L, 7L, "platform_channel", mdate, mdate, null, "Hello", "Intro", null, null,
            "u1", "Ann Lee", null, null, 2, 0, false, 0, false, 70L)))
        database.cacheDao.insertArticleSections(listOf(ArticleTag("Town", 700L, 7L, "platform_channel")))
        // Profiles: one collection holding the article's author.
        val collectionId = database.settingsDao.insertCollection(ProfileCollection(type = ChannelKind.values().first()))
        database.tagDao.insertProfiles(listOf(Profile2("u1", "Ann Lee", "Ann", null, "Lee", null, "Editor", null, null, null, null, null, 1, 0, null, 5L)))
        database.readDao.insertCollectionRefs(listOf(ProfileCollectionRef(collectionId, "u1")))

        assertTrue(context.getDatabasePath("app.db").exists())
        assertEquals(64, preferences.getString("db_key", null)!!.length)
        assertEquals(listOf("News"), database.userDao.getAllChannels().map { it.title })
        assertEquals(listOf(70L), database.syncDao.sourcesForChannel(7L, "platform_channel").map { it.id })
        val bundle = database.feedDao.findBundle(700L, 7L, "platform_channel")
        assertNotNull(bundle)
        assertEquals("Hello", bundle!!.article.title)
        assertEquals(mdate, bundle.article.mdate)
        assertEquals("Newsroom", bundle.source.title)
        assertEquals(listOf("Town"), bundle.tags)
        assertEquals("Ann Lee", bundle.authorsProfile?.fullName)
        assertEquals(mdate, database.feedDao.maxMdate(7L, "platform_channel"))
        assertEquals(listOf("u1"), database.tagDao.getUidsByCollection(collectionId))
    }
}
