/*
 * Provides one shared Room database encrypted with SQLCipher, whose key is a random hex string
 * kept in preferences under db_key. getInstance builds it lazily. buildDatabase resolves the key
 * and deletes an existing database file when no usable key is stored or the stored key cannot open
 * it, so Room recreates the file under the current key. generateDbKey both creates and persists a
 * new key, so any key it returns is already saved for the next launch.
 */
package com.renmetix.androidcore.engine.database

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.base.engine.HEX_CHARS
import app.analytics.AnalyticsEventSink
import app.channel.dao.ArticleDao
import app.channel.dao.ArticleQueries
import app.channel.dao.ChannelDao
import app.channel.dao.ChannelDao2
import app.channel.dao.ChannelRepository
import app.channel.dao.CollectionDataSource
import app.channel.dao.ContentProvider
import app.channel.dao.NotificationDao
import app.channel.dao.ProfileDao
import app.channel.dao.SyncDao
import app.channel.dao.extra.ChannelDaoProvider
import app.channel.dao.extra.ConnectionRepository
import app.channel.dao.extra.ContentDao
import app.core2.preferences.PreferencesStore
import net.sqlcipher.database.SupportFactory
import java.security.SecureRandom

abstract class CoreDatabase : RoomDatabase(), CoreDatabaseDaos {

    companion object {
        /**
         * Volatile so that a thread skipping the lock still sees a fully published instance.
         */
        @Volatile
        var instance: CoreDatabase? = null

        val lock = Any()

        /**
         * Double-checked locking: the second null check inside the lock stops two threads that
         * both saw null from building two databases.
         */
        fun getInstance(context: Context, preferencesStore: PreferencesStore): CoreDatabase = instance ?: synchronized(lock) {
            instance ?: buildDatabase(context, preferencesStore).also { instance = it }
        }

        fun buildDatabase(context: Context, preferencesStore: PreferencesStore): CoreDatabase {
            val oldDbKey = preferencesStore.preferences.getString("db_key", null)
            // When no key is stored, a fresh one is generated and saved at once. oldDbKey stays
            // null in that case, and the branch below uses this to discard any existing file.
            var dbKey = oldDbKey?.toCharArray()?.let(net.sqlcipher.database.SQLiteDatabase::getBytes)
                ?: generateDbKey(preferencesStore).toCharArray().let(net.sqlcipher.database.SQLiteDatabase::getBytes)

            val dbFile = context.applicationContext.getDatabasePath("app.db")

            if (dbFile.exists()) {
                // Native libraries are loaded before the probe open below needs them.
                net.sqlcipher.database.SQLiteDatabase.loadLibs(context)
                if (oldDbKey == null || oldDbKey.isBlank()) {
                    Log.i("CoreDatabase", "deleting previous db...")
                    dbFile.delete()
                } else {
                    @Suppress("TooGenericExceptionCaught")
                    val db = try {
                        // The read-only open only checks whether the key decrypts the file; the
                        // handle is closed right after.
                        net.sqlcipher.database.SQLiteDatabase.openDatabase(
                            dbFile.path,
                            dbKey,
                            null,
                            net.sqlcipher.database.SQLiteDatabase.OPEN_READONLY,
                            null,
                            null
                        )
                    } catch (e: Throwable) {
                        Log.e("CoreDatabase", "Error opening db", e)
                        null
                    }

                    db?.close()
                    // The stored key does not open the existing db: start over with a new key
                    if (db == null) {
                        dbKey = generateDbKey(preferencesStore).toCharArray().let(net.sqlcipher.database.SQLiteDatabase::getBytes)
                        Log.i("CoreDatabase", "deleting previous db...")
                        dbFile.delete()
                    }
                }
            }

            val factory = SupportFactory(dbKey)

            // Room is built over the SQLCipher factory. Schema version changes drop and recreate
            // tables instead of migrating, and queries may run on the main thread.
            return Room.databaseBuilder(
                context,
                CoreDatabase::class.java,
                "app.db"
            )
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }

        fun generateDbKey(preferencesStore: PreferencesStore): String {
            // 32 random bytes become 64 hex characters, two per byte.
            val nonce = ByteArray(32)

            val secureRandom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SecureRandom.getInstanceStrong()
            } else {
                SecureRandom()
            }

            secureRandom.nextBytes(nonce)
            val sb = StringBuilder()
            for (b in nonce) {
                // Each byte is split into its high and low 4 bits, each used as an index from 0 to
                // 15. For example, the byte 0xA7 (-89 signed) masks to 0xA0 and shifts to 10, and
                // its low half gives 7.
                sb.append(HEX_CHARS[b.toInt() and 0xf0 shr 4])
                sb.append(HEX_CHARS[b.toInt() and 0x0f])
            }
            val key = sb.toString()
            // apply updates the in-memory preferences at once and finishes the disk write later.
            preferencesStore.edit().putString("db_key", key).apply()
            return key
        }
    }
}
