package com.velrilix.atresplayercore.data.database;

import android.database.Cursor;

import androidx.room.a0_2;
import androidx.room.h_2;
import androidx.room.t_2;
import androidx.room.w_2;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import v0.a_2;
import x0.n_2;

/**
 * DAO over the userAlert table. All seven columns are read and written as nullable Strings.
 */
public final class UserAlertDaoImpl implements UserAlertDao {
   private final t_2 database;
   private final h_2<UserAlertEntity> insertionAdapter;
   private final a0_2 deleteByTypeAndCauseStatement;
   private final a0_2 deleteAllStatement;

   public UserAlertDaoImpl(final t_2 __db) {
      this.database = __db;
      this.insertionAdapter = new h_2<UserAlertEntity>(__db) {
         @Override
         public String e() {
            // OR REPLACE means an insert that conflicts on a primary or unique key first removes
            // the existing row. Inserting the same alert twice therefore leaves a single row.
            return "INSERT OR REPLACE INTO `userAlert` (`userId`,`type`,`cause`,`startDate`,`endDate`,`url`,`displayedDate`) VALUES (?,?,?,?,?,?,?)";
         }

         // Bind positions 1 to 7 follow the column list in the INSERT text. Reordering only one
         // side puts values in the wrong columns. Null fields take the w path and all others take
         // o, so o never receives a null.
         public void i(n_2 statement, UserAlertEntity entity) {
            if (entity.getUserId() == null) {
               statement.w(1);
            } else {
               statement.o(1, entity.getUserId());
            }

            if (entity.getType() == null) {
               statement.w(2);
            } else {
               statement.o(2, entity.getType());
            }

            if (entity.getCause() == null) {
               statement.w(3);
            } else {
               statement.o(3, entity.getCause());
            }

            if (entity.getStartDate() == null) {
               statement.w(4);
            } else {
               statement.o(4, entity.getStartDate());
            }

            if (entity.getEndDate() == null) {
               statement.w(5);
            } else {
               statement.o(5, entity.getEndDate());
            }

            if (entity.getUrl() == null) {
               statement.w(6);
            } else {
               statement.o(6, entity.getUrl());
            }

            if (entity.getDisplayedDate() == null) {
               statement.w(7);
            } else {
               statement.o(7, entity.getDisplayedDate());
            }
         }
      };
      this.deleteByTypeAndCauseStatement = new a0_2(__db) {
         @Override
         public String e() {
            // Placeholders are bound by position: 1 is type and 2 is cause. A null argument turns
            // that comparison into `= NULL`, which in SQL matches no row, so nothing is deleted.
            return "DELETE FROM userAlert WHERE type = (?) AND cause = (?)";
         }
      };
      this.deleteAllStatement = new a0_2(__db) {
         @Override
         public String e() {
            return "DELETE FROM userAlert";
         }
      };
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void insert(final UserAlertEntity alert) {
      // z() is reached only after j() returns normally. i() runs in the finally block whether or
      // not j() throws.
      this.database.d();
      this.database.e();

      try {
         this.insertionAdapter.j(alert);
         this.database.z();
      } finally {
         this.database.i();
      }

   }

   @Override
   public void deleteByTypeAndCause(final String type, final String cause) {
      this.database.d();
      // Both parameters are bound before e() is called. The statement taken from b() goes back
      // through h() in the finally block, even if G() throws.
      n_2 statement = this.deleteByTypeAndCauseStatement.b();
      if (type == null) {
         statement.w(1);
      } else {
         statement.o(1, type);
      }

      if (cause == null) {
         statement.w(2);
      } else {
         statement.o(2, cause);
      }

      this.database.e();

      try {
         statement.G();
         this.database.z();
      } finally {
         this.database.i();
         this.deleteByTypeAndCauseStatement.h(statement);
      }

   }

   @Override
   public void deleteAll() {
      this.database.d();
      // There is no WHERE clause, so every row is removed.
      n_2 statement = this.deleteAllStatement.b();
      this.database.e();

      try {
         statement.G();
         this.database.z();
      } finally {
         this.database.i();
         this.deleteAllStatement.h(statement);
      }

   }

   @Override
   public Maybe<List<UserAlertEntity>> getAll() {
      w_2 _statement_1 = w_2.c("SELECT * FROM userAlert", 0);
      return Maybe.g(new Callable<List<UserAlertEntity>>() {
         // Releases the query once the callable is no longer referenced
         protected void finalize() {
            _statement_1.release();
         }

         @Override
         public List<UserAlertEntity> call() throws Exception {
            Cursor _cursor = v0.b_2.b(database, _statement_1, false, null);

            Object _output;
            try {
               // Columns are looked up by name, so the column order that SELECT * returns does not
               // matter here.
               int _cursorIndexOfUserId = a_2.e(_cursor, "userId");
               int _cursorIndexOfType = a_2.e(_cursor, "type");
               int _cursorIndexOfCause = a_2.e(_cursor, "cause");
               int _cursorIndexOfStartDate = a_2.e(_cursor, "startDate");
               int _cursorIndexOfEndDate = a_2.e(_cursor, "endDate");
               int _cursorIndexOfUrl = a_2.e(_cursor, "url");
               int _cursorIndexOfDisplayedDate = a_2.e(_cursor, "displayedDate");
               // The list is presized to the row count. An empty table gives an empty list, never
               // null.
               List<UserAlertEntity> _result = new ArrayList<UserAlertEntity>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpUserId;
                  // SQL NULL stays null in the entity and is not turned into an empty string.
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

                  _result.add(new UserAlertEntity(_tmpUserId, _tmpType, _tmpCause, _tmpStartDate, _tmpEndDate, _tmpUrl, _tmpDisplayedDate));
               }

               _output = _result;
            } finally {
               // The cursor is closed even when a column lookup or a read throws.
               _cursor.close();
            }

            return (List<UserAlertEntity>)_output;
         }
      });
   }
}
