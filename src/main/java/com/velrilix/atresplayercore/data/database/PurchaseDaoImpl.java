/*
 * Persists and reads a user's purchases in the purchases table through Room, storing two FieldDTO
 * lists as strings through FieldDtoConverter. Writes are wrapped in RxJava Completables that do
 * nothing until subscribed and then run in a transaction on the subscribing thread. Reads return a
 * Single that reports whether any premium purchase exists and a Maybe holding every purchase of a
 * user. One converter instance serializes the lists on insert and deserializes them on read, so
 * both directions must agree on the string format.
 */
package com.velrilix.atresplayercore.data.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.velrilix.atresplayercore.data.entity.FieldDTO;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PurchaseDaoImpl implements PurchaseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PurchaseEntity> __insertionAdapterOfPurchaseEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForUser;

  /**
   * Converts the features and fields lists to and from their stored string form; both the insert
   * adapter and getForUser use it.
   */
  private final FieldDtoConverter converters = new FieldDtoConverter();

  public PurchaseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a purchase that clashes on a key replace the stored row, so
        // inserting it again refreshes it.
        return "INSERT OR REPLACE INTO `purchases` (`user`,`id`,`isPremium`,`name`,`periodFrequency`,`periodType`,`features`,`fields`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PurchaseEntity value) {
        if (value.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUserId());
        }
        if (value.getPurchaseId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPurchaseId());
        }
        // isPremium is a primitive boolean, so it is always bound as 1 or 0 and never as NULL.
        final int _tmp;
        _tmp = value.isPremium() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (value.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getName());
        }
        // periodFrequency is a primitive int, bound as a long with no null case.
        statement.bindLong(5, value.getPeriodFrequency());
        if (value.getPeriodType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPeriodType());
        }
        // The converter turns the features list into one string, and a null result is stored as
        // NULL.
        final String _tmp_1 = converters.serializeFields(value.getFeatures());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        // fields is serialized the same way and bound at the last position.
        final String _tmp_2 = converters.serializeFields(value.getFields());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every purchase of one user; a null user matches nothing.
        final String _query = "DELETE FROM purchases WHERE user = (?)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<Integer> countForUser(final String userId) {
    // EXISTS yields 1 when the user has at least one row with isPremium = 1 and 0 otherwise, so
    // the Integer works as a yes-or-no value rather than a count.
    final String _sql = "SELECT EXISTS (SELECT * FROM purchases WHERE user = (?) AND isPremium = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound when the method is called; a null userId makes the inner condition false, which gives
    // 0.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // EXISTS returns one row whose column 0 holds 0 or 1.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Nothing runs until the Completable is subscribed. The delete then runs on the subscriber's
   * thread, with no main-thread check here.
   */
  @Override
  public Completable deleteForUser(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForUser.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // fromCallable ignores this null; a normal return completes the Completable, and an
          // exception signals an error after the rollback.
          return null;
        } finally {
          __db.endTransaction();
          // Released after the transaction closes, on success or on failure.
          __preparedStmtOfDeleteForUser.release(_stmt);
        }
      }
    });
  }

  /**
   * A deferred insert-or-replace that runs in a transaction on subscription, so each new
   * subscription inserts again.
   */
  @Override
  public Completable insert(final PurchaseEntity purchaseEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPurchaseEntity.insert(purchaseEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<PurchaseEntity>> getForUser(final String userId) {
    final String _sql = "SELECT * FROM purchases WHERE user = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Maybe.fromCallable emits the list as its success value, even when it is empty, because call
    // never returns null here.
    return Maybe.fromCallable(new Callable<List<PurchaseEntity>>() {
      @Override
      public List<PurchaseEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPeriodFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "periodFrequency");
          final int _cursorIndexOfPeriodType = CursorUtil.getColumnIndexOrThrow(_cursor, "periodType");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
          final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PurchaseEntity _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpPurchaseId;
            if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
              _tmpPurchaseId = null;
            } else {
              _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
            }
            final boolean _tmpIsPremium;
            final int _tmp;
            // isPremium is read straight into an int with no null check; 0 then becomes false and
            // any other value becomes true.
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPeriodFrequency;
            // periodFrequency is also read as a primitive int without a null check.
            _tmpPeriodFrequency = _cursor.getInt(_cursorIndexOfPeriodFrequency);
            final String _tmpPeriodType;
            if (_cursor.isNull(_cursorIndexOfPeriodType)) {
              _tmpPeriodType = null;
            } else {
              _tmpPeriodType = _cursor.getString(_cursorIndexOfPeriodType);
            }
            final List<FieldDTO> _tmpFeatures;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFeatures);
            }
            // The stored string, which may be null, goes to the converter to rebuild the features
            // list.
            _tmpFeatures = converters.deserializeFields(_tmp_1);
            final List<FieldDTO> _tmpFields;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFields)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFields);
            }
            _tmpFields = converters.deserializeFields(_tmp_2);
            // Arguments follow the insert's column order, so features come before fields.
            _item = new PurchaseEntity(_tmpUserId,_tmpPurchaseId,_tmpIsPremium,_tmpName,_tmpPeriodFrequency,_tmpPeriodType,_tmpFeatures,_tmpFields);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query when the callable is collected, because every subscription
        // reruns call with it.
        _statement.release();
      }
    });
  }
}
