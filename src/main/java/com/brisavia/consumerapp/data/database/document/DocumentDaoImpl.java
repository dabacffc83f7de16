/*
 * Persists and reads DocumentData rows in the Document table through one RoomDatabase. The
 * constructor builds two statement adapters on that database: an insert that replaces a
 * conflicting row, and an update that finds its row by carHash, url and type. saveDocument and
 * updateDocument each run their adapter inside a transaction, so a throw ends it without marking
 * it successful and the change is rolled back. getDocuments defers its query into a Single, so the
 * database is not touched until subscription, and each subscriber runs the query again.
 */
package com.brisavia.consumerapp.data.database.document;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DocumentDaoImpl implements DocumentDataSource {
  /**
   * Shared by both adapters and by the query in getDocuments; the adapters compile their
   * statements against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDocumentData;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDocumentData;

  public DocumentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Null strings are bound as SQL NULL and isChecked as 1 or 0; the five bind positions follow
    // the column order in the INSERT text, so changing one means changing the other.
    this.__insertionAdapterOfDocumentData = new EntityInsertionAdapter<DocumentData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Document`(`carHash`,`url`,`title`,`isChecked`,`type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentData value) {
        if (value.getCarHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCarHash());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final int _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getType());
      }
    };
    // Positions 1 to 5 fill the SET list and 6 to 8 repeat carHash, url and type from the same
    // object for the WHERE clause, so this update can change only title and isChecked of an
    // existing row. A null carHash or url binds NULL into the WHERE clause, and `= NULL` is never
    // true in SQL, so such a document matches no row.
    this.__updateAdapterOfDocumentData = new EntityDeletionOrUpdateAdapter<DocumentData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Document` SET `carHash` = ?,`url` = ?,`title` = ?,`isChecked` = ?,`type` = ? WHERE `carHash` = ? AND `url` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentData value) {
        if (value.getCarHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCarHash());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final int _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getType());
        if (value.getCarHash() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCarHash());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        stmt.bindLong(8, value.getType());
      }
    };
  }

  @Override
  public void saveDocument(final DocumentData document) {
    // setTransactionSuccessful is reached only if insert returns normally; endTransaction in
    // finally then commits, or rolls back after an exception, which still propagates to the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentData.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDocument(final DocumentData document) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, which is 0 when no row has the same
      // carHash, url and type, so callers can tell a missing row from a hit. OR ABORT makes a
      // constraint conflict throw instead of being ignored.
      _total +=__updateAdapterOfDocumentData.handle(document);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<DocumentData>> getDocuments(final String carHash, final int type) {
    // Parameters are bound and the query runs on each subscribe. ORDER BY rowId gives insertion
    // order, and a replaced row moves to the end.
    return Single.fromCallable(new Callable<List<DocumentData>>() {
      @Override
      public List<DocumentData> call() throws Exception {
        // Acquired inside call so each subscription gets its own pooled statement, which is
        // released in the finally below after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Document WHERE carHash= ? AND type= ? ORDER BY rowId", 2);
        // A null carHash is bound as NULL, which no row matches under `=`, so the Single emits an
        // empty list.
        if (carHash == null) {
          _statement.bindNull(1);
        } else {
          _statement.bindString(1, carHash);
        }
        _statement.bindLong(2, type);
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCarHash = _cursor.getColumnIndexOrThrow("carHash");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("isChecked");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final List<DocumentData> _result = new ArrayList<DocumentData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpCarHash;
            _tmpCarHash = _cursor.getString(_cursorIndexOfCarHash);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            // Any nonzero stored value reads back as true, matching the 1 or 0 written by the
            // adapters.
            _tmpIsChecked = _tmp != 0;
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final DocumentData _item;
            _item = new DocumentData(_tmpCarHash,_tmpUrl,_tmpTitle,_tmpIsChecked,_tmpType);
            _result.add(_item);
          }
          final List<DocumentData> _finalResult = _result;
          // _result is always a new list, so an empty match emits an empty list rather than this
          // exception.
          if(_finalResult == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _finalResult;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }
}
