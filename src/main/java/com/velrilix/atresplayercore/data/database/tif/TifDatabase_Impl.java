package com.velrilix.atresplayercore.data.database.tif;

import androidx.room.n_2;
import androidx.room.t_2;
import androidx.room.v_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import x0.j_2;
import x0.k_2;

import app.tv.epg.ChannelDataSource;
import app.tv.epg.TifDaoImpl;

/**
 * Both tables store every column as NOT NULL TEXT, including the start and end times. The CREATE
 * strings in a() and the column maps in g() must describe exactly the same schema, or the check in
 * g() fails.
 */
public final class TifDatabase_Impl extends TifDatabase {
   /**
    * The field is volatile so that a thread reading tifDao outside the lock sees a fully
    * constructed TifDaoImpl.
    */
   private volatile ChannelDataSource tifDao;

   @Override
   protected k_2 h(final androidx.room.f_2 config) {
      // The first hash literal passed here also appears in the INSERT inside a(). The two must
      // stay identical.
      v_2 _openCallback = new v_2(config, new v_2.b_2(1) {
         public void a(j_2 db) {
            db.F("CREATE TABLE IF NOT EXISTS `tifChannels` (`id` TEXT NOT NULL, `packageName` TEXT NOT NULL, `type` TEXT NOT NULL, `displayNumber` TEXT NOT NULL, `displayName` TEXT NOT NULL, `description` TEXT NOT NULL, `channelLogo` TEXT NOT NULL, `appLinkIntentUri` TEXT NOT NULL, `urlLive` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.F("CREATE TABLE IF NOT EXISTS `tifProgram` (`id` TEXT NOT NULL, `channelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `startTimeUtcMillis` TEXT NOT NULL, `endTimeUtcMillis` TEXT NOT NULL, `posterArtUri` TEXT NOT NULL, `thumbnailUri` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.F("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE on a fixed id keeps a single identity row, however often this step
            // runs.
            db.F("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc1831638f1cd43d8f136657cb7f5bfe')");
         }

         public void b(j_2 db) {
            // Both tables are dropped before the callbacks run, so each callback sees them already
            // gone.
            db.F("DROP TABLE IF EXISTS `tifChannels`");
            db.F("DROP TABLE IF EXISTS `tifProgram`");
            // When h is null, no callbacks run. The size is read once, before the loop starts.
            if (TifDatabase_Impl.this.h != null) {
               int _size = TifDatabase_Impl.this.h.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((t_2.b_2)TifDatabase_Impl.this.h.get(_i)).b(db);
               }
            }

         }

         public void c(j_2 db) {
            if (TifDatabase_Impl.this.h != null) {
               int _size = TifDatabase_Impl.this.h.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((t_2.b_2)TifDatabase_Impl.this.h.get(_i)).a(db);
               }
            }

         }

         public void d(j_2 db) {
            // The field a is assigned and u() runs before any callback, so every callback runs
            // after both steps.
            TifDatabase_Impl.this.a = db;
            TifDatabase_Impl.this.u(db);
            if (TifDatabase_Impl.this.h != null) {
               int _size = TifDatabase_Impl.this.h.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((t_2.b_2)TifDatabase_Impl.this.h.get(_i)).c(db);
               }
            }

         }

         public void e(j_2 db) {
         }

         public void f(j_2 db) {
            v0.b_2.a(db);
         }

         // Compares the expected table schemas with the ones found in the database
         public v_2.c_2 g(j_2 db) {
            HashMap<String, v0.e_2.a_2> _columnsTifChannels = new HashMap<String, v0.e_2.a_2>(9);
            // Only id gets 1 as the fourth argument, and id is the PRIMARY KEY column in the
            // CREATE statement. Every column gets true, and every column is NOT NULL there.
            _columnsTifChannels.put("id", new v0.e_2.a_2("id", "TEXT", true, 1, (String)null, 1));
            _columnsTifChannels.put("packageName", new v0.e_2.a_2("packageName", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("type", new v0.e_2.a_2("type", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("displayNumber", new v0.e_2.a_2("displayNumber", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("displayName", new v0.e_2.a_2("displayName", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("description", new v0.e_2.a_2("description", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("channelLogo", new v0.e_2.a_2("channelLogo", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("appLinkIntentUri", new v0.e_2.a_2("appLinkIntentUri", "TEXT", true, 0, (String)null, 1));
            _columnsTifChannels.put("urlLive", new v0.e_2.a_2("urlLive", "TEXT", true, 0, (String)null, 1));
            // Neither CREATE statement declares foreign keys or indices, and these sets are empty
            // to match.
            HashSet<v0.e_2.c_2> _foreignKeysTifChannels = new HashSet<v0.e_2.c_2>(0);
            HashSet<v0.e_2.e_3> _indicesTifChannels = new HashSet<v0.e_2.e_3>(0);
            v0.e_2 _infoTifChannels = new v0.e_2("tifChannels", _columnsTifChannels, _foreignKeysTifChannels, _indicesTifChannels);
            v0.e_2 _existingTifChannels = v0.e_2.a(db, "tifChannels");
            // The check stops at the first mismatch, so a wrong tifChannels hides any difference
            // in tifProgram. The message names the entity class and prints both the expected and
            // the found schema.
            if (!_infoTifChannels.equals(_existingTifChannels)) {
               return new v_2.c_2(false, "tifChannels(com.velrilix.atresplayercore.data.database.tif.TIFChannelDBEntity).\n Expected:\n" + _infoTifChannels + "\n Found:\n" + _existingTifChannels);
            } else {
               HashMap<String, v0.e_2.a_2> _columnsTifProgram = new HashMap<String, v0.e_2.a_2>(8);
               _columnsTifProgram.put("id", new v0.e_2.a_2("id", "TEXT", true, 1, (String)null, 1));
               _columnsTifProgram.put("channelId", new v0.e_2.a_2("channelId", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("title", new v0.e_2.a_2("title", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("description", new v0.e_2.a_2("description", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("startTimeUtcMillis", new v0.e_2.a_2("startTimeUtcMillis", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("endTimeUtcMillis", new v0.e_2.a_2("endTimeUtcMillis", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("posterArtUri", new v0.e_2.a_2("posterArtUri", "TEXT", true, 0, (String)null, 1));
               _columnsTifProgram.put("thumbnailUri", new v0.e_2.a_2("thumbnailUri", "TEXT", true, 0, (String)null, 1));
               HashSet<v0.e_2.c_2> _foreignKeysTifProgram = new HashSet<v0.e_2.c_2>(0);
               HashSet<v0.e_2.e_3> _indicesTifProgram = new HashSet<v0.e_2.e_3>(0);
               v0.e_2 _infoTifProgram = new v0.e_2("tifProgram", _columnsTifProgram, _foreignKeysTifProgram, _indicesTifProgram);
               v0.e_2 _existingTifProgram = v0.e_2.a(db, "tifProgram");
               if (!_infoTifProgram.equals(_existingTifProgram)) {
                  return new v_2.c_2(false, "tifProgram(com.velrilix.atresplayercore.data.database.tif.TIFProgramDBEntity).\n Expected:\n" + _infoTifProgram + "\n Found:\n" + _existingTifProgram);
               } else {
                  return new v_2.c_2(true, (String)null);
               }
            }
         }
      }, "cc1831638f1cd43d8f136657cb7f5bfe", "153490e328b5b4986e58ee5131dec3e8");
      k_2.b_2 _sqliteConfig = k_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
      return config.c.a(_sqliteConfig);
   }

   @Override
   protected n_2 g() {
      HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      // These must be the two tables created in a(). A table added there but not here is left out
      // of this list.
      return new n_2(this, _shadowTablesMap, _viewTables, "tifChannels", "tifProgram");
   }

   @Override
   public List<u0.a_2> j(Map<Class<Object>, Object> autoMigrationSpecs) {
      return Arrays.asList();
   }

   @Override
   public Set<Class<Object>> o() {
      return new HashSet<Class<Object>>();
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> p() {
      Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      // ChannelDataSource is mapped to the converter list of TifDaoImpl, which is the class that
      // getTifDao() instantiates.
      _typeConvertersMap.put(ChannelDataSource.class, TifDaoImpl.getRequiredConverters());
      return _typeConvertersMap;
   }

   @Override
   public ChannelDataSource getTifDao() {
      // This is double-checked creation. The fast path skips the lock, and the second null check
      // inside synchronized keeps two threads from each creating a TifDaoImpl.
      if (this.tifDao != null) {
         return this.tifDao;
      } else {
         synchronized(this) {
            if (this.tifDao == null) {
               this.tifDao = new TifDaoImpl(this);
            }

            return this.tifDao;
         }
      }
   }
}
