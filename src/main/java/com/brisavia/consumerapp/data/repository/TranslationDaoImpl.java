/*
 * Stores and reads TranslationsInfo rows, each a project name with a last-update date, in the
 * translations table through Room. Writes run in an explicit transaction and replace any
 * conflicting row. Reads return a Single that queries only when subscribed and errors when nothing
 * matches. Dates cross the database boundary as longs through DateConverter.
 */
package com.brisavia.consumerapp.data.repository;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.brisavia.consumerapp.data.base.local.converter.DateConverter;

import io.reactivex.Single;

import java.util.Date;
import java.util.concurrent.Callable;

public class TranslationDaoImpl implements TranslationsInfoStore {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<TranslationsInfo> insertionAdapter;

  public TranslationDaoImpl(RoomDatabase database) {
    this.database = database;
    // The adapter compiles the INSERT OR REPLACE from createQuery and fills it per entity through
    // bind.
    this.insertionAdapter = new EntityInsertionAdapter<TranslationsInfo>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `translations`(`projectName`,`lastUpdate`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationsInfo value) {
        // A null project name is bound as SQL NULL instead of going through bindString.
        if (value.getProjectName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProjectName());
        }
        stmt.bindLong(2, DateConverter.toTimestamp(value.getLastUpdate()));
      }
    };
  }

  @Override
  public void saveTranslationsInfo(TranslationsInfo translationsInfo) {
    // The insert is committed only when setTransactionSuccessful is reached; if insert throws,
    // endTransaction in the finally block rolls it back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(translationsInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<TranslationsInfo> getTranslationsInfo(final String projectName) {
    final String _sql = "SELECT * FROM translations WHERE projectName LIKE ?";
    // fromCallable defers the query until subscription, so each subscriber runs it again on the
    // thread it subscribes on.
    return Single.fromCallable(new Callable<TranslationsInfo>() {
      @Override
      public TranslationsInfo call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // LIKE against NULL matches no row, so a null projectName always ends in
        // EmptyResultSetException.
        if (projectName == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, projectName);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
          final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("lastUpdate");
          final TranslationsInfo _result;
          // Only the first row is read, even if the pattern matches several.
          if(_cursor.moveToFirst()) {
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            final Date _tmpLastUpdate;
            final Long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfLastUpdate);
            _tmpLastUpdate = DateConverter.toDate(_tmp);
            _result = new TranslationsInfo(_tmpProjectName,_tmpLastUpdate);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
          // release hands the statement back to RoomSQLiteQuery's pool, so it must not be touched
          // afterwards.
          _statement.release();
        }
      }
    });
  }
}
