/*
 * Stores, deletes and reads rows of the `userAlert` table through a Room database passed into the
 * constructor. The insert adapter and the two delete statements are built once in the constructor
 * and reused on every call. Each write first asserts it is not on the main thread and then runs
 * inside a transaction on the same database. getUserAlerts instead returns an RxJava Maybe, and
 * its query runs only when that Maybe is subscribed.
 */
package com.velrilix.atresplayercore.data.database;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserAlertDaoImpl implements UserAlertDao {
   /**
    * Shared by every method: it opens the transactions for the writes and is the database that the
    * read query runs against.
    */
   private final RoomDatabase database;
   private final EntityInsertionAdapter<UserAlertEntity> insertionAdapter;
   private final SharedSQLiteStatement deleteByTypeAndCauseStatement;
   private final SharedSQLiteStatement deleteAllStatement;

   public UserAlertDaoImpl(final RoomDatabase __db) {
      this.database = __db;
      // Because of INSERT OR REPLACE, a new row that clashes with a unique key of an existing row
      // replaces that row instead of making insert() throw.
      this.insertionAdapter = new EntityInsertionAdapter<UserAlertEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `userAlert` (`user_id`,`userType`,`userCause`,`userStartDate`,`userEndDate`,`userURL`,`userAlertDisplayedDate`) VALUES (?,?,?,?,?,?,?)";
         }

         // Bind positions 1 to 7 follow the column list in the INSERT text. Reordering only one
         // side puts values in the wrong columns. Null fields take the bindNull path and all others take
         // bindString, so bindString never receives a null.
         public void bind(SupportSQLiteStatement statement, UserAlertEntity entity) {
            if (entity.getUserId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getUserId());
            }

            if (entity.getType() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getType());
            }

            if (entity.getCause() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getCause());
            }

            if (entity.getStartDate() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getStartDate());
            }

            if (entity.getEndDate() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getEndDate());
            }

            if (entity.getUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getUrl());
            }

            if (entity.getDisplayedDate() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getDisplayedDate());
            }
         }
      };
      // Comparing a column with a bound SQL NULL by `=` matches no row, so a null type or cause
      // deletes nothing, and so does any pair that matches no row.
      this.deleteByTypeAndCauseStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM userAlert WHERE userType = (?) AND userCause = (?)";
         }
      };
      // Takes no parameters, so clearUserAlerts can execute it right after acquire() with nothing
      // to bind.
      this.deleteAllStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM userAlert";
         }
      };
   }

   /**
    * Empty because every column is read and written as a plain string, so no type converter is
    * involved.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void insertUserAlert(final UserAlertEntity alert) {
      // setTransactionSuccessful() is reached only after insert() returns normally. endTransaction() runs in the finally block whether or
      // not insert() throws.
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      try {
         // Runs the INSERT OR REPLACE text after bind() has filled the seven positions from the
         // entity.
         this.insertionAdapter.insert(alert);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public void logUserAlert(final String type, final String cause) {
      this.database.assertNotMainThread();
      // Both parameters are bound before beginTransaction() is called. The statement taken from acquire() goes back
      // through release() in the finally block, even if executeUpdateDelete() throws.
      SupportSQLiteStatement statement = this.deleteByTypeAndCauseStatement.acquire();
      // Nulls go through bindNull because the branch only ever hands bindString a non-null value.
      if (type == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, type);
      }

      if (cause == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, cause);
      }

      this.database.beginTransaction();

      try {
         // The count of deleted rows that this returns is discarded, so deleting zero rows is not
         // treated as an error.
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteByTypeAndCauseStatement.release(statement);
      }

   }

   @Override
   public void clearUserAlerts() {
      this.database.assertNotMainThread();
      SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
      this.database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAllStatement.release(statement);
      }

   }

   @Override
   public Maybe<List<UserAlertEntity>> getUserAlerts() {
      // The query is acquired when getUserAlerts() is called, not when the Maybe is subscribed.
      // The 0 is its number of bind arguments, since the SELECT has no placeholders.
      RoomSQLiteQuery _statement_1 = RoomSQLiteQuery.acquire("SELECT * FROM userAlert", 0);
      // fromCallable runs call() again on each subscription. Because call() never returns null,
      // the Maybe always emits a list, and an empty table gives an empty list rather than an empty
      // completion.
      return Maybe.fromCallable(new Callable<List<UserAlertEntity>>() {
         // Releases the query once the callable is no longer referenced
         protected void finalize() {
            _statement_1.release();
         }

         @Override
         public List<UserAlertEntity> call() throws Exception {
            Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement_1, false, null);

            Object _output;
            try {
               // Column positions are looked up by name once per query, before any row is read. A
               // missing column throws here, so the SELECT * order does not matter.
               int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
               int _cursorIndexOfCause = CursorUtil.getColumnIndexOrThrow(_cursor, "userCause");
               int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "userStartDate");
               int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "userEndDate");
               int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userURL");
               int _cursorIndexOfDisplayedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "userAlertDisplayedDate");
               // Capacity is set to the row count so that the list never grows while rows are
               // added.
               List<UserAlertEntity> _result = new ArrayList<UserAlertEntity>(_cursor.getCount());

               // The cursor starts before the first row, so each moveToNext() reads one row, and
               // the loop never runs on an empty result.
               while(_cursor.moveToNext()) {
                  String _tmpUserId;
                  // The isNull check keeps a SQL NULL as a Java null, so it does not reach
                  // getString.
                  if (_cursor.isNull(_cursorIndexOfUserId)) {
                     _tmpUserId = null;
                  } else {
                     _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                  }

                  String _tmpType;
                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmpType = null;
                  } else {
                     _tmpType = _cursor.getString(_cursorIndexOfType);
                  }

                  String _tmpCause;
                  if (_cursor.isNull(_cursorIndexOfCause)) {
                     _tmpCause = null;
                  } else {
                     _tmpCause = _cursor.getString(_cursorIndexOfCause);
                  }

                  String _tmpStartDate;
                  if (_cursor.isNull(_cursorIndexOfStartDate)) {
                     _tmpStartDate = null;
                  } else {
                     _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                  }

                  String _tmpEndDate;
                  if (_cursor.isNull(_cursorIndexOfEndDate)) {
                     _tmpEndDate = null;
                  } else {
                     _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                  }

                  String _tmpUrl;
                  if (_cursor.isNull(_cursorIndexOfUrl)) {
                     _tmpUrl = null;
                  } else {
                     _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                  }

                  String _tmpDisplayedDate;
                  if (_cursor.isNull(_cursorIndexOfDisplayedDate)) {
                     _tmpDisplayedDate = null;
                  } else {
                     _tmpDisplayedDate = _cursor.getString(_cursorIndexOfDisplayedDate);
                  }

                  // The arguments follow the same order as the INSERT columns: user id, type,
                  // cause, start date, end date, URL and displayed date.
                  _result.add(new UserAlertEntity(_tmpUserId, _tmpType, _tmpCause, _tmpStartDate, _tmpEndDate, _tmpUrl, _tmpDisplayedDate));
               }

               _output = _result;
            } finally {
               // The cursor is closed even when a column lookup throws, and the exception then
               // leaves call() and becomes the Maybe's error.
               _cursor.close();
            }

            return (List<UserAlertEntity>)_output;
         }
      });
   }
}
