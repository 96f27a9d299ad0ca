/*
 * Defines a Room database with two tables, `tifChannels` and `tifProgram`, whose columns are all
 * non-null text keyed by `id`. createOpenHelper hands Room a delegate, and Room calls that
 * delegate to create, drop and validate the tables and to pass open, create and
 * destructive-migration events on to the registered callbacks. createInvalidationTracker names the
 * same two tables for change tracking. The channel DAO is created lazily by getTifDao, at most
 * once for each database instance.
 */
package com.velrilix.atresplayercore.data.database.tif;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tv.epg.ChannelDataSource;
import app.tv.epg.TifDaoImpl;

/**
 * Both tables store every column as NOT NULL TEXT, including the start and end times. The CREATE
 * strings in createAllTables() and the column maps in onValidateSchema() must describe exactly the same schema, or the check in
 * onValidateSchema() fails.
 */
public final class TifDatabase_Impl extends TifDatabase {
   /**
    * Stays null until the first getTifDao() call. It is volatile so that a thread which reads it
    * without the lock sees a fully constructed DAO.
    */
   private volatile ChannelDataSource tifDao;

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(final androidx.room.DatabaseConfiguration config) {
      // The first hash literal passed here also appears in the INSERT inside createAllTables(). The two must
      // stay identical.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         public void createAllTables(SupportSQLiteDatabase db) {
            // With IF NOT EXISTS, running this against an existing table leaves that table and its
            // rows as they are.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tifChannels` (`id` TEXT NOT NULL, `packageName` TEXT NOT NULL, `type` TEXT NOT NULL, `displayNumber` TEXT NOT NULL, `displayName` TEXT NOT NULL, `description` TEXT NOT NULL, `channelLogo` TEXT NOT NULL, `appLinkIntentUri` TEXT NOT NULL, `urlLive` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `tifProgram` (`id` TEXT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `startTimeUtcMillis` TEXT NOT NULL, `endTimeUtcMillis` TEXT NOT NULL, `posterArtUri` TEXT NOT NULL, `thumbnailUri` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // The table holds a single row, keyed by the fixed id 42, that records this schema's
            // identity hash.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Because of INSERT OR REPLACE on id 42, running this again overwrites that one row
            // and never adds a second.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc1831638f1cd43d8f136657cb7f5bfe')");
         }

