/*
 * Stores, lists and deletes rows of the notifications table through Room, and every read and
 * delete filters on the user column. save and both deletes run synchronously on the calling
 * thread, each inside its own transaction, and are refused on the main thread. getAllNotifications
 * returns an RxJava Single that runs its query on subscription. The two deletes reuse shared
 * statements that are acquired, bound and released around each call.
 */
package com.velrilix.atresplayercore.data.database;

import android.database.Cursor;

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

public final class NotificationDaoImpl implements NotificationDao {
  /**
   * Database behind every statement and transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert statement that binds one NotificationEntity to its seven placeholders.
   */
  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;

  /**
   * Deletes a single notification, matched on both user and id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserAndItem;

  /**
   * Deletes every notification that belongs to one user.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForUser;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this column list, from user at 1 and id at 2 up to startDate at 7.
        // INSERT OR IGNORE keeps a row that clashes on a key and skips the new one instead of failing.
        return "INSERT OR IGNORE INTO `notifications` (`user`,`id`,`title`,`text`,`url`,`image`,`startDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NotificationEntity value) {
        // Each nullable string binds NULL when it is absent, so null is never passed to
        // bindString.
        if (value.getUser() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUser());
        }
        if (value.getNotificationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getNotificationId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getText());
        }
        if (value.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUrl());
        }
        if (value.getImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getImage());
        }
        // startDate is bound as a string like every other column; no date conversion happens here.
        if (value.getStartDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getStartDate());
        }
      }
    };
    this.__preparedStmtOfDeleteByUserAndItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE user = ? AND id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE user = ?";
        return _query;
      }
    };
  }

  /**
   * Empty list, because every column is a plain string that needs no converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Because of INSERT OR IGNORE, save can never overwrite a stored notification that shares its
   * key. The call runs synchronously and is refused on the main thread unless main-thread queries
   * are allowed.
   */
  @Override
  public void save(final NotificationEntity notification) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationEntity.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNotifications(final String userId) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForUser.acquire();
    int _argIndex = 1;
    // A null userId binds NULL, and user = NULL matches nothing, so the call then deletes no rows.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The transaction commits only if the delete finishes; otherwise endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its pool after the transaction ends, whether or not the delete
      // succeeded.
      __preparedStmtOfDeleteAllForUser.release(_stmt);
    }
  }

  @Override
  public void deleteNotification(final String userId, final String id) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserAndItem.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Placeholder 2 is the id, following the user-then-id order of the WHERE clause; swapping them
    // would compare against the wrong columns.
    _argIndex = 2;
    // If either argument is null, its comparison with NULL is never true and nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserAndItem.release(_stmt);
    }
  }

  @Override
  public Single<List<NotificationEntity>> getAllNotifications(final String userId) {
    // Filters by user only and has no ORDER BY, so rows come back in whatever order SQLite returns
    // them.
    final String _sql = "SELECT * FROM notifications WHERE user = ?";
    // Acquired and bound when the method is called, so every subscription reruns the query with
    // this same userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId matches no row and gives an empty list rather than an error.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<List<NotificationEntity>>() {
      @Override
      public List<NotificationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          // Sized to the row count, so an empty result gives an empty list that is not null.
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotificationEntity _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpNotificationId;
            if (_cursor.isNull(_cursorIndexOfNotificationId)) {
              _tmpNotificationId = null;
            } else {
              _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            // Arguments follow the table's column order, from user first to startDate last.
            _item = new NotificationEntity(_tmpUserId,_tmpNotificationId,_tmpTitle,_tmpText,_tmpUrl,_tmpImage,_tmpStartDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, whether the mapping completes or throws.
          _cursor.close();
        }
      }

      // Releases the pooled query when the callable is garbage-collected, because each
      // subscription reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
