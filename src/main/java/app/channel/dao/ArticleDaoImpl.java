package app.channel.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.channel.bundle.ArticleBundle;
import app.channel.model.Profile2;
import app.channel.model.Source;
import app.channel.model.TimelineArticle;
import app.data.converter.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room data access for the Article table, keyed by (id, channelId, channelCategory). Dates are
 * stored in DateConverter's text form. The article's Source and Channel rows must exist before
 * it is inserted (the foreign keys are checked at once).
 */
public final class ArticleDaoImpl implements ChannelDao {
  public final RoomDatabase __db;

  /** The database, under the name the callables read it by. */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<TimelineArticle> __insertionAdapterOfTimelineArticle;

  /** The database this DAO runs its queries on. */
  public RoomDatabase getDb() {
    return __db;
  }

  public ArticleDaoImpl(final RoomDatabase database) {
    __db = database;
    this.database = database;
    this.__insertionAdapterOfTimelineArticle = new EntityInsertionAdapter<TimelineArticle>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Article` (`id`,`channelId`,`channelCategory`,`cdate`,`mdate`,`link`,`title`,`intro`,`content`,`descr`,`authorId`,`authorName`,`media`,`meta`,`numberOfLikes`,`numberOfComments`,`liked`,`sort`,`coverMedia`,`sourceId`,`workUUID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimelineArticle value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        stmt.bindString(3, value.getChannelCategory());
        stmt.bindString(4, DateConverter.formatDate(value.getCdate()));
        stmt.bindString(5, DateConverter.formatDate(value.getMdate()));
        bindNullable(stmt, 6, value.getLink());
        bindNullable(stmt, 7, value.getTitle());
        bindNullable(stmt, 8, value.getIntro());
        bindNullable(stmt, 9, value.getContent());
        bindNullable(stmt, 10, value.getDescr());
        bindNullable(stmt, 11, value.getAuthorId());
        bindNullable(stmt, 12, value.getAuthorName());
        bindNullable(stmt, 13, value.getMedia());
        bindNullable(stmt, 14, value.getMeta());
        if (value.getNumberOfLikes() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getNumberOfLikes());
        }
        if (value.getNumberOfComments() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getNumberOfComments());
        }
        stmt.bindLong(17, value.getLiked() ? 1 : 0);
        if (value.getSort() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSort());
        }
        stmt.bindLong(19, value.getCoverMedia() ? 1 : 0);
        stmt.bindLong(20, value.getSourceId());
        bindNullable(stmt, 21, value.getWorkUUID());
      }
    };
  }

  static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final List<TimelineArticle> articles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimelineArticle.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the articles, as {@link #insertAll}.
   */
  public void insertArticles(final List<TimelineArticle> articles) {
    insertAll(articles);
  }

  @Override
  public ArticleBundle findBundle(final long id, final long channelId, final String channelCategory) {
    final String _sql = "SELECT * FROM Article WHERE id = ? AND channelId = ? AND channelCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, id);
    _statement.bindLong(2, channelId);
    _statement.bindString(3, channelCategory);
    __db.assertNotSuspendingTransaction();
    // The article and what is read with it come from one snapshot.
    __db.beginTransaction();
    try {
      final TimelineArticle _article;
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        _article = _cursor.moveToFirst() ? readArticle(_cursor) : null;
      } finally {
        _cursor.close();
        _statement.release();
      }
      if (_article == null) {
        __db.setTransactionSuccessful();
        return null;
      }
      final Source _source = new ChannelDaoImpl(__db).getSourceById(_article.getSourceId());
      final List<String> _tags = new ArticleRecordDaoImpl(__db).getTags(id, channelId, channelCategory);
      final Profile2 _author = _article.getAuthorId() == null ? null : new ProfileDaoImpl(__db).getProfileByUid(_article.getAuthorId());
      __db.setTransactionSuccessful();
      // A row without its Source breaks the foreign key, which the schema does not allow.
      return _source == null ? null : new ArticleBundle(_article, _source, _tags, _author);
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean articleExists(final long articleId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM Article WHERE id = ?)", 1);
    _statement.bindLong(1, articleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ArticleBundle> findArticles(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final List<TimelineArticle> _articles = new ArrayList<>();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      while (_cursor.moveToNext()) {
        _articles.add(readArticle(_cursor));
      }
    } finally {
      _cursor.close();
    }
    final List<ArticleBundle> _result = new ArrayList<>(_articles.size());
    for (TimelineArticle _article : _articles) {
      final ArticleBundle _bundle = findBundle(_article.getId(), _article.getChannelId(), _article.getChannelCategory());
      if (_bundle != null) {
        _result.add(_bundle);
      }
    }
    return _result;
  }

  @Override
  public Date maxMdate(final long channelId, final String channelCategory) {
    final String _sql = "SELECT MAX(mdate) FROM Article WHERE channelId = ? AND channelCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, channelId);
    _statement.bindString(2, channelCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst() || _cursor.isNull(0)) {
        return null;
      }
      return parseDate(_cursor.getString(0));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countArticles(final long channelId, final String channelCategory) {
    final String _sql = "SELECT COUNT(*) FROM Article WHERE channelId = ? AND channelCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, channelId);
    _statement.bindString(2, channelCategory);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArticleBundle findFirstSorted(final long channelId, final String channelCategory) {
    final String _sql = "SELECT id, channelId, channelCategory FROM Article WHERE channelId = ? AND channelCategory = ? ORDER BY sort LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, channelId);
    _statement.bindString(2, channelCategory);
    final List<ArticleBundle> _bundles = findBundles(_statement);
    return _bundles.isEmpty() ? null : _bundles.get(0);
  }

  @Override
  public List<ArticleBundle> findByLink(final String link) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, channelId, channelCategory FROM Article WHERE link = ?", 1);
    _statement.bindString(1, link);
    return findBundles(_statement);
  }

  @Override
  public ArticleBundle findById(final long articleId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, channelId, channelCategory FROM Article WHERE id = ? LIMIT 1", 1);
    _statement.bindLong(1, articleId);
    final List<ArticleBundle> _bundles = findBundles(_statement);
    return _bundles.isEmpty() ? null : _bundles.get(0);
  }

  @Override
  public ArticleBundle findByIdAndChannel(final long articleId, final long channelId) {
    final String _sql = "SELECT id, channelId, channelCategory FROM Article WHERE id = ? AND channelId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, articleId);
    _statement.bindLong(2, channelId);
    final List<ArticleBundle> _bundles = findBundles(_statement);
    return _bundles.isEmpty() ? null : _bundles.get(0);
  }

  /** The bundles of the articles whose (id, channelId, channelCategory) the statement selects. */
  private List<ArticleBundle> findBundles(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final List<long[]> _ids = new ArrayList<>();
    final List<String> _categories = new ArrayList<>();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      while (_cursor.moveToNext()) {
        _ids.add(new long[] {_cursor.getLong(0), _cursor.getLong(1)});
        _categories.add(_cursor.getString(2));
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    final List<ArticleBundle> _result = new ArrayList<>();
    for (int i = 0; i < _ids.size(); i++) {
      final ArticleBundle _bundle = findBundle(_ids.get(i)[0], _ids.get(i)[1], _categories.get(i));
      if (_bundle != null) {
        _result.add(_bundle);
      }
    }
    return _result;
  }

  static Date parseDate(final String value) {
    return DateConverter.parseDate(value);
  }

  static TimelineArticle readArticle(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
    final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
    final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
    final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
    final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
    final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
    final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
    final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
    final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
    final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
    final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
    final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
    final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
    final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
    return new TimelineArticle(
        _cursor.getLong(_cursorIndexOfId),
        _cursor.getLong(_cursorIndexOfChannelId),
        _cursor.getString(_cursorIndexOfChannelCategory),
        parseDate(_cursor.getString(_cursorIndexOfCdate)),
        parseDate(_cursor.getString(_cursorIndexOfMdate)),
        _cursor.getString(_cursorIndexOfLink),
        _cursor.getString(_cursorIndexOfTitle),
        _cursor.getString(_cursorIndexOfIntro),
        _cursor.getString(_cursorIndexOfContent),
        _cursor.getString(_cursorIndexOfDescr),
        _cursor.getString(_cursorIndexOfAuthorId),
        _cursor.getString(_cursorIndexOfAuthorName),
        _cursor.getString(_cursorIndexOfMedia),
        _cursor.getString(_cursorIndexOfMeta),
        _cursor.isNull(_cursorIndexOfNumberOfLikes) ? null : _cursor.getInt(_cursorIndexOfNumberOfLikes),
        _cursor.isNull(_cursorIndexOfNumberOfComments) ? null : _cursor.getInt(_cursorIndexOfNumberOfComments),
        _cursor.getInt(_cursorIndexOfLiked) != 0,
        _cursor.isNull(_cursorIndexOfSort) ? null : _cursor.getInt(_cursorIndexOfSort),
        _cursor.getInt(_cursorIndexOfCoverMedia) != 0,
        _cursor.getLong(_cursorIndexOfSourceId),
        _cursor.getString(_cursorIndexOfWorkUUID));
  }
}