         // Only the two data tables are dropped. room_master_table stays in place.
         public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `tifChannels`");
            db.execSQL("DROP TABLE IF EXISTS `tifProgram`");
            // When mCallbacks is null, no callbacks run. The size is read once, before the loop starts.
            if (TifDatabase_Impl.this.mCallbacks != null) {
               int _size = TifDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)TifDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
               }
            }

         }

         // Only forwards the event to the registered callbacks, and does nothing when there are
         // none.
         public void onCreate(SupportSQLiteDatabase db) {
            if (TifDatabase_Impl.this.mCallbacks != null) {
               int _size = TifDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)TifDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
               }
            }

         }

         public void onOpen(SupportSQLiteDatabase db) {
            // The field mDatabase is assigned and internalInitInvalidationTracker() runs before any callback, so every callback runs
            // after both steps.
            TifDatabase_Impl.this.mDatabase = db;
            TifDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (TifDatabase_Impl.this.mCallbacks != null) {
               int _size = TifDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)TifDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
               }
            }

         }

         // Left empty: nothing runs before a migration.
         public void onPreMigrate(SupportSQLiteDatabase db) {
         }

         public void onPostMigrate(SupportSQLiteDatabase db) {
            // Removes full-text-search sync triggers from the database once migration has
            // finished.
            androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
         }

         // Compares the expected table schemas with the ones found in the database
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // In each Column the third argument marks it NOT NULL and the fourth gives its
            // position in the primary key: 1 for `id` and 0 for the columns outside the key.
            HashMap<String, androidx.room.util.TableInfo.Column> _columnsTifChannels = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
            _columnsTifChannels.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
            _columnsTifChannels.put("packageName", new androidx.room.util.TableInfo.Column("packageName", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("displayNumber", new androidx.room.util.TableInfo.Column("displayNumber", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("displayName", new androidx.room.util.TableInfo.Column("displayName", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("channelLogo", new androidx.room.util.TableInfo.Column("channelLogo", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("appLinkIntentUri", new androidx.room.util.TableInfo.Column("appLinkIntentUri", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("urlLive", new androidx.room.util.TableInfo.Column("urlLive", "TEXT", true, 0, (String)null, 1));
            // Both sets are empty, so the table is expected to have no foreign keys and no
            // indices. Any index present on the real table makes the equals() below fail.
            HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTifChannels = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
            HashSet<androidx.room.util.TableInfo.Index> _indicesTifChannels = new HashSet<androidx.room.util.TableInfo.Index>(0);
            androidx.room.util.TableInfo _infoTifChannels = new androidx.room.util.TableInfo("tifChannels", _columnsTifChannels, _foreignKeysTifChannels, _indicesTifChannels);
            // Reads the schema that the table on disk actually has, so the two schemas can be
            // compared.
            androidx.room.util.TableInfo _existingTifChannels = androidx.room.util.TableInfo.read(db, "tifChannels");
            // After a mismatch here the method returns at once, so `tifProgram` is only checked
            // once `tifChannels` matches. The message shows the expected schema and the schema
            // found.
            if (!_infoTifChannels.equals(_existingTifChannels)) {
               return new RoomOpenHelper.ValidationResult(false, "tifChannels(com.velrilix.atresplayercore.data.database.tif.TIFChannelDBEntity).\n Expected:\n" + _infoTifChannels + "\n Found:\n" + _existingTifChannels);
            } else {
               HashMap<String, androidx.room.util.TableInfo.Column> _columnsTifProgram = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
               _columnsTifProgram.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, (String)null, 1));
               _columnsTifProgram.put("channelId", new androidx.room.util.TableInfo.Column("channelId", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("startTimeUtcMillis", new androidx.room.util.TableInfo.Column("startTimeUtcMillis", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("endTimeUtcMillis", new androidx.room.util.TableInfo.Column("endTimeUtcMillis", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("posterArtUri", new androidx.room.util.TableInfo.Column("posterArtUri", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("thumbnailUri", new androidx.room.util.TableInfo.Column("thumbnailUri", "TEXT", true, 0, (String)null, 1));
               HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTifProgram = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
               HashSet<androidx.room.util.TableInfo.Index> _indicesTifProgram = new HashSet<androidx.room.util.TableInfo.Index>(0);
               androidx.room.util.TableInfo _infoTifProgram = new androidx.room.util.TableInfo("tifProgram", _columnsTifProgram, _foreignKeysTifProgram, _indicesTifProgram);
               androidx.room.util.TableInfo _existingTifProgram = androidx.room.util.TableInfo.read(db, "tifProgram");
               if (!_infoTifProgram.equals(_existingTifProgram)) {
                  return new RoomOpenHelper.ValidationResult(false, "tifProgram(com.velrilix.atresplayercore.data.database.tif.TIFProgramDBEntity).\n Expected:\n" + _infoTifProgram + "\n Found:\n" + _existingTifProgram);
               } else {
                  // Reached only when both tables match their expected schemas, and the null means
                  // no message.
                  return new RoomOpenHelper.ValidationResult(true, (String)null);
               }
            }
         }
      }, "cc1831638f1cd43d8f136657cb7f5bfe", "153490e328b5b4986e58ee5131dec3e8");
      // Name and context come from the configuration that Room passed in. The callback is the open
      // helper built above, so every lifecycle event reaches the delegate.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      // The SQLite helper comes from the factory held in the configuration, so whoever builds that
      // configuration chooses the implementation.
      return config.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // Both maps are empty: neither table has FTS shadow tables and no views depend on them.
      HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      // These must be the two tables created in createAllTables(). A table added there but not here is left out
      // of this list.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tifChannels", "tifProgram");
   }

   @Override
   public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
      // Calling asList() with no arguments gives an empty list, so no automatic migrations are
      // declared.
      return Arrays.asList();
   }

   @Override
   public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Maps the DAO interface to the converter list that TifDaoImpl reports, so Room can check
      // those converters before the DAO is used.
      Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      _typeConvertersMap.put(ChannelDataSource.class, TifDaoImpl.getRequiredConverters());
      return _typeConvertersMap;
   }

   @Override
   public ChannelDataSource getTifDao() {
      // The fast path skips the lock once the DAO exists, which means every call after the first.
      if (this.tifDao != null) {
         return this.tifDao;
      } else {
         synchronized(this) {
            // Checked again under the lock because two threads can both see null above. Only the
            // first one to enter creates the DAO, and the second returns that same instance.
            if (this.tifDao == null) {
               this.tifDao = new TifDaoImpl(this);
            }

            return this.tifDao;
         }
      }
   }
}
