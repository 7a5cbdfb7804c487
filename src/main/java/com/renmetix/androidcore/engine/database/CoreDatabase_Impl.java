/*
 * Defines the SQLite schema behind CoreDatabase on Room and hands out one data-access object per
 * interface. When the file is opened, RoomOpenHelper drives the inner delegate: it creates every
 * table, index and full-text trigger in a new file, checks an existing file against the expected
 * shape table by table, and drops and restores the profile search triggers around migrations.
 * Every open turns on foreign-key enforcement before starting the invalidation tracker, whose
 * table list matches the created schema. Each getter builds its object on first use and caches it
 * in a volatile field under a lock on the database instance, so all callers share one object per
 * getter.
 */
package com.renmetix.androidcore.engine.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.channel.dao.ArticleDao;
import app.channel.dao.ArticleQueries;
import app.channel.dao.ArticleRecordDaoImpl;
import app.channel.dao.ChannelDao2;
import app.channel.dao.ChannelDaoImpl;
import app.channel.dao.ChannelDaoImpl2;
import app.channel.dao.ChannelRepository;
import app.channel.dao.CollectionDataSource;
import app.channel.dao.CommentDaoImpl;
import app.channel.dao.ContentProvider;
import app.channel.dao.ContentStore;
import app.channel.dao.MessageDao_Impl;
import app.channel.dao.NotificationDao;
import app.channel.dao.NotificationDaoImpl;
import app.channel.dao.ProfileDao;
import app.channel.dao.ProfileDaoImpl;
import app.channel.dao.ProfileDaoImpl2;
import app.channel.dao.SyncDao;
import app.channel.dao.extra.ContentDao;
import app.channel.dao.extra.ContentDaoImpl;
import app.channel.dao.extra.ConnectionRepository;
import app.channel.dao.extra.ConnectionRepositoryImpl;
import app.channel.dao.extra.MessageDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete CoreDatabase whose create SQL, validation, invalidation tracker and clearing all name
 * the same 16 tables. Adding or renaming a table means changing createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables together; otherwise a table ends
 * up unchecked on open, unobserved by live queries, or left full after clearing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
  // Cached result of getBookmarkDao, built as app.channel.dao.extra.ChannelDao on the first call
  // and null until then. It is volatile so a thread reading it outside the lock sees a fully
  // constructed object.
  public volatile app.channel.dao.extra.ChannelDaoProvider profileCollectionDao;

  // Cached result of getCommentDao, built as ContentDaoImpl on the first call; read without
  // locking once set.
  public volatile ContentDao contentNotificationDao;

  // Cached result of getFeedDao, built as app.channel.dao.ArticleDaoImpl on the first call; read
  // without locking once set.
  public volatile app.channel.dao.ChannelDao profileDao;

  // Cached result of getPollDao, built as NotificationDaoImpl on the first call; read without
  // locking once set.
  public volatile NotificationDao channelDao;

  // Cached result of getAlertDao, built as MessageDao_Impl on the first call; read without locking
  // once set.
  public volatile SyncDao channelSourceDao;

  // Cached result of getStatsDao, built as ContentStore on the first call; read without locking
  // once set.
  public volatile ContentProvider channelChannelDao;

  // Cached result of getSettingsDao, built as ProfileDaoImpl2 on the first call; read without
  // locking once set.
  public volatile ProfileDao sourceDao;

  // Cached result of getTagDao, built as ProfileDaoImpl on the first call; read without locking
  // once set.
  public volatile CollectionDataSource articleDao;

  // Cached result of getSyncDao, built as ChannelDaoImpl on the first call; read without locking
  // once set.
  public volatile ChannelDao2 tagDao;

  // Cached result of getMediaDao, built as app.analytics.RoomEventDao on the first call; read
  // without locking once set.
  public volatile app.analytics.AnalyticsEventSink analyticsEventDataDao;

  // Cached result of getDownloadDao, built as CommentDaoImpl on the first call; read without
  // locking once set.
  public volatile ArticleDao collectionProfilesDao;

  // Cached result of getCacheDao, built as ArticleRecordDaoImpl on the first call; read without
  // locking once set.
  public volatile ArticleQueries commentDao;

  // Cached result of getUserDao, built as ChannelDaoImpl2 on the first call; read without locking
  // once set.
  public volatile ChannelRepository conversationDao;

  // Cached result of getDraftDao, built as app.channel.dao.extra.MessageDaoImpl on the first call;
  // read without locking once set.
  public volatile MessageDao messageDao;

  // Cached result of getReadDao, built as ConnectionRepositoryImpl on the first call; read without
  // locking once set.
  public volatile ConnectionRepository channelProfileCollectionDao;

  // Builds the SQLite open helper from Room's configuration. All schema work (create, validate,
  // migrate hooks, open) is wrapped in a RoomOpenHelper callback, and the factory named by the
  // configuration builds the actual helper around it. Room then uses the result for every
  // connection.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 11 is the schema version handed to RoomOpenHelper. Room compares it with the version
    // stored in the file to decide whether the file is new, needs migrating or only needs
    // validating. Raising it without a matching migration sends an existing file down the
    // migration path.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      // Runs only on a file with no schema. Each referenced table is created before the tables
      // that point at it (Channel before ChannelChannel, Article before Tag and Comment,
      // Conversation before Message), and later additions should keep that order.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Channel rows are keyed by id together with category, so the same id may live in several
        // categories: (5,'news') and (5,'events') are two distinct rows. Every table that
        // references a channel therefore carries both columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `type` TEXT, `info` TEXT, `title` TEXT, `root` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `checksum` TEXT, `eventStart` TEXT, `eventEnd` TEXT, `language` TEXT, PRIMARY KEY(`id`, `category`))");
        // Links a parent channel to a child channel, each side referenced by its id and category
        // pair. The primary key covers only the two ids, so just one row can exist per
        // parentId/childId pair whatever the categories. The links are NO ACTION and deferred:
        // deleting a channel that is still linked fails at commit, not at the delete statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelChannel` (`parentId` INTEGER NOT NULL, `parentChannelCategory` TEXT NOT NULL, `childId` INTEGER NOT NULL, `childChannelCategory` TEXT NOT NULL, PRIMARY KEY(`parentId`, `childId`), FOREIGN KEY(`parentId`, `parentChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`childId`, `childChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        // Each foreign-key column pair gets its own index so that deleting or updating a Channel
        // row can find referencing link rows without scanning the whole table; the next index does
        // the same for the parent side.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_childId_childChannelCategory` ON `ChannelChannel` (`childId`, `childChannelCategory`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_parentId_parentChannelCategory` ON `ChannelChannel` (`parentId`, `parentChannelCategory`)");
        // Source has a single integer key; rawType is required while title and kind may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Source` (`id` INTEGER NOT NULL, `title` TEXT, `kind` TEXT, `rawType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Join between channels and sources with a required sort value per pair. Both foreign keys
        // cascade, so deleting either a Source or a Channel removes its link rows. Because the
        // keys are deferred, a source and its links can be inserted in any order inside one
        // transaction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelSource` (`channelId` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`channelId`, `sourceId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Indexes on sourceId and on the channel pair serve the two cascades declared above.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_sourceId` ON `ChannelSource` (`sourceId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_channelId_channelCategory` ON `ChannelSource` (`channelId`, `channelCategory`)");
        // An article is keyed by its id plus the owning channel pair, so the same article id can
        // be stored once per channel. It cascades from both Source and Channel. Unlike most tables
        // here, these keys are not declared deferrable: inserting an article before its Source or
        // Channel row fails at that statement, even inside a transaction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `cdate` TEXT NOT NULL, `mdate` TEXT NOT NULL, `link` TEXT, `title` TEXT, `intro` TEXT, `content` TEXT, `descr` TEXT, `authorId` TEXT, `authorName` TEXT, `media` TEXT, `meta` TEXT, `numberOfLikes` INTEGER, `numberOfComments` INTEGER, `liked` INTEGER NOT NULL, `sort` INTEGER, `coverMedia` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `workUUID` TEXT, PRIMARY KEY(`id`, `channelId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on sourceId and on the channel pair let the cascades from Source and Channel
        // find an article's rows quickly.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_sourceId` ON `Article` (`sourceId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_channelId_channelCategory` ON `Article` (`channelId`, `channelCategory`)");
        // The tag column compares case-insensitively, so "News" and "news" on the same article
        // collide on the primary key and only one can be stored. Tags point at the full
        // three-column article key and vanish with their article.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`tag` TEXT NOT NULL COLLATE NOCASE, `articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`tag`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tag_articleId_channelId_channelCategory` ON `Tag` (`articleId`, `channelId`, `channelCategory`)");
        // AUTOINCREMENT makes SQLite hand out ids above any ever used, so ids of deleted events
        // are not reused; each row holds one required JSON text value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsEventData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonValue` TEXT NOT NULL)");
        // Comments are keyed by their own id plus the article's three-column key and are removed
        // with their article. parent_id is nullable and has no foreign key, so nothing checks that
        // the parent comment exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Comment` (`articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER, `cdate` TEXT NOT NULL, `text` TEXT, `uid` TEXT, `author` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `checksum` TEXT NOT NULL, PRIMARY KEY(`id`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Comment_articleId_channelId_channelCategory` ON `Comment` (`articleId`, `channelId`, `channelCategory`)");
        // Profile is keyed by a text uid, so SQLite keeps a separate hidden rowid. The search
        // triggers below use that rowid as the full-text docid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`uid` TEXT NOT NULL, `fullName` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `prefix` TEXT, `jobTitle` TEXT, `company` TEXT, `department` TEXT, `picture` TEXT, `phone` TEXT, `email` TEXT, `sort` INTEGER, `sortInitial` INTEGER, `content` TEXT, `lastUpdated` INTEGER, PRIMARY KEY(`uid`))");
        // External-content FTS4 table: it stores only the search index over uid, fullName and
        // content and reads the text itself from Profile. The index stays current only through the
        // four triggers that follow.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
        // The four triggers keep ProfileFts in step with Profile. An update first removes the old
        // index entry, and after the update a new entry is written under the same rowid. For
        // example, changing fullName from "A" to "B" on rowid 3 deletes docid 3 and then inserts
        // docid 3 with "B". Deletes only remove the entry; inserts only add one.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        // Groups of profiles with an autoincrement id, a required type and an optional hash and
        // timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileCollection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `lastUpdated` INTEGER, `profilesHash` TEXT)");
        // Membership of profiles in a collection. Deleting a collection cascades to its membership
        // rows. Deleting a Profile that is still a member is NO ACTION, so that transaction fails
        // at commit unless the membership rows are removed first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionProfiles` (`collectionId` INTEGER NOT NULL, `profileId` TEXT NOT NULL, PRIMARY KEY(`collectionId`, `profileId`), FOREIGN KEY(`collectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileId`) REFERENCES `Profile`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        // Only profileId needs its own index: collectionId is the leading column of the primary
        // key, which already serves lookups by collection.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CollectionProfiles_profileId` ON `CollectionProfiles` (`profileId`)");
        // Attaches profile collections to channels. Deleting either the channel or the collection
        // removes the attachment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelProfileCollection` (`channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `profileCollectionId` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `channelCategory`, `profileCollectionId`), FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_channelId_channelCategory` ON `ChannelProfileCollection` (`channelId`, `channelCategory`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_profileCollectionId` ON `ChannelProfileCollection` (`profileCollectionId`)");
        // Each conversation belongs to one profile collection and is removed at once, not
        // deferred, when that collection is deleted. Its messages then go too through Message's
        // cascade, so deleting a ProfileCollection row clears its conversations and all of their
        // messages.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT, `mdate` TEXT, `latestMessageDate` TEXT, `lastSeenMsgDate` TEXT, `numberOfNewMessages` INTEGER NOT NULL, `properties` TEXT, `profileCollectionId` INTEGER NOT NULL, `isRemovedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Conversation_profileCollectionId` ON `Conversation` (`profileCollectionId`)");
        // Message ids are unique only within a conversation, because the key is (id,
        // conversationId); status is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `fromId` TEXT, `type` TEXT NOT NULL, `cdate` TEXT, `message` TEXT, `meta` TEXT, `attachments` TEXT, `status` INTEGER NOT NULL, `workUUID` TEXT, PRIMARY KEY(`id`, `conversationId`), FOREIGN KEY(`conversationId`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_conversationId` ON `Message` (`conversationId`)");
        // ContentNotification has no foreign keys. Its channelId and articleId are plain nullable
        // integers that SQLite does not check against Channel or Article.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContentNotification` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT NOT NULL, `channelId` INTEGER, `articleId` INTEGER, `read_status` INTEGER NOT NULL, `data` TEXT, `aggregation` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. The next statement stores the same identity string that is
        // passed to RoomOpenHelper below, and RoomOpenHelper reads it back on later opens to
        // confirm the file matches this schema. INSERT OR REPLACE keeps a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7c8fc0ae4279ce23e007f3c72c66b7b')");
      }

      // Used when Room discards the schema instead of migrating. It drops all 16 tables but not
      // room_master_table; the registered callbacks hear about the destructive migration only
      // after every drop has run.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Channel`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelChannel`");
        _db.execSQL("DROP TABLE IF EXISTS `Source`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelSource`");
        _db.execSQL("DROP TABLE IF EXISTS `Article`");
        _db.execSQL("DROP TABLE IF EXISTS `Tag`");
        _db.execSQL("DROP TABLE IF EXISTS `AnalyticsEventData`");
        _db.execSQL("DROP TABLE IF EXISTS `Comment`");
        _db.execSQL("DROP TABLE IF EXISTS `Profile`");
        _db.execSQL("DROP TABLE IF EXISTS `ProfileFts`");
        _db.execSQL("DROP TABLE IF EXISTS `ProfileCollection`");
        _db.execSQL("DROP TABLE IF EXISTS `CollectionProfiles`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelProfileCollection`");
        _db.execSQL("DROP TABLE IF EXISTS `Conversation`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `ContentNotification`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards creation of a new file to each registered callback in registration order. A null
      // list means no callbacks were registered.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The connection is stored first so the database is usable from the callbacks. Foreign-key
      // enforcement is switched on because SQLite leaves it off on each new connection; without it
      // none of the CASCADE or NO ACTION rules above apply. Callbacks run last, so they see
      // enforcement and change tracking already active.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Recreates the same four search triggers that createAllTables builds. Any change to those
      // trigger statements has to be made in both places, or migrated files end up with different
      // triggers from new ones.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
      }

      // Removes the full-text sync triggers before migrations run, so that migration steps
      // rewriting Profile do not fire them. onPostMigrate puts them back afterwards.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table's expected columns, foreign keys and indexes with what TableInfo.read
      // finds in the open file, in the same order the tables are created. It stops at the first
      // mismatch and returns a message naming the entity class with the expected and found
      // descriptions, so later tables go unreported. A false result makes Room treat the migration
      // as failed.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(11);
        // Each column entry gives name, SQL type, whether NOT NULL, and its 1-based place in the
        // primary key, with 0 for columns outside the key. Here id is 1 and category is 2,
        // matching PRIMARY KEY(id, category).
        _columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChannel.put("category", new TableInfo.Column("category", "TEXT", true, 2, null, 1));
        _columnsChannel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsChannel.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
        _columnsChannel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsChannel.put("root", new TableInfo.Column("root", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, 1));
        _columnsChannel.put("eventStart", new TableInfo.Column("eventStart", "TEXT", false, 0, null, 1));
        _columnsChannel.put("eventEnd", new TableInfo.Column("eventEnd", "TEXT", false, 0, null, 1));
        _columnsChannel.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannel = new TableInfo("Channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        // Reads the live table's shape; a missing table makes this differ from the expected
        // description and fails validation.
        final TableInfo _existingChannel = TableInfo.read(_db, "Channel");
        if (! _infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "Channel(com.renmetix.androidcore.engine.database.entity.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelChannel = new HashMap<String, TableInfo.Column>(4);
        // Only parentId (1) and childId (2) have primary-key positions; both category columns
        // carry 0, matching the two-column key in the create statement.
        _columnsChannelChannel.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 1, null, 1));
        _columnsChannelChannel.put("parentChannelCategory", new TableInfo.Column("parentChannelCategory", "TEXT", true, 0, null, 1));
        _columnsChannelChannel.put("childId", new TableInfo.Column("childId", "INTEGER", true, 2, null, 1));
        _columnsChannelChannel.put("childChannelCategory", new TableInfo.Column("childChannelCategory", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelChannel = new HashSet<TableInfo.ForeignKey>(2);
        // Each foreign key lists the referenced table, the delete action, the update action, then
        // the local and referenced columns in matching order; parentId pairs with id and
        // parentChannelCategory with category.
        _foreignKeysChannelChannel.add(new TableInfo.ForeignKey("Channel", "NO ACTION", "NO ACTION", Arrays.asList("parentId", "parentChannelCategory"), Arrays.asList("id", "category")));
        _foreignKeysChannelChannel.add(new TableInfo.ForeignKey("Channel", "NO ACTION", "NO ACTION", Arrays.asList("childId", "childChannelCategory"), Arrays.asList("id", "category")));
        final HashSet<TableInfo.Index> _indicesChannelChannel = new HashSet<TableInfo.Index>(2);
        _indicesChannelChannel.add(new TableInfo.Index("index_ChannelChannel_childId_childChannelCategory", false, Arrays.asList("childId", "childChannelCategory")));
        _indicesChannelChannel.add(new TableInfo.Index("index_ChannelChannel_parentId_parentChannelCategory", false, Arrays.asList("parentId", "parentChannelCategory")));
        final TableInfo _infoChannelChannel = new TableInfo("ChannelChannel", _columnsChannelChannel, _foreignKeysChannelChannel, _indicesChannelChannel);
        final TableInfo _existingChannelChannel = TableInfo.read(_db, "ChannelChannel");
        if (! _infoChannelChannel.equals(_existingChannelChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelChannel(com.renmetix.androidcore.engine.database.entity.join.ChannelChannel).\n"
                  + " Expected:\n" + _infoChannelChannel + "\n"
                  + " Found:\n" + _existingChannelChannel);
        }
        final HashMap<String, TableInfo.Column> _columnsSource = new HashMap<String, TableInfo.Column>(4);
        // A single-column key, so id has position 1 and every other column 0.
        _columnsSource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSource.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSource.put("kind", new TableInfo.Column("kind", "TEXT", false, 0, null, 1));
        _columnsSource.put("rawType", new TableInfo.Column("rawType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSource = new TableInfo("Source", _columnsSource, _foreignKeysSource, _indicesSource);
        final TableInfo _existingSource = TableInfo.read(_db, "Source");
        if (! _infoSource.equals(_existingSource)) {
          return new RoomOpenHelper.ValidationResult(false, "Source(com.renmetix.androidcore.engine.database.entity.Source).\n"
                  + " Expected:\n" + _infoSource + "\n"
                  + " Found:\n" + _existingSource);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelSource = new HashMap<String, TableInfo.Column>(4);
        // Positions 1, 2 and 3 for channelId, sourceId and channelCategory follow the key order in
        // the create statement, even though sort is declared between them.
        _columnsChannelSource.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, 1));
        _columnsChannelSource.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 2, null, 1));
        _columnsChannelSource.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
        _columnsChannelSource.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelSource = new HashSet<TableInfo.ForeignKey>(2);
        // Both keys are described as delete CASCADE and update NO ACTION, matching the clauses on
        // ChannelSource.
        _foreignKeysChannelSource.add(new TableInfo.ForeignKey("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
        _foreignKeysChannelSource.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        final HashSet<TableInfo.Index> _indicesChannelSource = new HashSet<TableInfo.Index>(2);
        _indicesChannelSource.add(new TableInfo.Index("index_ChannelSource_sourceId", false, Arrays.asList("sourceId")));
        _indicesChannelSource.add(new TableInfo.Index("index_ChannelSource_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        final TableInfo _infoChannelSource = new TableInfo("ChannelSource", _columnsChannelSource, _foreignKeysChannelSource, _indicesChannelSource);
        final TableInfo _existingChannelSource = TableInfo.read(_db, "ChannelSource");
        if (! _infoChannelSource.equals(_existingChannelSource)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelSource(com.renmetix.androidcore.engine.database.entity.join.ChannelSource).\n"
                  + " Expected:\n" + _infoChannelSource + "\n"
                  + " Found:\n" + _existingChannelSource);
        }
        // The expected count of 21 columns matches the Article create statement; adding a column
        // there without adding it here makes every existing file fail validation.
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(21);
        // id, channelId and channelCategory take key positions 1 to 3, matching PRIMARY KEY(id,
        // channelId, channelCategory).
        _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsArticle.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 2, null, 1));
        _columnsArticle.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 3, null, 1));
        _columnsArticle.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
        _columnsArticle.put("mdate", new TableInfo.Column("mdate", "TEXT", true, 0, null, 1));
        _columnsArticle.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsArticle.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, 1));
        _columnsArticle.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsArticle.put("descr", new TableInfo.Column("descr", "TEXT", false, 0, null, 1));
        _columnsArticle.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0, null, 1));
        _columnsArticle.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, 1));
        _columnsArticle.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, 1));
        _columnsArticle.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
        _columnsArticle.put("numberOfLikes", new TableInfo.Column("numberOfLikes", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("numberOfComments", new TableInfo.Column("numberOfComments", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("coverMedia", new TableInfo.Column("coverMedia", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("workUUID", new TableInfo.Column("workUUID", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysArticle.add(new TableInfo.ForeignKey("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
        _foreignKeysArticle.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(2);
        _indicesArticle.add(new TableInfo.Index("index_Article_sourceId", false, Arrays.asList("sourceId")));
        _indicesArticle.add(new TableInfo.Index("index_Article_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        final TableInfo _infoArticle = new TableInfo("Article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(_db, "Article");
        if (! _infoArticle.equals(_existingArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "Article(com.renmetix.androidcore.engine.database.entity.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(4);
        // The key positions run tag, articleId, channelId, channelCategory, so the table is keyed
        // by the tag text first.
        _columnsTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        _columnsTag.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 2, null, 1));
        _columnsTag.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 3, null, 1));
        _columnsTag.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 4, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(1);
        // Tag points at all three Article key columns in order; articleId maps to Article.id.
        _foreignKeysTag.add(new TableInfo.ForeignKey("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(1);
        _indicesTag.add(new TableInfo.Index("index_Tag_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
        final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(_db, "Tag");
        if (! _infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "Tag(com.renmetix.androidcore.engine.database.entity.Tag).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        final HashMap<String, TableInfo.Column> _columnsAnalyticsEventData = new HashMap<String, TableInfo.Column>(2);
        // The autoincrement id is described as an ordinary INTEGER key at position 1.
        _columnsAnalyticsEventData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAnalyticsEventData.put("jsonValue", new TableInfo.Column("jsonValue", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEventData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsEventData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsEventData = new TableInfo("AnalyticsEventData", _columnsAnalyticsEventData, _foreignKeysAnalyticsEventData, _indicesAnalyticsEventData);
        final TableInfo _existingAnalyticsEventData = TableInfo.read(_db, "AnalyticsEventData");
        if (! _infoAnalyticsEventData.equals(_existingAnalyticsEventData)) {
          return new RoomOpenHelper.ValidationResult(false, "AnalyticsEventData(com.renmetix.androidcore.engine.analytics.AnalyticsEventData).\n"
                  + " Expected:\n" + _infoAnalyticsEventData + "\n"
                  + " Found:\n" + _existingAnalyticsEventData);
        }
        final HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(11);
        // Map insertion order does not matter; only the position numbers do. id carries 1 even
        // though it is added after the article columns, which matches PRIMARY KEY(id, articleId,
        // channelId, channelCategory).
        _columnsComment.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 2, null, 1));
        _columnsComment.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 3, null, 1));
        _columnsComment.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 4, null, 1));
        _columnsComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // parent_id is expected nullable and has no foreign-key entry, matching the create
        // statement.
        _columnsComment.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, 1));
        _columnsComment.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
        _columnsComment.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsComment.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsComment.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
        _columnsComment.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsComment.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysComment.add(new TableInfo.ForeignKey("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
        final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(1);
        _indicesComment.add(new TableInfo.Index("index_Comment_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
        final TableInfo _infoComment = new TableInfo("Comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final TableInfo _existingComment = TableInfo.read(_db, "Comment");
        if (! _infoComment.equals(_existingComment)) {
          return new RoomOpenHelper.ValidationResult(false, "Comment(com.renmetix.androidcore.engine.database.entity.Comment).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(16);
        // uid is the only key column; all 15 other Profile columns are nullable.
        _columnsProfile.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsProfile.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsProfile.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, 1));
        _columnsProfile.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, 1));
        _columnsProfile.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
        _columnsProfile.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, 1));
        _columnsProfile.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
        _columnsProfile.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsProfile.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("sortInitial", new TableInfo.Column("sortInitial", "INTEGER", false, 0, null, 1));
        _columnsProfile.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsProfile.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(_db, "Profile");
        if (! _infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "Profile(com.renmetix.androidcore.engine.database.entity.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // The full-text table is checked by its column names and its exact create statement rather
        // than by column types. The string on the next line must therefore stay identical to the
        // one used in createAllTables.
        final HashSet<String> _columnsProfileFts = new HashSet<String>(3);
        _columnsProfileFts.add("uid");
        _columnsProfileFts.add("fullName");
        _columnsProfileFts.add("content");
        final FtsTableInfo _infoProfileFts = new FtsTableInfo("ProfileFts", _columnsProfileFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
        final FtsTableInfo _existingProfileFts = FtsTableInfo.read(_db, "ProfileFts");
        if (! _infoProfileFts.equals(_existingProfileFts)) {
          return new RoomOpenHelper.ValidationResult(false, "ProfileFts(com.renmetix.androidcore.engine.database.entity.join.ProfileFts).\n"
                  + " Expected:\n" + _infoProfileFts + "\n"
                  + " Found:\n" + _existingProfileFts);
        }
        final HashMap<String, TableInfo.Column> _columnsProfileCollection = new HashMap<String, TableInfo.Column>(4);
        // The autoincrement id is expected as the sole key, type as required, and the hash and
        // timestamp as nullable.
        _columnsProfileCollection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProfileCollection.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsProfileCollection.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, 1));
        _columnsProfileCollection.put("profilesHash", new TableInfo.Column("profilesHash", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileCollection = new TableInfo("ProfileCollection", _columnsProfileCollection, _foreignKeysProfileCollection, _indicesProfileCollection);
        final TableInfo _existingProfileCollection = TableInfo.read(_db, "ProfileCollection");
        if (! _infoProfileCollection.equals(_existingProfileCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "ProfileCollection(com.renmetix.androidcore.engine.database.entity.ProfileCollection).\n"
                  + " Expected:\n" + _infoProfileCollection + "\n"
                  + " Found:\n" + _existingProfileCollection);
        }
        final HashMap<String, TableInfo.Column> _columnsCollectionProfiles = new HashMap<String, TableInfo.Column>(2);
        // Both columns are in the key, collectionId first and profileId second.
        _columnsCollectionProfiles.put("collectionId", new TableInfo.Column("collectionId", "INTEGER", true, 1, null, 1));
        _columnsCollectionProfiles.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionProfiles = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCollectionProfiles.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("collectionId"), Arrays.asList("id")));
        // The membership link to Profile is NO ACTION on delete, unlike the cascading link to
        // ProfileCollection above it.
        _foreignKeysCollectionProfiles.add(new TableInfo.ForeignKey("Profile", "NO ACTION", "NO ACTION", Arrays.asList("profileId"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesCollectionProfiles = new HashSet<TableInfo.Index>(1);
        _indicesCollectionProfiles.add(new TableInfo.Index("index_CollectionProfiles_profileId", false, Arrays.asList("profileId")));
        final TableInfo _infoCollectionProfiles = new TableInfo("CollectionProfiles", _columnsCollectionProfiles, _foreignKeysCollectionProfiles, _indicesCollectionProfiles);
        final TableInfo _existingCollectionProfiles = TableInfo.read(_db, "CollectionProfiles");
        if (! _infoCollectionProfiles.equals(_existingCollectionProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "CollectionProfiles(com.renmetix.androidcore.engine.database.entity.join.CollectionProfiles).\n"
                  + " Expected:\n" + _infoCollectionProfiles + "\n"
                  + " Found:\n" + _existingCollectionProfiles);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelProfileCollection = new HashMap<String, TableInfo.Column>(3);
        // All three columns form the key, in the order channelId, channelCategory,
        // profileCollectionId.
        _columnsChannelProfileCollection.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, 1));
        _columnsChannelProfileCollection.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 2, null, 1));
        _columnsChannelProfileCollection.put("profileCollectionId", new TableInfo.Column("profileCollectionId", "INTEGER", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelProfileCollection = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysChannelProfileCollection.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
        _foreignKeysChannelProfileCollection.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChannelProfileCollection = new HashSet<TableInfo.Index>(2);
        _indicesChannelProfileCollection.add(new TableInfo.Index("index_ChannelProfileCollection_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
        _indicesChannelProfileCollection.add(new TableInfo.Index("index_ChannelProfileCollection_profileCollectionId", false, Arrays.asList("profileCollectionId")));
        final TableInfo _infoChannelProfileCollection = new TableInfo("ChannelProfileCollection", _columnsChannelProfileCollection, _foreignKeysChannelProfileCollection, _indicesChannelProfileCollection);
        final TableInfo _existingChannelProfileCollection = TableInfo.read(_db, "ChannelProfileCollection");
        if (! _infoChannelProfileCollection.equals(_existingChannelProfileCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelProfileCollection(com.renmetix.androidcore.engine.database.entity.join.ChannelProfileCollection).\n"
                  + " Expected:\n" + _infoChannelProfileCollection + "\n"
                  + " Found:\n" + _existingChannelProfileCollection);
        }
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(10);
        // The text id is the sole key; numberOfNewMessages, profileCollectionId and
        // isRemovedByUser are required.
        _columnsConversation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsConversation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsConversation.put("cdate", new TableInfo.Column("cdate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("mdate", new TableInfo.Column("mdate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("latestMessageDate", new TableInfo.Column("latestMessageDate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("lastSeenMsgDate", new TableInfo.Column("lastSeenMsgDate", "TEXT", false, 0, null, 1));
        _columnsConversation.put("numberOfNewMessages", new TableInfo.Column("numberOfNewMessages", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, 1));
        _columnsConversation.put("profileCollectionId", new TableInfo.Column("profileCollectionId", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("isRemovedByUser", new TableInfo.Column("isRemovedByUser", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysConversation.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(1);
        _indicesConversation.add(new TableInfo.Index("index_Conversation_profileCollectionId", false, Arrays.asList("profileCollectionId")));
        final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(_db, "Conversation");
        if (! _infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "Conversation(com.renmetix.androidcore.engine.database.entity.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(10);
        // id and conversationId take key positions 1 and 2; status is the only other required
        // column besides type.
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 2, null, 1));
        _columnsMessage.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, 1));
        _columnsMessage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsMessage.put("cdate", new TableInfo.Column("cdate", "TEXT", false, 0, null, 1));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsMessage.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
        _columnsMessage.put("attachments", new TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
        _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("workUUID", new TableInfo.Column("workUUID", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessage.add(new TableInfo.ForeignKey("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
        _indicesMessage.add(new TableInfo.Index("index_Message_conversationId", false, Arrays.asList("conversationId")));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.renmetix.androidcore.engine.database.entity.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsContentNotification = new HashMap<String, TableInfo.Column>(9);
        // No foreign keys or indexes are expected, so only the nine columns are compared.
        _columnsContentNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContentNotification.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentNotification.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
        _columnsContentNotification.put("channelId", new TableInfo.Column("channelId", "INTEGER", false, 0, null, 1));
        _columnsContentNotification.put("articleId", new TableInfo.Column("articleId", "INTEGER", false, 0, null, 1));
        _columnsContentNotification.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, 1));
        _columnsContentNotification.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsContentNotification.put("aggregation", new TableInfo.Column("aggregation", "TEXT", false, 0, null, 1));
        _columnsContentNotification.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentNotification = new TableInfo("ContentNotification", _columnsContentNotification, _foreignKeysContentNotification, _indicesContentNotification);
        final TableInfo _existingContentNotification = TableInfo.read(_db, "ContentNotification");
        if (! _infoContentNotification.equals(_existingContentNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentNotification(com.renmetix.androidcore.engine.database.entity.ContentNotification).\n"
                  + " Expected:\n" + _infoContentNotification + "\n"
                  + " Found:\n" + _existingContentNotification);
        }
        // Every listed table matched, so the file is accepted without changes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a7c8fc0ae4279ce23e007f3c72c66b7b", "b923a2cee9b99e88755364479ae55ea7");
    // The helper is named after the configured database name and routes every lifecycle event
    // through the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch for changes so observable queries re-run. Mapping ProfileFts
  // to Profile makes observers of the search table react to writes on Profile, because the search
  // index is only ever changed through Profile's triggers.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    _shadowTablesMap.put("ProfileFts", "Profile");
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Channel","ChannelChannel","Source","ChannelSource","Article","Tag","AnalyticsEventData","Comment","Profile","ProfileFts","ProfileCollection","CollectionProfiles","ChannelProfileCollection","Conversation","Message","ContentNotification");
  }

  // Empties every table in a single transaction and then compacts the file. It must not be called
  // on the main thread. The schema and room_master_table are left in place.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Lollipop (API 21) is the dividing line between deferring foreign-key checks inside the
      // transaction and switching them off altogether.
      final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
      // On older releases enforcement is turned off before the transaction starts, because SQLite
      // ignores a change to foreign_keys while a transaction is open.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // On API 21 and later, constraint checks are postponed to commit. The deletes can then run
      // in any order, for example Channel before ChannelChannel, without failing on rows that a
      // later delete removes.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The deletes follow create order. With checks disabled or deferred, the order does not
      // decide whether the transaction commits.
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `ChannelChannel`");
      _db.execSQL("DELETE FROM `Source`");
      _db.execSQL("DELETE FROM `ChannelSource`");
      _db.execSQL("DELETE FROM `Article`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `AnalyticsEventData`");
      _db.execSQL("DELETE FROM `Comment`");
      _db.execSQL("DELETE FROM `Profile`");
      _db.execSQL("DELETE FROM `ProfileFts`");
      _db.execSQL("DELETE FROM `ProfileCollection`");
      _db.execSQL("DELETE FROM `CollectionProfiles`");
      _db.execSQL("DELETE FROM `ChannelProfileCollection`");
      _db.execSQL("DELETE FROM `Conversation`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `ContentNotification`");
      // Marks the transaction for commit; if any delete throws, this is skipped and endTransaction
      // rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed and older
      // releases get enforcement back.
      super.endTransaction();
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes the deletions back into the main file before it is compacted;
      // the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the shared ContentDaoImpl through double-checked locking. The unlocked read answers
  // every call after the first, and the check is repeated under the lock.
  @Override
  public ContentDao getCommentDao() {
    if (contentNotificationDao != null) {
      return contentNotificationDao;
    } else {
      // Locking on the database instance means two threads arriving together build only one
      // object: the second one finds the field set and returns it. Every getter below locks on the
      // same instance.
      synchronized(this) {
        if(contentNotificationDao == null) {
          contentNotificationDao = new ContentDaoImpl(this);
        }
        return contentNotificationDao;
      }
    }
  }

  // Returns the shared MessageDao_Impl, built once under the database lock on the first call.
  @Override
  public SyncDao getAlertDao() {
    if (channelSourceDao != null) {
      return channelSourceDao;
    } else {
      synchronized(this) {
        if(channelSourceDao == null) {
          channelSourceDao = new MessageDao_Impl(this);
        }
        return channelSourceDao;
      }
    }
  }

  // Returns the shared NotificationDaoImpl, built once under the database lock on the first call.
  @Override
  public NotificationDao getPollDao() {
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new NotificationDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  // Returns the shared ContentStore, built once under the database lock on the first call.
  @Override
  public ContentProvider getStatsDao() {
    if (channelChannelDao != null) {
      return channelChannelDao;
    } else {
      synchronized(this) {
        if(channelChannelDao == null) {
          channelChannelDao = new ContentStore(this);
        }
        return channelChannelDao;
      }
    }
  }

  // Returns the shared ProfileDaoImpl2, built once under the database lock on the first call.
  @Override
  public ProfileDao getSettingsDao() {
    if (sourceDao != null) {
      return sourceDao;
    } else {
      synchronized(this) {
        if(sourceDao == null) {
          sourceDao = new ProfileDaoImpl2(this);
        }
        return sourceDao;
      }
    }
  }

  // Returns the shared ProfileDaoImpl, built once under the database lock on the first call.
  @Override
  public CollectionDataSource getTagDao() {
    if (articleDao != null) {
      return articleDao;
    } else {
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new ProfileDaoImpl(this);
        }
        return articleDao;
      }
    }
  }

  // Returns the shared ChannelDaoImpl, built once under the database lock on the first call.
  @Override
  public ChannelDao2 getSyncDao() {
    if (tagDao != null) {
      return tagDao;
    } else {
      synchronized(this) {
        if(tagDao == null) {
          tagDao = new ChannelDaoImpl(this);
        }
        return tagDao;
      }
    }
  }

  // Returns the shared app.analytics.RoomEventDao, built once under the database lock on the first
  // call.
  @Override
  public app.analytics.AnalyticsEventSink getMediaDao() {
    if (analyticsEventDataDao != null) {
      return analyticsEventDataDao;
    } else {
      synchronized(this) {
        if(analyticsEventDataDao == null) {
          analyticsEventDataDao = new app.analytics.RoomEventDao(this);
        }
        return analyticsEventDataDao;
      }
    }
  }

  // Returns the shared ArticleRecordDaoImpl, built once under the database lock on the first call.
  @Override
  public ArticleQueries getCacheDao() {
    if (commentDao != null) {
      return commentDao;
    } else {
      synchronized(this) {
        if(commentDao == null) {
          commentDao = new ArticleRecordDaoImpl(this);
        }
        return commentDao;
      }
    }
  }

  // Returns the shared app.channel.dao.ArticleDaoImpl, built once under the database lock on the
  // first call.
  @Override
  public app.channel.dao.ChannelDao getFeedDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new app.channel.dao.ArticleDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  // Returns the shared CommentDaoImpl, built once under the database lock on the first call.
  @Override
  public ArticleDao getDownloadDao() {
    if (collectionProfilesDao != null) {
      return collectionProfilesDao;
    } else {
      synchronized(this) {
        if(collectionProfilesDao == null) {
          collectionProfilesDao = new CommentDaoImpl(this);
        }
        return collectionProfilesDao;
      }
    }
  }

  // Returns the shared ChannelDaoImpl2, built once under the database lock on the first call.
  @Override
  public ChannelRepository getUserDao() {
    if (conversationDao != null) {
      return conversationDao;
    } else {
      synchronized(this) {
        if(conversationDao == null) {
          conversationDao = new ChannelDaoImpl2(this);
        }
        return conversationDao;
      }
    }
  }

  // Returns the shared app.channel.dao.extra.MessageDaoImpl, built once under the database lock on
  // the first call.
  @Override
  public MessageDao getDraftDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new app.channel.dao.extra.MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  // Returns the shared ConnectionRepositoryImpl, built once under the database lock on the first
  // call.
  @Override
  public ConnectionRepository getReadDao() {
    if (channelProfileCollectionDao != null) {
      return channelProfileCollectionDao;
    } else {
      synchronized(this) {
        if(channelProfileCollectionDao == null) {
          channelProfileCollectionDao = new ConnectionRepositoryImpl(this);
        }
        return channelProfileCollectionDao;
      }
    }
  }

  // Returns the shared app.channel.dao.extra.ChannelDao, built once under the database lock on the
  // first call.
  @Override
  public app.channel.dao.extra.ChannelDaoProvider getBookmarkDao() {
    if (profileCollectionDao != null) {
      return profileCollectionDao;
    } else {
      synchronized(this) {
        if(profileCollectionDao == null) {
          profileCollectionDao = new app.channel.dao.extra.ChannelDao(this);
        }
        return profileCollectionDao;
      }
    }
  }
}
