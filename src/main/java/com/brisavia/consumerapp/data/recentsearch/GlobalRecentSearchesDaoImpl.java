/*
 * Keeps recent searches in the GlobalRecentSearches table through Room. The constructor prepares
 * statement objects against one shared database, and each write runs inside a transaction that
 * commits only if its statement succeeds. getRecentSearches returns a Single that runs the SELECT
 * on subscription and maps each row into a RecentSearchEntity.
 */
package com.brisavia.consumerapp.data.recentsearch;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are raw types, so calls such as insert(recent) are unchecked; this suppresses
 * those warnings.
 */
@SuppressWarnings("unchecked")
public class GlobalRecentSearchesDaoImpl implements RecentSearchDao {
    private final RoomDatabase __db;

    /**
     * Reused for every insert; OR REPLACE means a row that clashes on a key constraint is
     * overwritten instead of making the insert fail.
     */
    private final EntityInsertionAdapter __insertionAdapterOfRecentSearchEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecentSearchEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Shared statement for deleteOlderThan, handed out by acquire and given back by release so the
     * compiled query is reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

    public GlobalRecentSearchesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentSearchEntity = new EntityInsertionAdapter<RecentSearchEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `GlobalRecentSearches`(`recentSearchHashCode`,`recentSearch`,`lastUpdate`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
                stmt.bindLong(1, value.getRecentSearchHashCode());
                // A null search text is bound as SQL NULL because bindString does not accept null;
                // getString later reads it back as null.
                if (value.getRecentSearch() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRecentSearch());
                }
                stmt.bindLong(3, value.getLastUpdate());
            }
        };
        this.__deletionAdapterOfRecentSearchEntity = new EntityDeletionOrUpdateAdapter<RecentSearchEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `GlobalRecentSearches` WHERE `recentSearchHashCode` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
                stmt.bindLong(1, value.getRecentSearchHashCode());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM GlobalRecentSearches";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM GlobalRecentSearches WHERE lastUpdate = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertRecentSearch(final RecentSearchEntity recent) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecentSearchEntity.insert(recent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOlderThan(final long threshold) {
        // Acquired outside the try and released in finally after the transaction ends, so the
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlder.acquire();
        __db.beginTransaction();
        try {
            // The query matches lastUpdate by equality: with threshold 1000, a row stamped 1000 is
            // deleted while rows stamped 999 or 1001 stay.
            _stmt.bindLong(1, threshold);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOlder.release(_stmt);
        }
    }

    @Override
    public Single<List<RecentSearchEntity>> getRecentSearches() {
        final String _sql = "SELECT * FROM GlobalRecentSearches";
        // Nothing runs until subscription; each subscriber re-runs the query on the thread it
        // subscribes on, and any exception reaches it as onError.
        return Single.fromCallable(new Callable<List<RecentSearchEntity>>() {
            @Override
            public List<RecentSearchEntity> call() throws Exception {
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indices are looked up by name once, before the loop; a missing column
                    // throws IllegalArgumentException.
                    final int _cursorIndexOfRecentSearchHashCode = _cursor.getColumnIndexOrThrow("recentSearchHashCode");
                    final int _cursorIndexOfRecentSearch = _cursor.getColumnIndexOrThrow("recentSearch");
                    final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("lastUpdate");
                    // Sized to the row count; an empty table yields an empty list rather than an
                    // error.
                    final List<RecentSearchEntity> _result = new ArrayList<RecentSearchEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final RecentSearchEntity _item;
                        final int _tmpRecentSearchHashCode;
                        _tmpRecentSearchHashCode = _cursor.getInt(_cursorIndexOfRecentSearchHashCode);
                        final String _tmpRecentSearch;
                        _tmpRecentSearch = _cursor.getString(_cursorIndexOfRecentSearch);
                        final long _tmpLastUpdate;
                        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                        _item = new RecentSearchEntity(_tmpRecentSearchHashCode,_tmpRecentSearch,_tmpLastUpdate);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query in finally frees both even if
                    // mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
