/*
 * Reads and writes rows of the channelproperty table through Room, mapping each row to a
 * ChannelEntity with thirteen columns. Writes go through a reused insert adapter and a shared
 * delete statement. Each write runs synchronously in its own transaction and is refused on the
 * main thread. Reads bind their query when the method is called and return an RxJava Single whose
 * callable runs that query on each subscription, maps the columns with explicit null checks and
 * then closes the cursor. getFirst and getById fail with EmptyResultSetException when nothing
 * matches, while getAll succeeds with an empty list.
 */
package com.velrilix.atresplayercore.data.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Single;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelPropertyDaoImpl implements ChannelDao {
  /**
   * Database that every query, statement and transaction in this class runs against; it is
   * supplied by the caller and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement reused by insert; it binds one ChannelEntity to the thirteen placeholders in
   * column order.
   */
  private final EntityInsertionAdapter<ChannelEntity> __insertionAdapterOfChannelEntity;

  /**
   * Shared statement that empties the table; deleteAll acquires it and releases it on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Both statements are bound to the given database here, and each takes its SQL from its own
   * createQuery.
   */
  public ChannelPropertyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelEntity = new EntityInsertionAdapter<ChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on a unique or primary key and
        // stores the new one in its place, so insert also serves as an update. Placeholders 1 to
        // 13 follow this column order, from id at 1 to iconClear at 13.
        return "INSERT OR REPLACE INTO `channelproperty` (`id`,`title`,`color`,`imageURL`,`whiteImageURL`,`miniImageURL`,`dogImageURL`,`eventId`,`adobeEventName`,`main`,`kidz`,`iconShadow`,`iconClear`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChannelEntity value) {
        // Each nullable string is bound as SQL NULL when it is absent, because bindString is not
        // given nulls. Every position must match the column list above.
        if (value.getChannelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getChannelId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        if (value.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getColor());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getImageUrl());
        }
        if (value.getWhiteImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getWhiteImageUrl());
        }
        if (value.getMiniImageUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getMiniImageUrl());
        }
        if (value.getDogImageUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDogImageUrl());
        }
        if (value.getEventId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getEventId());
        }
        // adobeEventName takes position 9, the last string before the two flags.
        if (value.getAdobeEventName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getAdobeEventName());
        }
        // Nullable Boolean flags are stored as integers: null becomes NULL, true becomes 1 and
        // false becomes 0. For example, a getMainFlag() that returns false binds 0 at position 10.
        final Integer _tmp;
        final Boolean mainFlag = value.getMainFlag();
        if (mainFlag == null) {
          _tmp = null;
        } else {
          // The getter is called a second time here instead of reusing mainFlag, so it must return
          // the same value on both calls.
          _tmp = value.getMainFlag() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp);
        }
        // The kidz flag follows the same three-way mapping and is bound at position 11.
        final Integer _tmp_1;
        final Boolean kidzFlag = value.getKidzFlag();
        if (kidzFlag == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getKidzFlag() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        // The two icon strings end the list at positions 12 and 13.
        if (value.getIconShadow() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getIconShadow());
        }
        if (value.getIconClear() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getIconClear());
        }
      }
    };
    // Takes no parameters and removes every row, whatever its main or kidz values.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channelproperty";
        return _query;
      }
    };
  }

  /**
   * Empty list, because every column here is a string or a flag that maps directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<ChannelEntity> getFirst() {
    // Selects rows whose main column equals 1, so a NULL or 0 there never matches. With no ORDER
    // BY, SQLite decides which row comes first when several match.
    final String _sql = "SELECT * FROM channelproperty WHERE main = 1";
    // Taken from Room's query pool when the method is called, with zero arguments. Every
    // subscription to the returned Single reuses this same instance.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle defers the query until subscription. An exception thrown from call, such as the
    // empty-result one below, reaches the subscriber as an error.
    return RxRoom.createSingle(new Callable<ChannelEntity>() {
      @Override
      public ChannelEntity call() throws Exception {
        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and a missing column throws
          // before any row is read.
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
          final int _cursorIndexOfWhiteImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteImageURL");
          final int _cursorIndexOfMiniImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "miniImageURL");
          final int _cursorIndexOfDogImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dogImageURL");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfAdobeEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "adobeEventName");
          final int _cursorIndexOfMainFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
          final int _cursorIndexOfKidzFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "kidz");
          final int _cursorIndexOfIconShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "iconShadow");
          final int _cursorIndexOfIconClear = CursorUtil.getColumnIndexOrThrow(_cursor, "iconClear");
          final ChannelEntity _result;
          // Only the first row is mapped. On an empty result moveToFirst returns false, which
          // leads to the exception below.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelId;
            // Every string column is checked with isNull, so SQL NULL maps to a Java null
            // explicitly.
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpWhiteImageUrl;
            if (_cursor.isNull(_cursorIndexOfWhiteImageUrl)) {
              _tmpWhiteImageUrl = null;
            } else {
              _tmpWhiteImageUrl = _cursor.getString(_cursorIndexOfWhiteImageUrl);
            }
            final String _tmpMiniImageUrl;
            if (_cursor.isNull(_cursorIndexOfMiniImageUrl)) {
              _tmpMiniImageUrl = null;
            } else {
              _tmpMiniImageUrl = _cursor.getString(_cursorIndexOfMiniImageUrl);
            }
            final String _tmpDogImageUrl;
            if (_cursor.isNull(_cursorIndexOfDogImageUrl)) {
              _tmpDogImageUrl = null;
            } else {
              _tmpDogImageUrl = _cursor.getString(_cursorIndexOfDogImageUrl);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpAdobeEventName;
            if (_cursor.isNull(_cursorIndexOfAdobeEventName)) {
              _tmpAdobeEventName = null;
            } else {
              _tmpAdobeEventName = _cursor.getString(_cursorIndexOfAdobeEventName);
            }
            // Reading reverses the binding rule: NULL gives null, 0 gives false, and any other
            // integer, such as 1 or 2, gives true.
            final Boolean _tmpMainFlag;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMainFlag)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMainFlag);
            }
            if (_tmp == null) {
              _tmpMainFlag = null;
            } else {
              _tmpMainFlag = _tmp != 0;
            }
            // kidz is decoded with the same NULL, zero and non-zero mapping.
            final Boolean _tmpKidzFlag;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfKidzFlag)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfKidzFlag);
            }
            if (_tmp_1 == null) {
              _tmpKidzFlag = null;
            } else {
              _tmpKidzFlag = _tmp_1 != 0;
            }
            final String _tmpIconShadow;
            if (_cursor.isNull(_cursorIndexOfIconShadow)) {
              _tmpIconShadow = null;
            } else {
              _tmpIconShadow = _cursor.getString(_cursorIndexOfIconShadow);
            }
            final String _tmpIconClear;
            if (_cursor.isNull(_cursorIndexOfIconClear)) {
              _tmpIconClear = null;
            } else {
              _tmpIconClear = _cursor.getString(_cursorIndexOfIconClear);
            }
            // Constructor arguments follow the same column order as the insert, from id to
            // iconClear.
            _result = new ChannelEntity(_tmpChannelId,_tmpTitle,_tmpColor,_tmpImageUrl,_tmpWhiteImageUrl,_tmpMiniImageUrl,_tmpDogImageUrl,_tmpEventId,_tmpAdobeEventName,_tmpMainFlag,_tmpKidzFlag,_tmpIconShadow,_tmpIconClear);
          } else {
            _result = null;
          }
          // A missing row is never emitted as null. It becomes an EmptyResultSetException that
          // names the SQL, so the Single fails instead.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      // Releases the pooled query only when this callable is garbage-collected, because every
      // subscription runs call again with the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChannelEntity>> getAll() {
    // Has no filter, so it returns every row in the order SQLite gives them.
    final String _sql = "SELECT * FROM channelproperty";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getFirst, this Single does not fail on an empty table; it emits an empty list.
    return RxRoom.createSingle(new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        // Runs the same uncopied, uncancellable query as getFirst.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
          final int _cursorIndexOfWhiteImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteImageURL");
          final int _cursorIndexOfMiniImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "miniImageURL");
          final int _cursorIndexOfDogImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dogImageURL");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfAdobeEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "adobeEventName");
          final int _cursorIndexOfMainFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
          final int _cursorIndexOfKidzFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "kidz");
          final int _cursorIndexOfIconShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "iconShadow");
          final int _cursorIndexOfIconClear = CursorUtil.getColumnIndexOrThrow(_cursor, "iconClear");
          // Pre-sized to the row count so the list does not grow while it fills; for an empty
          // table getCount is 0.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and returns
          // false after the last.
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final String _tmpChannelId;
            // Column mapping matches getFirst field for field; only the destination of each entity
            // differs.
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpWhiteImageUrl;
            if (_cursor.isNull(_cursorIndexOfWhiteImageUrl)) {
              _tmpWhiteImageUrl = null;
            } else {
              _tmpWhiteImageUrl = _cursor.getString(_cursorIndexOfWhiteImageUrl);
            }
            final String _tmpMiniImageUrl;
            if (_cursor.isNull(_cursorIndexOfMiniImageUrl)) {
              _tmpMiniImageUrl = null;
            } else {
              _tmpMiniImageUrl = _cursor.getString(_cursorIndexOfMiniImageUrl);
            }
            final String _tmpDogImageUrl;
            if (_cursor.isNull(_cursorIndexOfDogImageUrl)) {
              _tmpDogImageUrl = null;
            } else {
              _tmpDogImageUrl = _cursor.getString(_cursorIndexOfDogImageUrl);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpAdobeEventName;
            if (_cursor.isNull(_cursorIndexOfAdobeEventName)) {
              _tmpAdobeEventName = null;
            } else {
              _tmpAdobeEventName = _cursor.getString(_cursorIndexOfAdobeEventName);
            }
            // Flags are decoded as in getFirst: a stored 0 gives false and NULL gives null.
            final Boolean _tmpMainFlag;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMainFlag)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMainFlag);
            }
            if (_tmp == null) {
              _tmpMainFlag = null;
            } else {
              _tmpMainFlag = _tmp != 0;
            }
            final Boolean _tmpKidzFlag;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfKidzFlag)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfKidzFlag);
            }
            if (_tmp_1 == null) {
              _tmpKidzFlag = null;
            } else {
              _tmpKidzFlag = _tmp_1 != 0;
            }
            final String _tmpIconShadow;
            if (_cursor.isNull(_cursorIndexOfIconShadow)) {
              _tmpIconShadow = null;
            } else {
              _tmpIconShadow = _cursor.getString(_cursorIndexOfIconShadow);
            }
            final String _tmpIconClear;
            if (_cursor.isNull(_cursorIndexOfIconClear)) {
              _tmpIconClear = null;
            } else {
              _tmpIconClear = _cursor.getString(_cursorIndexOfIconClear);
            }
            // Each row becomes a new entity, appended in cursor order.
            _item = new ChannelEntity(_tmpChannelId,_tmpTitle,_tmpColor,_tmpImageUrl,_tmpWhiteImageUrl,_tmpMiniImageUrl,_tmpDogImageUrl,_tmpEventId,_tmpAdobeEventName,_tmpMainFlag,_tmpKidzFlag,_tmpIconShadow,_tmpIconClear);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on both the normal and the exceptional path.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected, as in getFirst.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<ChannelEntity> getById(final String channelId) {
    // Matches the id column exactly; the parentheses around the placeholder do not change the
    // comparison.
    final String _sql = "SELECT * FROM channelproperty WHERE id = (?)";
    // Has one argument slot, bound below before the Single is built, so every subscription uses
    // the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channelId binds NULL, and id = NULL is never true in SQL, so such a call always ends
    // in EmptyResultSetException.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    return RxRoom.createSingle(new Callable<ChannelEntity>() {
      @Override
      public ChannelEntity call() throws Exception {
        // Runs with the bound id; the mapping and the empty-result handling mirror getFirst.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
          final int _cursorIndexOfWhiteImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "whiteImageURL");
          final int _cursorIndexOfMiniImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "miniImageURL");
          final int _cursorIndexOfDogImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dogImageURL");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfAdobeEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "adobeEventName");
          final int _cursorIndexOfMainFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "main");
          final int _cursorIndexOfKidzFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "kidz");
          final int _cursorIndexOfIconShadow = CursorUtil.getColumnIndexOrThrow(_cursor, "iconShadow");
          final int _cursorIndexOfIconClear = CursorUtil.getColumnIndexOrThrow(_cursor, "iconClear");
          final ChannelEntity _result;
          // Only the first matching row is mapped; when no row matches, the exception below is
          // thrown.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpWhiteImageUrl;
            if (_cursor.isNull(_cursorIndexOfWhiteImageUrl)) {
              _tmpWhiteImageUrl = null;
            } else {
              _tmpWhiteImageUrl = _cursor.getString(_cursorIndexOfWhiteImageUrl);
            }
            final String _tmpMiniImageUrl;
            if (_cursor.isNull(_cursorIndexOfMiniImageUrl)) {
              _tmpMiniImageUrl = null;
            } else {
              _tmpMiniImageUrl = _cursor.getString(_cursorIndexOfMiniImageUrl);
            }
            final String _tmpDogImageUrl;
            if (_cursor.isNull(_cursorIndexOfDogImageUrl)) {
              _tmpDogImageUrl = null;
            } else {
              _tmpDogImageUrl = _cursor.getString(_cursorIndexOfDogImageUrl);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpAdobeEventName;
            if (_cursor.isNull(_cursorIndexOfAdobeEventName)) {
              _tmpAdobeEventName = null;
            } else {
              _tmpAdobeEventName = _cursor.getString(_cursorIndexOfAdobeEventName);
            }
            // Same flag rule: NULL gives null, 0 gives false and non-zero gives true.
            final Boolean _tmpMainFlag;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMainFlag)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMainFlag);
            }
            if (_tmp == null) {
              _tmpMainFlag = null;
            } else {
              _tmpMainFlag = _tmp != 0;
            }
            final Boolean _tmpKidzFlag;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfKidzFlag)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfKidzFlag);
            }
            if (_tmp_1 == null) {
              _tmpKidzFlag = null;
            } else {
              _tmpKidzFlag = _tmp_1 != 0;
            }
            final String _tmpIconShadow;
            if (_cursor.isNull(_cursorIndexOfIconShadow)) {
              _tmpIconShadow = null;
            } else {
              _tmpIconShadow = _cursor.getString(_cursorIndexOfIconShadow);
            }
            final String _tmpIconClear;
            if (_cursor.isNull(_cursorIndexOfIconClear)) {
              _tmpIconClear = null;
            } else {
              _tmpIconClear = _cursor.getString(_cursorIndexOfIconClear);
            }
            _result = new ChannelEntity(_tmpChannelId,_tmpTitle,_tmpColor,_tmpImageUrl,_tmpWhiteImageUrl,_tmpMiniImageUrl,_tmpDogImageUrl,_tmpEventId,_tmpAdobeEventName,_tmpMainFlag,_tmpKidzFlag,_tmpIconShadow,_tmpIconClear);
          } else {
            _result = null;
          }
          // Turns an unknown id into an error on the Single instead of a null emission.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected, as the other reads do.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs at once on the calling thread, not through Rx. It fails on the main thread unless the
   * database allows main-thread queries.
   */
  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // Borrows the shared compiled statement, which goes back in finally even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The delete runs inside a transaction so that a failure rolls back all the row removals
    // together.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marks the transaction for commit. If executeUpdateDelete throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the statement is not handed out
      // again while it is still in use.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Synchronously inserts or replaces one entity on the calling thread, guarded against the main
   * thread like deleteAll.
   */
  @Override
  public void insert(final ChannelEntity channel) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The adapter binds the entity through bind above and then executes the INSERT OR REPLACE.
      __insertionAdapterOfChannelEntity.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if insert returned normally and rolls back otherwise.
      __db.endTransaction();
    }
  }
}
