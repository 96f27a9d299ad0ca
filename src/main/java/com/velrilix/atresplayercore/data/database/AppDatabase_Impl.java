/*
 * Implements the Room database for eight tables. It lazily creates one shared instance of each of
 * four DAOs, names the tables the invalidation tracker watches, and builds the SQLite open helper.
 * The helper's delegate creates, drops and validates the schema at version 9, and writes an
 * identity hash into room_master_table that RoomOpenHelper checks on open. Validation rebuilds the
 * expected TableInfo of each table in a fixed order, compares it with what the file reports, and
 * stops at the first mismatch. Converter classes needed per class are reported in a map.
 */
package com.velrilix.atresplayercore.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each DAO field starts null and is filled at most once by its getter; volatile makes a write done
 * inside the lock visible to the unlocked fast-path read on other threads.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile ChannelDao channelPropertyDao;
    private volatile PurchaseDao purchasesDao;
    private volatile NotificationDao cachedNotificationDao;
    private volatile UserAlertDao cachedUserAlertDao;

    /**
     * Returns the channel DAO through double-checked locking. The unlocked read serves every call
     * after the first. The second null check inside the lock stops two threads that both missed
     * the fast path from each building a ChannelPropertyDaoImpl. Example: threads A and B both see
     * null; A enters the lock and creates the instance; B then enters, finds it set and returns
     * A's object.
     */
    @Override
    public ChannelDao channelDao() {
            if (this.channelPropertyDao != null) return this.channelPropertyDao;
        synchronized (this) {
            if (this.channelPropertyDao == null) {
                channelPropertyDao = new ChannelPropertyDaoImpl(this);
            }
            return channelPropertyDao;
        }
    }

    /**
     * Same lazy, locked pattern as channelDao, creating a NotificationDaoImpl bound to this
     * database on first use. The lock is this instance and is shared by all four getters, so first
     * calls to different getters briefly wait on each other.
     */
    @Override
    public NotificationDao notificationDao() {
            if (this.cachedNotificationDao != null) return this.cachedNotificationDao;
        synchronized (this) {
            if (this.cachedNotificationDao == null) {
                cachedNotificationDao = new NotificationDaoImpl(this);
            }
            return cachedNotificationDao;
        }
    }

    /**
     * Lazily builds the PurchaseDaoImpl once and returns that same object on every later call.
     */
    @Override
    public PurchaseDao purchaseDao() {
            if (this.purchasesDao != null) return this.purchasesDao;
        synchronized (this) {
            if (this.purchasesDao == null) {
                purchasesDao = new PurchaseDaoImpl(this);
            }
            return purchasesDao;
        }
    }

    /**
     * Lazily builds the UserAlertDaoImpl once under the shared lock; later calls skip the lock
     * entirely.
     */
    @Override
    public UserAlertDao userAlertDao() {
            if (this.cachedUserAlertDao != null) return this.cachedUserAlertDao;
        synchronized (this) {
            if (this.cachedUserAlertDao == null) {
                cachedUserAlertDao = new UserAlertDaoImpl(this);
            }
            return cachedUserAlertDao;
        }
    }

    /**
     * Registers all eight table names with the invalidation tracker, so observers of a table can
     * be told when it changes. There are no shadow tables or views, so both maps stay empty.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Each name here has to match a table created in createAllTables, since the tracker refers
        // to tables only by these names.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "keyvaluestring","keyvalueint","keyvaluelong","channelproperty","purchases","following","notifications","userAlert");
    }

    /**
     * Wraps the schema callbacks in a RoomOpenHelper and hands it to the configured SQLite helper
     * factory. The returned helper opens the named database file and routes create, migrate and
     * open events through the delegate below.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 9 is the schema version. The two trailing strings are the identity hash, which
        // must equal the one inserted into room_master_table in createAllTables, and a legacy hash
        // that RoomOpenHelper also accepts when checking an existing file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS turns each statement into a no-op for a table already present, so
                // running this on a partly built file does not fail. The three key-value tables
                // share one shape: a text key as primary key and one non-null value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `keyvaluestring` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `keyvalueint` (`key` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `keyvaluelong` (`key` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // Only id is NOT NULL here; the other twelve columns accept null, matching the
                // notNull false flags in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `channelproperty` (`id` TEXT NOT NULL, `title` TEXT, `color` TEXT, `imageURL` TEXT, `whiteImageURL` TEXT, `miniImageURL` TEXT, `dogImageURL` TEXT, `eventId` TEXT, `adobeEventName` TEXT, `main` INTEGER, `kidz` INTEGER, `iconShadow` TEXT, `iconClear` TEXT, PRIMARY KEY(`id`))");
                // purchases, following and notifications are keyed per user. The composite key
                // (user, id) lets the same id be stored once for each user, and inserting an
                // existing pair conflicts instead of adding a duplicate row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`user` TEXT NOT NULL, `id` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, `name` TEXT NOT NULL, `periodFrequency` INTEGER NOT NULL, `periodType` TEXT NOT NULL, `features` TEXT NOT NULL, `fields` TEXT NOT NULL, PRIMARY KEY(`user`, `id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `following` (`user` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`user`, `id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`user` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `url` TEXT NOT NULL, `image` TEXT NOT NULL, `startDate` TEXT NOT NULL, PRIMARY KEY(`user`, `id`))");
                // userAlert's key spans five columns, so two alerts are distinct whenever any of
                // userId, type, cause, startDate or endDate differs. url and displayedDate are
                // outside the key, and displayedDate is the only nullable column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `userAlert` (`userId` TEXT NOT NULL, `type` TEXT NOT NULL, `cause` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `url` TEXT NOT NULL, `displayedDate` TEXT, PRIMARY KEY(`userId`, `type`, `cause`, `startDate`, `endDate`))");
                // room_master_table holds the identity hash. INSERT OR REPLACE with a fixed id
                // keeps a single row that is overwritten, not appended, when this runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ed131c917b072297a24f61747982c5a')");
            }

            // Drops the eight entity tables, but not room_master_table, and then tells each
            // registered callback about the destructive migration. The drop list has to mirror
            // createAllTables so no table from the old schema is left behind.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `keyvaluestring`");
                _db.execSQL("DROP TABLE IF EXISTS `keyvalueint`");
                _db.execSQL("DROP TABLE IF EXISTS `keyvaluelong`");
                _db.execSQL("DROP TABLE IF EXISTS `channelproperty`");
                _db.execSQL("DROP TABLE IF EXISTS `purchases`");
                _db.execSQL("DROP TABLE IF EXISTS `following`");
                _db.execSQL("DROP TABLE IF EXISTS `notifications`");
                _db.execSQL("DROP TABLE IF EXISTS `userAlert`");
                // mCallbacks is checked for null before every loop, and its size is read once;
                // callbacks run in list order.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new database and only forwards to the registered
            // callbacks in list order.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs each time the database is opened.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and the invalidation tracker initialised before any
                // callback runs, so callbacks run only after this instance holds the open database
                // and its tracker is set up.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Does nothing once migration steps finish.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Drops Room's FTS content-sync triggers before any migration step runs;
            // createAllTables creates no FTS table in this schema.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each table on disk with the schema expected here, in the order
            // keyvaluestring, keyvalueint, keyvaluelong, channelproperty, purchases, following,
            // notifications, userAlert. Returns a failed result for the first table that differs,
            // naming the table and its entity class and printing both the expected and the found
            // TableInfo.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Every expected table is built from a column map plus empty foreign-key and index
                // sets; no table expects either.
                final HashMap<String, TableInfo.Column> _columnsKeyValueString = new HashMap<String, TableInfo.Column>(2);
                // Column arguments are name, SQL type, notNull flag, primary-key position, default
                // value and origin. Position 0 means the column is not in the key, and 1 here
                // makes key the sole primary-key column.
                _columnsKeyValueString.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsKeyValueString.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKeyValueString = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKeyValueString = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKeyValueString = new TableInfo("keyvaluestring", _columnsKeyValueString, _foreignKeysKeyValueString, _indicesKeyValueString);
                final TableInfo _existingKeyValueString = TableInfo.read(_db, "keyvaluestring");
                // TableInfo.read describes the table as it exists in the file. A missing table, or
                // any column differing in type affinity, nullability or key position, makes equals
                // false.
                if (!_infoKeyValueString.equals(_existingKeyValueString)) {
                    // The message names the table with its entity class in parentheses, then gives
                    // the expected and found descriptions on separate lines.
                    return new RoomOpenHelper.ValidationResult(false, "keyvaluestring(com.velrilix.atresplayercore.data.database.KeyValueStringDBEntity).\n"
                            + " Expected:\n" + _infoKeyValueString + "\n"
                            + " Found:\n" + _existingKeyValueString);
                }
                final HashMap<String, TableInfo.Column> _columnsKeyValueInt = new HashMap<String, TableInfo.Column>(2);
                _columnsKeyValueInt.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsKeyValueInt.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKeyValueInt = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKeyValueInt = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKeyValueInt = new TableInfo("keyvalueint", _columnsKeyValueInt, _foreignKeysKeyValueInt, _indicesKeyValueInt);
                final TableInfo _existingKeyValueInt = TableInfo.read(_db, "keyvalueint");
                if (!_infoKeyValueInt.equals(_existingKeyValueInt)) {
                    return new RoomOpenHelper.ValidationResult(false, "keyvalueint(com.velrilix.atresplayercore.data.database.KeyValueIntDBEntity).\n"
                            + " Expected:\n" + _infoKeyValueInt + "\n"
                            + " Found:\n" + _existingKeyValueInt);
                }
                final HashMap<String, TableInfo.Column> _columnsKeyValueLong = new HashMap<String, TableInfo.Column>(2);
                _columnsKeyValueLong.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                _columnsKeyValueLong.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKeyValueLong = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKeyValueLong = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKeyValueLong = new TableInfo("keyvaluelong", _columnsKeyValueLong, _foreignKeysKeyValueLong, _indicesKeyValueLong);
                final TableInfo _existingKeyValueLong = TableInfo.read(_db, "keyvaluelong");
                if (!_infoKeyValueLong.equals(_existingKeyValueLong)) {
                    return new RoomOpenHelper.ValidationResult(false, "keyvaluelong(com.velrilix.atresplayercore.data.database.KeyValueLongDBEntity).\n"
                            + " Expected:\n" + _infoKeyValueLong + "\n"
                            + " Found:\n" + _existingKeyValueLong);
                }
                // The map holds all thirteen columns. Its nullability flags must agree with the
                // CREATE TABLE statement, or a file created by createAllTables would fail its own
                // validation.
                final HashMap<String, TableInfo.Column> _columnsChannelProperty = new HashMap<String, TableInfo.Column>(13);
                _columnsChannelProperty.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsChannelProperty.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("imageURL", new TableInfo.Column("imageURL", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("whiteImageURL", new TableInfo.Column("whiteImageURL", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("miniImageURL", new TableInfo.Column("miniImageURL", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("dogImageURL", new TableInfo.Column("dogImageURL", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("adobeEventName", new TableInfo.Column("adobeEventName", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("main", new TableInfo.Column("main", "INTEGER", false, 0, null, 1));
                _columnsChannelProperty.put("kidz", new TableInfo.Column("kidz", "INTEGER", false, 0, null, 1));
                _columnsChannelProperty.put("iconShadow", new TableInfo.Column("iconShadow", "TEXT", false, 0, null, 1));
                _columnsChannelProperty.put("iconClear", new TableInfo.Column("iconClear", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannelProperty = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChannelProperty = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChannelProperty = new TableInfo("channelproperty", _columnsChannelProperty, _foreignKeysChannelProperty, _indicesChannelProperty);
                final TableInfo _existingChannelProperty = TableInfo.read(_db, "channelproperty");
                if (!_infoChannelProperty.equals(_existingChannelProperty)) {
                    return new RoomOpenHelper.ValidationResult(false, "channelproperty(com.velrilix.atresplayercore.data.database.ChannelPropertyDBEntity).\n"
                            + " Expected:\n" + _infoChannelProperty + "\n"
                            + " Found:\n" + _existingChannelProperty);
                }
                final HashMap<String, TableInfo.Column> _columnsPurchases = new HashMap<String, TableInfo.Column>(8);
                // Composite keys are numbered in declared order: user is position 1 and id
                // position 2, matching PRIMARY KEY(user, id). Swapping the numbers would make
                // files created by createAllTables fail validation.
                _columnsPurchases.put("user", new TableInfo.Column("user", "TEXT", true, 1, null, 1));
                _columnsPurchases.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
                _columnsPurchases.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, 1));
                _columnsPurchases.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsPurchases.put("periodFrequency", new TableInfo.Column("periodFrequency", "INTEGER", true, 0, null, 1));
                _columnsPurchases.put("periodType", new TableInfo.Column("periodType", "TEXT", true, 0, null, 1));
                _columnsPurchases.put("features", new TableInfo.Column("features", "TEXT", true, 0, null, 1));
                _columnsPurchases.put("fields", new TableInfo.Column("fields", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchases = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchases = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchases = new TableInfo("purchases", _columnsPurchases, _foreignKeysPurchases, _indicesPurchases);
                final TableInfo _existingPurchases = TableInfo.read(_db, "purchases");
                if (!_infoPurchases.equals(_existingPurchases)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchases(com.velrilix.atresplayercore.data.database.PurchasesPackageDBEntity).\n"
                            + " Expected:\n" + _infoPurchases + "\n"
                            + " Found:\n" + _existingPurchases);
                }
                final HashMap<String, TableInfo.Column> _columnsFollowing = new HashMap<String, TableInfo.Column>(2);
                _columnsFollowing.put("user", new TableInfo.Column("user", "TEXT", true, 1, null, 1));
                _columnsFollowing.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFollowing = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFollowing = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFollowing = new TableInfo("following", _columnsFollowing, _foreignKeysFollowing, _indicesFollowing);
                final TableInfo _existingFollowing = TableInfo.read(_db, "following");
                if (!_infoFollowing.equals(_existingFollowing)) {
                    return new RoomOpenHelper.ValidationResult(false, "following(com.velrilix.atresplayercore.data.database.FollowingDBEntity).\n"
                            + " Expected:\n" + _infoFollowing + "\n"
                            + " Found:\n" + _existingFollowing);
                }
                final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(7);
                _columnsNotifications.put("user", new TableInfo.Column("user", "TEXT", true, 1, null, 1));
                _columnsNotifications.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, 1));
                _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
                final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
                if (!_infoNotifications.equals(_existingNotifications)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifications(com.velrilix.atresplayercore.data.database.NotificationDBEntity).\n"
                            + " Expected:\n" + _infoNotifications + "\n"
                            + " Found:\n" + _existingNotifications);
                }
                // Positions 1 to 5 trace the five-column key: userId 1, type 2, cause 3, startDate
                // 4, endDate 5. url and displayedDate take 0 as non-key columns.
                final HashMap<String, TableInfo.Column> _columnsUserAlert = new HashMap<String, TableInfo.Column>(7);
                _columnsUserAlert.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsUserAlert.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, 1));
                _columnsUserAlert.put("cause", new TableInfo.Column("cause", "TEXT", true, 3, null, 1));
                _columnsUserAlert.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 4, null, 1));
                _columnsUserAlert.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 5, null, 1));
                _columnsUserAlert.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsUserAlert.put("displayedDate", new TableInfo.Column("displayedDate", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserAlert = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserAlert = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserAlert = new TableInfo("userAlert", _columnsUserAlert, _foreignKeysUserAlert, _indicesUserAlert);
                final TableInfo _existingUserAlert = TableInfo.read(_db, "userAlert");
                if (!_infoUserAlert.equals(_existingUserAlert)) {
                    return new RoomOpenHelper.ValidationResult(false, "userAlert(com.velrilix.atresplayercore.data.database.UserAlertDBEntity).\n"
                            + " Expected:\n" + _infoUserAlert + "\n"
                            + " Found:\n" + _existingUserAlert);
                }
                // Reached only when all eight tables matched; a valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3ed131c917b072297a24f61747982c5a", "c117b0fb2d35fe808fdb648aca8a752b");
        // The SQLite configuration takes the context and file name from Room's
        // DatabaseConfiguration and installs the RoomOpenHelper as its callback, so the factory's
        // helper invokes the delegate methods above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * No auto-migrations are defined, so the supplied spec map is ignored and an empty list is
     * returned.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<Object>, Object> autoMigrationSpecs) {
        return Arrays.asList();
    }

    /**
     * Returns a new empty set on each call, as no auto-migration needs a spec class.
     */
    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each class to the converter classes returned by the paired getRequiredConverters call;
     * a new map is built on every call.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DatabaseMarker.class, NotificationConverters.getRequiredConverters());
        _typeConvertersMap.put(ChannelDao.class, ChannelPropertyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PurchaseDao.class, PurchaseDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DatabaseTag.class, ChannelPropertyConverters.getRequiredConverters());
        _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UserAlertDao.class, UserAlertDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
