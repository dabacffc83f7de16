/*
 * Implements the Room database over six tables. createOpenHelper supplies a RoomOpenHelper
 * delegate that creates, drops and checks the schema at version 3. createInvalidationTracker
 * registers the same six table names so observers hear about writes, and clearAllTables empties
 * all of them together. Each DAO accessor builds its implementation once per database instance and
 * passes this database to it, so every DAO shares one open helper. onOpen stores the database
 * handle and starts invalidation tracking before any registered callback sees the database.
 */
package com.brisavia.consumerapp.data.base.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.brisavia.consumerapp.data.recentsearch.RecentSearchStore;
import com.brisavia.consumerapp.data.repository.TranslationsInfoStore;
import com.brisavia.consumerapp.data.repository.TranslationDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Holds the TranslationDaoImpl returned by translationsInfoDao. It is volatile so the unlocked
     * first read in the accessor sees an instance fully published by the write inside the lock.
     */
    private volatile TranslationsInfoStore merchantSearchDao;

    /**
     * Holds the DocumentDaoImpl returned by documentDao.
     */
    private volatile com.brisavia.consumerapp.data.database.document.DocumentDataSource documentDao;

    /**
     * Holds the CarLeadCreationDaoImpl returned by carLeadCreationDao.
     */
    private volatile com.brisavia.consumerapp.data.carlead.CarLeadStore carLeadStore;

    /**
     * Holds the GlobalRecentSearchesDaoImpl returned by recentSearchDao.
     */
    private volatile com.brisavia.consumerapp.data.recentsearch.RecentSearchDao carLeadDao;

    /**
     * Holds the MerchantRecentSearchesDaoImpl returned by recentSearchStore.
     */
    private volatile RecentSearchStore translationsDao;

    /**
     * Holds the RequestFormDaoImpl returned by requestFormDao.
     */
    private volatile com.brisavia.consumerapp.data.database.requestform.UserFormDataSource userFormDataSource;

    /**
     * RoomOpenHelper compares the identity hash stored in the file with the one passed as its last
     * argument. When the version changes, it runs the configured migrations and then calls
     * validateMigration before the database is handed out.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 3 is the schema version that is compared with the file's stored version to
        // decide whether migrations run.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            // Runs only when the database file is new. IF NOT EXISTS makes a repeated run
            // harmless.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `translations` (`projectName` TEXT NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`projectName`))");
                // The composite key makes Document rows unique per (carHash, url, type), so one
                // url can appear once for each type under the same carHash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Document` (`carHash` TEXT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`carHash`, `url`, `type`))");
                // Each attribute is flattened into three NOT NULL columns with the suffixes _key,
                // _value and _imageUrl. A row therefore cannot be stored while any of the 21
                // attribute columns is null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CarLeadCreation` (`id` INTEGER NOT NULL, `progressMultiplier` INTEGER NOT NULL, `manufacturer_key` TEXT NOT NULL, `manufacturer_value` TEXT NOT NULL, `manufacturer_imageUrl` TEXT NOT NULL, `model_key` TEXT NOT NULL, `model_value` TEXT NOT NULL, `model_imageUrl` TEXT NOT NULL, `buildDate_key` TEXT NOT NULL, `buildDate_value` TEXT NOT NULL, `buildDate_imageUrl` TEXT NOT NULL, `bodyType_key` TEXT NOT NULL, `bodyType_value` TEXT NOT NULL, `bodyType_imageUrl` TEXT NOT NULL, `variant_key` TEXT NOT NULL, `variant_value` TEXT NOT NULL, `variant_imageUrl` TEXT NOT NULL, `carType_key` TEXT NOT NULL, `carType_value` TEXT NOT NULL, `carType_imageUrl` TEXT NOT NULL, `mileage_key` TEXT NOT NULL, `mileage_value` TEXT NOT NULL, `mileage_imageUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Both recent-search tables share this layout and are keyed on
                // recentSearchHashCode, so two searches with equal hash codes can occupy only one
                // row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GlobalRecentSearches` (`recentSearchHashCode` INTEGER NOT NULL, `recentSearch` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`recentSearchHashCode`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MerchantRecentSearches` (`recentSearchHashCode` INTEGER NOT NULL, `recentSearch` TEXT NOT NULL, `lastUpdate` INTEGER NOT NULL, PRIMARY KEY(`recentSearchHashCode`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RequestForm` (`id` TEXT NOT NULL, `userInfo` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table keeps the identity hash that RoomOpenHelper reads on every
                // open. A stored hash that differs from the constructor argument signals that the
                // schema changed without a version change.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"600926ae6c42c45ebe1851e6e628e6d4\")");
            }

            // Drops the six entity tables but leaves room_master_table in place. createAllTables
            // later overwrites that table's row with INSERT OR REPLACE.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `translations`");
                _db.execSQL("DROP TABLE IF EXISTS `Document`");
                _db.execSQL("DROP TABLE IF EXISTS `CarLeadCreation`");
                _db.execSQL("DROP TABLE IF EXISTS `GlobalRecentSearches`");
                _db.execSQL("DROP TABLE IF EXISTS `MerchantRecentSearches`");
                _db.execSQL("DROP TABLE IF EXISTS `RequestForm`");
            }

            // Forwards creation to registered callbacks in the order they were added. mCallbacks
            // is null when none were added, hence the check.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // mDatabase must be set before the invalidation tracker is initialized on this
            // connection. That way callbacks and later queries run against a database whose
            // changes are already tracked.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Reads each table's real schema with TableInfo.read and compares it with the expected
            // columns, foreign keys and indices. The first mismatch throws with both descriptions,
            // so a faulty migration fails when the database opens rather than at some later query.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTranslations = new HashMap<String, TableInfo.Column>(2);
                // The Column arguments are the name, the declared type, the not-null flag and the
                // position in the primary key, where 0 means not part of the key. Here projectName
                // is the only key column and lastUpdate may be null, matching the CREATE
                // statement.
                _columnsTranslations.put("projectName", new TableInfo.Column("projectName", "TEXT", true, 1));
                _columnsTranslations.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTranslations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTranslations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTranslations = new TableInfo("translations", _columnsTranslations, _foreignKeysTranslations, _indicesTranslations);
                final TableInfo _existingTranslations = TableInfo.read(_db, "translations");
                // TableInfo equality covers the table name, the columns with their types,
                // nullability and key positions, the foreign keys and the indices. A difference in
                // any of these fails the check.
                if (! _infoTranslations.equals(_existingTranslations)) {
                    throw new IllegalStateException("Migration didn't properly handle translations(com.brisavia.consumerapp.data.translations.TranslationsInfo).\n"
                            + " Expected:\n" + _infoTranslations + "\n"
                            + " Found:\n" + _existingTranslations);
                }
                final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(5);
                // Key positions 1, 2 and 3 give carHash, url and type, the same order as the
                // PRIMARY KEY clause. A table keyed in another order would fail the equals check.
                _columnsDocument.put("carHash", new TableInfo.Column("carHash", "TEXT", true, 1));
                _columnsDocument.put("url", new TableInfo.Column("url", "TEXT", true, 2));
                _columnsDocument.put("title", new TableInfo.Column("title", "TEXT", true, 0));
                _columnsDocument.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0));
                _columnsDocument.put("type", new TableInfo.Column("type", "INTEGER", true, 3));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDocument = new TableInfo("Document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
                final TableInfo _existingDocument = TableInfo.read(_db, "Document");
                if (! _infoDocument.equals(_existingDocument)) {
                    throw new IllegalStateException("Migration didn't properly handle Document(com.brisavia.consumerapp.data.database.documents.DocumentData).\n"
                            + " Expected:\n" + _infoDocument + "\n"
                            + " Found:\n" + _existingDocument);
                }
                // The capacity of 23 matches the 23 columns. Every column is NOT NULL, and only id
                // belongs to the key.
                final HashMap<String, TableInfo.Column> _columnsCarLeadCreation = new HashMap<String, TableInfo.Column>(23);
                _columnsCarLeadCreation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCarLeadCreation.put("progressMultiplier", new TableInfo.Column("progressMultiplier", "INTEGER", true, 0));
                _columnsCarLeadCreation.put("manufacturer_key", new TableInfo.Column("manufacturer_key", "TEXT", true, 0));
                _columnsCarLeadCreation.put("manufacturer_value", new TableInfo.Column("manufacturer_value", "TEXT", true, 0));
                _columnsCarLeadCreation.put("manufacturer_imageUrl", new TableInfo.Column("manufacturer_imageUrl", "TEXT", true, 0));
                _columnsCarLeadCreation.put("model_key", new TableInfo.Column("model_key", "TEXT", true, 0));
                _columnsCarLeadCreation.put("model_value", new TableInfo.Column("model_value", "TEXT", true, 0));
                _columnsCarLeadCreation.put("model_imageUrl", new TableInfo.Column("model_imageUrl", "TEXT", true, 0));
                _columnsCarLeadCreation.put("buildDate_key", new TableInfo.Column("buildDate_key", "TEXT", true, 0));
                _columnsCarLeadCreation.put("buildDate_value", new TableInfo.Column("buildDate_value", "TEXT", true, 0));
                _columnsCarLeadCreation.put("buildDate_imageUrl", new TableInfo.Column("buildDate_imageUrl", "TEXT", true, 0));
                _columnsCarLeadCreation.put("bodyType_key", new TableInfo.Column("bodyType_key", "TEXT", true, 0));
                _columnsCarLeadCreation.put("bodyType_value", new TableInfo.Column("bodyType_value", "TEXT", true, 0));
                _columnsCarLeadCreation.put("bodyType_imageUrl", new TableInfo.Column("bodyType_imageUrl", "TEXT", true, 0));
                _columnsCarLeadCreation.put("variant_key", new TableInfo.Column("variant_key", "TEXT", true, 0));
                _columnsCarLeadCreation.put("variant_value", new TableInfo.Column("variant_value", "TEXT", true, 0));
                _columnsCarLeadCreation.put("variant_imageUrl", new TableInfo.Column("variant_imageUrl", "TEXT", true, 0));
                _columnsCarLeadCreation.put("carType_key", new TableInfo.Column("carType_key", "TEXT", true, 0));
                _columnsCarLeadCreation.put("carType_value", new TableInfo.Column("carType_value", "TEXT", true, 0));
                _columnsCarLeadCreation.put("carType_imageUrl", new TableInfo.Column("carType_imageUrl", "TEXT", true, 0));
                _columnsCarLeadCreation.put("mileage_key", new TableInfo.Column("mileage_key", "TEXT", true, 0));
                _columnsCarLeadCreation.put("mileage_value", new TableInfo.Column("mileage_value", "TEXT", true, 0));
                _columnsCarLeadCreation.put("mileage_imageUrl", new TableInfo.Column("mileage_imageUrl", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCarLeadCreation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCarLeadCreation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCarLeadCreation = new TableInfo("CarLeadCreation", _columnsCarLeadCreation, _foreignKeysCarLeadCreation, _indicesCarLeadCreation);
                final TableInfo _existingCarLeadCreation = TableInfo.read(_db, "CarLeadCreation");
                if (! _infoCarLeadCreation.equals(_existingCarLeadCreation)) {
                    throw new IllegalStateException("Migration didn't properly handle CarLeadCreation(com.brisavia.consumerapp.data.dto.carlead.IncompleteCarLeadCreationData).\n"
                            + " Expected:\n" + _infoCarLeadCreation + "\n"
                            + " Found:\n" + _existingCarLeadCreation);
                }
                // GlobalRecentSearches and MerchantRecentSearches are checked with identical
                // expectations. A migration must therefore keep the two layouts in step with each
                // other.
                final HashMap<String, TableInfo.Column> _columnsGlobalRecentSearches = new HashMap<String, TableInfo.Column>(3);
                _columnsGlobalRecentSearches.put("recentSearchHashCode", new TableInfo.Column("recentSearchHashCode", "INTEGER", true, 1));
                _columnsGlobalRecentSearches.put("recentSearch", new TableInfo.Column("recentSearch", "TEXT", true, 0));
                _columnsGlobalRecentSearches.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGlobalRecentSearches = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGlobalRecentSearches = new TableInfo("GlobalRecentSearches", _columnsGlobalRecentSearches, _foreignKeysGlobalRecentSearches, _indicesGlobalRecentSearches);
                final TableInfo _existingGlobalRecentSearches = TableInfo.read(_db, "GlobalRecentSearches");
                if (! _infoGlobalRecentSearches.equals(_existingGlobalRecentSearches)) {
                    throw new IllegalStateException("Migration didn't properly handle GlobalRecentSearches(com.brisavia.consumerapp.data.database.recentsearch.GlobalRecentSearchData).\n"
                            + " Expected:\n" + _infoGlobalRecentSearches + "\n"
                            + " Found:\n" + _existingGlobalRecentSearches);
                }
                final HashMap<String, TableInfo.Column> _columnsMerchantRecentSearches = new HashMap<String, TableInfo.Column>(3);
                _columnsMerchantRecentSearches.put("recentSearchHashCode", new TableInfo.Column("recentSearchHashCode", "INTEGER", true, 1));
                _columnsMerchantRecentSearches.put("recentSearch", new TableInfo.Column("recentSearch", "TEXT", true, 0));
                _columnsMerchantRecentSearches.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMerchantRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMerchantRecentSearches = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMerchantRecentSearches = new TableInfo("MerchantRecentSearches", _columnsMerchantRecentSearches, _foreignKeysMerchantRecentSearches, _indicesMerchantRecentSearches);
                final TableInfo _existingMerchantRecentSearches = TableInfo.read(_db, "MerchantRecentSearches");
                if (! _infoMerchantRecentSearches.equals(_existingMerchantRecentSearches)) {
                    throw new IllegalStateException("Migration didn't properly handle MerchantRecentSearches(com.brisavia.consumerapp.data.database.recentsearch.MerchantRecentSearchData).\n"
                            + " Expected:\n" + _infoMerchantRecentSearches + "\n"
                            + " Found:\n" + _existingMerchantRecentSearches);
                }
                // RequestForm is keyed on a TEXT id rather than an integer. userInfo is also
                // required to be non-null.
                final HashMap<String, TableInfo.Column> _columnsRequestForm = new HashMap<String, TableInfo.Column>(2);
                _columnsRequestForm.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsRequestForm.put("userInfo", new TableInfo.Column("userInfo", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRequestForm = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRequestForm = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRequestForm = new TableInfo("RequestForm", _columnsRequestForm, _foreignKeysRequestForm, _indicesRequestForm);
                final TableInfo _existingRequestForm = TableInfo.read(_db, "RequestForm");
                if (! _infoRequestForm.equals(_existingRequestForm)) {
                    throw new IllegalStateException("Migration didn't properly handle RequestForm(com.brisavia.consumerapp.data.database.forminfo.RequestFormUserInfoData).\n"
                            + " Expected:\n" + _infoRequestForm + "\n"
                            + " Found:\n" + _existingRequestForm);
                }
            }
        }, "600926ae6c42c45ebe1851e6e628e6d4");
        // The configured name selects the database file. With the framework helper, a null name
        // gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration creates the concrete helper. Opening it later
        // triggers the callback methods above.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Every entity table must appear in this list. A table left out would not notify observers
     * when rows change.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "translations","Document","CarLeadCreation","GlobalRecentSearches","MerchantRecentSearches","RequestForm");
    }

    /**
     * Deletes the rows of all six tables inside one transaction. Either all tables are emptied,
     * or, if a DELETE throws, the transaction is ended without being marked successful.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes, the checkpoint and VACUUM
        // all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `translations`");
            _db.execSQL("DELETE FROM `Document`");
            _db.execSQL("DELETE FROM `CarLeadCreation`");
            _db.execSQL("DELETE FROM `GlobalRecentSearches`");
            _db.execSQL("DELETE FROM `MerchantRecentSearches`");
            _db.execSQL("DELETE FROM `RequestForm`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally also runs on failure, when
            // setTransactionSuccessful was never reached.
            super.endTransaction();
            // A full WAL checkpoint moves the deletions into the main database file before it is
            // compacted. The returned cursor is closed at once because only the side effect is
            // needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped while an outer transaction is still open, because SQLite does not
            // allow VACUUM inside a transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Uses double-checked locking. Later calls return the cached DAO from the volatile read
     * without locking. The second null check inside synchronized stops two racing first callers
     * from creating two instances: if threads A and B both see null, A enters the lock and creates
     * the DAO, then B enters, sees it is non-null and returns A's instance.
     */
    @Override
    public TranslationsInfoStore translationsInfoDao() {
        if (merchantSearchDao != null) {
            return merchantSearchDao;
        } else {
            synchronized(this) {
                if(merchantSearchDao == null) {
                    merchantSearchDao = new TranslationDaoImpl(this);
                }
                return merchantSearchDao;
            }
        }
    }

    /**
     * Follows the same lazy, locked creation as translationsInfoDao, caching a DocumentDaoImpl
     * built with this database.
     */
    @Override
    public com.brisavia.consumerapp.data.database.document.DocumentDataSource documentDao() {
        if (documentDao != null) {
            return documentDao;
        } else {
            synchronized(this) {
                if(documentDao == null) {
                    documentDao = new com.brisavia.consumerapp.data.database.document.DocumentDaoImpl(this);
                }
                return documentDao;
            }
        }
    }

    /**
     * Follows the same lazy creation, caching a CarLeadCreationDaoImpl in carLeadStore.
     */
    @Override
    public com.brisavia.consumerapp.data.carlead.CarLeadStore carLeadCreationDao() {
        if (carLeadStore != null) {
            return carLeadStore;
        } else {
            synchronized(this) {
                if(carLeadStore == null) {
                    carLeadStore = new com.brisavia.consumerapp.data.carlead.CarLeadCreationDaoImpl(this);
                }
                return carLeadStore;
            }
        }
    }

    /**
     * Follows the same lazy creation, caching a GlobalRecentSearchesDaoImpl in carLeadDao.
     */
    @Override
    public com.brisavia.consumerapp.data.recentsearch.RecentSearchDao recentSearchDao() {
        if (carLeadDao != null) {
            return carLeadDao;
        } else {
            synchronized(this) {
                if(carLeadDao == null) {
                    carLeadDao = new com.brisavia.consumerapp.data.recentsearch.GlobalRecentSearchesDaoImpl(this);
                }
                return carLeadDao;
            }
        }
    }

    /**
     * Follows the same lazy creation, caching a MerchantRecentSearchesDaoImpl in translationsDao.
     */
    @Override
    public RecentSearchStore recentSearchStore() {
        if (translationsDao != null) {
            return translationsDao;
        } else {
            synchronized(this) {
                if(translationsDao == null) {
                    translationsDao = new com.brisavia.consumerapp.data.recentsearch.MerchantRecentSearchesDaoImpl(this);
                }
                return translationsDao;
            }
        }
    }

    /**
     * Follows the same lazy creation, caching a RequestFormDaoImpl in userFormDataSource.
     */
    @Override
    public com.brisavia.consumerapp.data.database.requestform.UserFormDataSource requestFormDao() {
        if (userFormDataSource != null) {
            return userFormDataSource;
        } else {
            synchronized(this) {
                if(userFormDataSource == null) {
                    userFormDataSource = new com.brisavia.consumerapp.data.database.requestform.RequestFormDaoImpl(this);
                }
                return userFormDataSource;
            }
        }
    }
}
