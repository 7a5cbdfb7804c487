package app.sql

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The queries the DAOs build run on SQLite with their arguments bound in the order of the "?" marks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QueryBuilderTest {
    private lateinit var db: SupportSQLiteDatabase

    @Before
    fun open() {
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE Article (id INTEGER PRIMARY KEY, channelId INTEGER, title TEXT)")
                    db.execSQL("CREATE TABLE Channel (id INTEGER PRIMARY KEY, type TEXT)")
                }
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
        db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        db.execSQL("INSERT INTO Channel VALUES (1, 'magazine'), (2, 'event'), (3, 'magazine')")
        db.execSQL("INSERT INTO Article VALUES (10, 1, 'a'), (11, 2, 'b'), (12, 3, 'c'), (13, 3, 'd')")
    }

    private fun ids(query: QueryBuilder): List<Long> = db.query(query.build()).use { c ->
        generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
    }

    @Test
    fun whereClausesAndSubqueryBindInOrder() {
        val channels = QueryBuilder("Channel", "Channel.id").where("type = ?", "magazine")
        val query = QueryBuilder("Article", "Article.id").where("title <> ?", "d")
        query.whereInSubquery("channelId", channels)
        assertEquals(listOf(10L, 12L), ids(query.orderBy("id", true)))
    }

    @Test
    fun inNotInJoinOrderAndLimit() {
        assertEquals(listOf(13L, 12L), ids(QueryBuilder("Article", "Article.id").whereIn("channelId", listOf(3)).orderBy("id", false)))
        assertEquals(listOf(10L), ids(QueryBuilder("Article", "Article.id").whereNotIn("channelId", listOf(2, 3))))
        val joined = QueryBuilder("Article", "Article.id").innerJoin("Channel", "Channel.id = Article.channelId")
            .where("Channel.type = ?", "event")
        assertEquals(listOf(11L), ids(joined))
        assertEquals(listOf(10L, 11L), ids(QueryBuilder("Article", "Article.id").orderBy("id", true).limit(2)))
    }

    @Test(expected = IllegalStateException::class)
    fun secondLimitIsRefused() {
        QueryBuilder("Article").limit(1).limit(2)
    }
}
