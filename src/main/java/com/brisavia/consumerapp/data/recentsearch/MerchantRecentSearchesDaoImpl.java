/*
 * Keeps recent searches in the MerchantRecentSearches table through Room, serving the
 * RecentSearchStore interface with RecentSearchDto rows. Statement objects are prepared once in
 * the constructor against a single database, and writes run in transactions that commit only on
 * success. getRecentSearches hands back a Single that queries the whole table each time it is
 * subscribed.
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

public class MerchantRecentSearchesDaoImpl implements RecentSearchStore {
    /**
     * One database backs every statement and transaction in this class.
     */
    private final RoomDatabase __db;

    /**
     * An INSERT OR REPLACE statement reused across inserts: a row clashing on a key constraint is
     * replaced rather than failing the insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfRecentSearchDto;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecentSearchDto;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Reusable statement for deleteOlderThan; acquire takes it and release returns it for the next
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOlder;

    public MerchantRecentSearchesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentSearchDto = new EntityInsertionAdapter<RecentSearchDto>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MerchantRecentSearches`(`recentSearchHashCode`,`recentSearch`,`lastUpdate`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSearchDto value) {
                stmt.bindLong(1, value.getRecentSearchHashCode());
                // bindString rejects null, so a missing search text goes in as SQL NULL and comes
                // back from getString as null.
                if (value.getRecentSearch() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRecentSearch());
                }
                stmt.bindLong(3, value.getLastUpdate());
            }
        };
        this.__deletionAdapterOfRecentSearchDto = new EntityDeletionOrUpdateAdapter<RecentSearchDto>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MerchantRecentSearches` WHERE `recentSearchHashCode` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSearchDto value) {
                stmt.bindLong(1, value.getRecentSearchHashCode());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MerchantRecentSearches";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOlder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MerchantRecentSearches WHERE lastUpdate = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertRecentSearch(final RecentSearchDto recent) {
        // The insert commits only when setTransactionSuccessful is reached; an exception skips it,
        // and endTransaction discards the write.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecentSearchDto.insert(recent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteOlderThan(final long threshold) {
        // The statement is taken before the transaction and released last in finally, so it is
        // returned even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlder.acquire();
        __db.beginTransaction();
        try {
            // Rows are matched on lastUpdate equal to threshold: threshold 500 removes rows
            // stamped 500 and leaves rows stamped 499 and 501.
            _stmt.bindLong(1, threshold);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOlder.release(_stmt);
        }
    }

    @Override
    public Single<List<RecentSearchDto>> getRecentSearches() {
        final String _sql = "SELECT * FROM MerchantRecentSearches";
        // Deferred: the query runs once per subscription on the subscribing thread, and errors are
        // delivered through onError.
        return Single.fromCallable(new Callable<List<RecentSearchDto>>() {
            @Override
            public List<RecentSearchDto> call() throws Exception {
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Indices are resolved by column name once, before iterating; a missing column
                    // throws IllegalArgumentException.
                    final int _cursorIndexOfRecentSearchHashCode = _cursor.getColumnIndexOrThrow("recentSearchHashCode");
                    final int _cursorIndexOfRecentSearch = _cursor.getColumnIndexOrThrow("recentSearch");
                    final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("lastUpdate");
                    // Pre-sized to the row count; when there are no rows, an empty list is
                    // emitted.
                    final List<RecentSearchDto> _result = new ArrayList<RecentSearchDto>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final RecentSearchDto _item;
                        final int _tmpRecentSearchHashCode;
                        // Read with getInt, although the value was written with bindLong.
                        _tmpRecentSearchHashCode = _cursor.getInt(_cursorIndexOfRecentSearchHashCode);
                        final String _tmpRecentSearch;
                        _tmpRecentSearch = _cursor.getString(_cursorIndexOfRecentSearch);
                        final long _tmpLastUpdate;
                        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                        _item = new RecentSearchDto(_tmpRecentSearchHashCode,_tmpRecentSearch,_tmpLastUpdate);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Both the cursor and the pooled query are freed in finally, even if building
                    // a row fails.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
