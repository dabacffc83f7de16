/*
 * Stores and lists RequestFormUserInfoData rows in the RequestForm table through one RoomDatabase.
 * saveUserForm runs an insert-or-replace adapter inside a transaction, so a row that conflicts on
 * a key constraint is overwritten, and a failed insert is rolled back. getUserForms wraps a query
 * of every row in a Single that reads the database only when subscribed, once per subscriber.
 */
package com.brisavia.consumerapp.data.database.requestform;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RequestFormDaoImpl implements UserFormDataSource {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRequestFormUserInfoData;

  public RequestFormDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRequestFormUserInfoData = new EntityInsertionAdapter<RequestFormUserInfoData>(__db) {
      @Override
      public String createQuery() {
        // Null id or userInfo values are bound as SQL NULL; bind positions 1 and 2 match the
        // column list here.
        return "INSERT OR REPLACE INTO `RequestForm`(`id`,`userInfo`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestFormUserInfoData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserInfo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserInfo());
        }
      }
    };
  }

  @Override
  public void saveUserForm(final RequestFormUserInfoData userForm) {
    // The transaction commits only if insert returns; on an exception endTransaction rolls it back
    // and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestFormUserInfoData.insert(userForm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<RequestFormUserInfoData>> getUserForms() {
    return Single.fromCallable(new Callable<List<RequestFormUserInfoData>>() {
      @Override
      public List<RequestFormUserInfoData> call() throws Exception {
        // With no ORDER BY, SQLite decides the row order; an empty table yields an empty list,
        // since the list built below is never null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestForm", 0);
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserInfo = _cursor.getColumnIndexOrThrow("userInfo");
          final List<RequestFormUserInfoData> _result = new ArrayList<RequestFormUserInfoData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserInfo;
            _tmpUserInfo = _cursor.getString(_cursorIndexOfUserInfo);
            final RequestFormUserInfoData _item;
            _item = new RequestFormUserInfoData(_tmpId,_tmpUserInfo);
            _result.add(_item);
          }
          final List<RequestFormUserInfoData> _finalResult = _result;
          if(_finalResult == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _finalResult;
        } finally {
          // The cursor is closed before the statement goes back to the pool, on success or
          // failure.
          _cursor.close();
          _statement.release();
        }
      }
    });
  }
}
