/*
 * Stores draft car lead data in a Room SQLite table named CarLeadCreation and reads it back,
 * implementing CarLeadStore directly over a RoomDatabase. Each draft is one row: an integer id, a
 * progress multiplier, and seven LeadImage parts, each flattened into three string columns (key,
 * value, imageUrl). saveLead writes one row with INSERT OR REPLACE through an insertion adapter,
 * and clearLeads deletes every row through a shared reusable statement. observeLeads returns a
 * Single that reads all rows into a list when it is subscribed. The column order in the insert
 * SQL, the bind positions and the column names read back must all stay in step.
 */
package com.brisavia.consumerapp.data.carlead;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CarLeadCreationDaoImpl implements CarLeadStore {
    /**
     * Database handle shared by every method; its transactions wrap both writes, and its query
     * method serves the read.
     */
    private final RoomDatabase db;

    /**
     * Created once in the constructor and reused for every save; it supplies the insert SQL and
     * calls bind for each entity it inserts.
     */
    private final EntityInsertionAdapter<IncompleteCarLeadCreationData> insertionAdapter;

    /**
     * Reusable DELETE statement; clearLeads acquires it and releases it afterwards so that later
     * calls can reuse it.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Only creates the two SQL helpers around db; both are kept for the life of this object.
     */
    public CarLeadCreationDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<IncompleteCarLeadCreationData>(db) {
            @Override
            public String createQuery() {
                // Lists 23 columns that are matched one-to-one by 23 placeholders. With OR
                // REPLACE, a row that clashes with an existing row on a unique or primary key
                // replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `CarLeadCreation`(`id`,`progressMultiplier`,`manufacturer_key`,`manufacturer_value`,`manufacturer_imageUrl`,`model_key`,`model_value`,`model_imageUrl`,`buildDate_key`,`buildDate_value`,`buildDate_imageUrl`,`bodyType_key`,`bodyType_value`,`bodyType_imageUrl`,`variant_key`,`variant_value`,`variant_imageUrl`,`carType_key`,`carType_value`,`carType_imageUrl`,`mileage_key`,`mileage_value`,`mileage_imageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, IncompleteCarLeadCreationData value) {
                // Positions are 1-based: 1 is id and 2 is progressMultiplier. After that, each
                // LeadImage takes three consecutive slots (key, value, imageUrl) starting at 3 + 3
                // × n, where n counts the images in column order from 0; for example variant is n
                // = 4, so it uses slots 15, 16 and 17.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getProgressMultiplier());

                // Manufacturer uses slots 3 to 5. A present part binds each field separately, so a
                // single null field becomes NULL while the other fields keep their strings.
                LeadImage manufacturer = value.getManufacturer();
                if (manufacturer != null) {

                    if (manufacturer.getKey() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, manufacturer.getKey());
                    }

                    if (manufacturer.getValue() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, manufacturer.getValue());
                    }

                    if (manufacturer.getImageUrl() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, manufacturer.getImageUrl());
                    }
                } else {
                    // An absent part must still fill all three of its slots, here with NULL, so no
                    // placeholder is left holding a value from an earlier use of the statement.
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                }

                // Model uses slots 6 to 8, with the same per-field null handling as manufacturer.
                LeadImage model = value.getModel();
                if (model != null) {

                    if (model.getKey() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, model.getKey());
                    }

                    if (model.getValue() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, model.getValue());
                    }

                    if (model.getImageUrl() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, model.getImageUrl());
                    }
                } else {
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                }

                // Build date uses slots 9 to 11 and is stored as plain strings, like every other
                // part.
                LeadImage buildDate = value.getBuildDate();
                if (buildDate != null) {

                    if (buildDate.getKey() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, buildDate.getKey());
                    }

                    if (buildDate.getValue() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, buildDate.getValue());
                    }

                    if (buildDate.getImageUrl() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, buildDate.getImageUrl());
                    }
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                }

                // Body type uses slots 12 to 14.
                LeadImage bodyType = value.getBodyType();
                if (bodyType != null) {

                    if (bodyType.getKey() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, bodyType.getKey());
                    }

                    if (bodyType.getValue() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, bodyType.getValue());
                    }

                    if (bodyType.getImageUrl() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, bodyType.getImageUrl());
                    }
                } else {
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                }

                // Variant uses slots 15 to 17.
                LeadImage variant = value.getVariant();
                if (variant != null) {

                    if (variant.getKey() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, variant.getKey());
                    }

                    if (variant.getValue() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, variant.getValue());
                    }

                    if (variant.getImageUrl() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, variant.getImageUrl());
                    }
                } else {
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }

                // Car type uses slots 18 to 20.
                LeadImage carType = value.getCarType();
                if (carType != null) {

                    if (carType.getKey() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, carType.getKey());
                    }

                    if (carType.getValue() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, carType.getValue());
                    }

                    if (carType.getImageUrl() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, carType.getImageUrl());
                    }
                } else {
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }

                // Mileage uses the last three slots, 21 to 23, which matches the 23 placeholders
                // in the SQL.
                LeadImage mileage = value.getMileage();
                if (mileage != null) {

                    if (mileage.getKey() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, mileage.getKey());
                    }

                    if (mileage.getValue() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, mileage.getValue());
                    }

                    if (mileage.getImageUrl() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, mileage.getImageUrl());
                    }
                } else {
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                }
            }
        };
        // This statement has no placeholders, so nothing is bound, and every run removes all rows
        // in the table.
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CarLeadCreation";
            }
        };
    }

    /**
     * Writes exactly one row for the given draft.
     */
    @Override
    public void saveLead(IncompleteCarLeadCreationData carLeadCreationData) {
        // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
        // skipped, and endTransaction in finally rolls the change back, leaving the table as it
        // was.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(carLeadCreationData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Removes every stored draft.
     */
    @Override
    public void clearLeads() {
        // The statement is acquired before the transaction opens and released in finally after the
        // transaction ends, so it goes back for reuse even when the delete throws.
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        this.db.beginTransaction();
        try {
            // The count of deleted rows is ignored; on an empty table the call simply deletes
            // nothing.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    /**
     * The database is not touched until the Single is subscribed. No scheduler is applied here, so
     * the read then runs on the subscribing thread, and the Single emits one list holding the rows
     * as they were at that moment. Rows saved later are seen only by a new subscription.
     */
    @Override
    public Single<List<IncompleteCarLeadCreationData>> observeLeads() {
        // The query object is acquired and executed inside the callable, each time the Single is
        // subscribed.
        return Single.fromCallable(new Callable<List<IncompleteCarLeadCreationData>>() {
            @Override
            public List<IncompleteCarLeadCreationData> call() throws Exception {
                // The argument count is zero because the SELECT has no placeholders. The query
                // object is released back to Room in the finally block.
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CarLeadCreation", 0);
                final Cursor _cursor = db.query(_statement);
                try {
                    // Column positions are looked up once by name before the rows are read. If any
                    // named column is missing, the lookup throws, and the finally block still
                    // closes the cursor and releases the query.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfProgressMultiplier = _cursor.getColumnIndexOrThrow("progressMultiplier");
                    final int _cursorIndexOfManufacturerKey = _cursor.getColumnIndexOrThrow("manufacturer_key");
                    final int _cursorIndexOfManufacturerValue = _cursor.getColumnIndexOrThrow("manufacturer_value");
                    final int _cursorIndexOfManufacturerImageUrl = _cursor.getColumnIndexOrThrow("manufacturer_imageUrl");
                    final int _cursorIndexOfModelKey = _cursor.getColumnIndexOrThrow("model_key");
                    final int _cursorIndexOfModelValue = _cursor.getColumnIndexOrThrow("model_value");
                    final int _cursorIndexOfModelImageUrl = _cursor.getColumnIndexOrThrow("model_imageUrl");
                    final int _cursorIndexOfBuildDateKey = _cursor.getColumnIndexOrThrow("buildDate_key");
                    final int _cursorIndexOfBuildDateValue = _cursor.getColumnIndexOrThrow("buildDate_value");
                    final int _cursorIndexOfBuildDateImageUrl = _cursor.getColumnIndexOrThrow("buildDate_imageUrl");
                    final int _cursorIndexOfBodyTypeKey = _cursor.getColumnIndexOrThrow("bodyType_key");
                    final int _cursorIndexOfBodyTypeValue = _cursor.getColumnIndexOrThrow("bodyType_value");
                    final int _cursorIndexOfBodyTypeImageUrl = _cursor.getColumnIndexOrThrow("bodyType_imageUrl");
                    final int _cursorIndexOfVariantKey = _cursor.getColumnIndexOrThrow("variant_key");
                    final int _cursorIndexOfVariantValue = _cursor.getColumnIndexOrThrow("variant_value");
                    final int _cursorIndexOfVariantImageUrl = _cursor.getColumnIndexOrThrow("variant_imageUrl");
                    final int _cursorIndexOfCarTypeKey = _cursor.getColumnIndexOrThrow("carType_key");
                    final int _cursorIndexOfCarTypeValue = _cursor.getColumnIndexOrThrow("carType_value");
                    final int _cursorIndexOfCarTypeImageUrl = _cursor.getColumnIndexOrThrow("carType_imageUrl");
                    final int _cursorIndexOfMileageKey = _cursor.getColumnIndexOrThrow("mileage_key");
                    final int _cursorIndexOfMileageValue = _cursor.getColumnIndexOrThrow("mileage_value");
                    final int _cursorIndexOfMileageImageUrl = _cursor.getColumnIndexOrThrow("mileage_imageUrl");
                    // The list is sized from the row count; an empty table gives an empty list
                    // rather than an error.
                    final List<IncompleteCarLeadCreationData> _result = new ArrayList<IncompleteCarLeadCreationData>(_cursor.getCount());
                    // Each row becomes one IncompleteCarLeadCreationData. The query has no ORDER
                    // BY, so rows come back in whatever order SQLite returns them.
                    while (_cursor.moveToNext()) {
                        final IncompleteCarLeadCreationData _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpProgressMultiplier;
                        _tmpProgressMultiplier = _cursor.getInt(_cursorIndexOfProgressMultiplier);
                        final LeadImage _tmpManufacturer;
                        // A part becomes null only when all three of its columns are NULL, which
                        // mirrors the bind side: a part saved as null reads back as null. A part
                        // saved with all three fields null also reads back as null rather than as
                        // a LeadImage. If any one column holds text, for example only the key, a
                        // LeadImage is built with the other two fields null.
                        if (_cursor.isNull(_cursorIndexOfManufacturerKey) && _cursor.isNull(_cursorIndexOfManufacturerValue) && _cursor.isNull(_cursorIndexOfManufacturerImageUrl)) {
                            _tmpManufacturer = null;
                        } else {
                            final String _tmpKey;
                            _tmpKey = _cursor.getString(_cursorIndexOfManufacturerKey);
                            final String _tmpValue;
                            _tmpValue = _cursor.getString(_cursorIndexOfManufacturerValue);
                            final String _tmpImageUrl;
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfManufacturerImageUrl);
                            _tmpManufacturer = new LeadImage(_tmpKey, _tmpValue, _tmpImageUrl);
                        }
                        final LeadImage _tmpModel;
                        // Model is rebuilt from its three columns under the same all-NULL rule.
                        if (_cursor.isNull(_cursorIndexOfModelKey) && _cursor.isNull(_cursorIndexOfModelValue) && _cursor.isNull(_cursorIndexOfModelImageUrl)) {
                            _tmpModel = null;
                        } else {
                            final String _tmpKey_1;
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfModelKey);
                            final String _tmpValue_1;
                            _tmpValue_1 = _cursor.getString(_cursorIndexOfModelValue);
                            final String _tmpImageUrl_1;
                            _tmpImageUrl_1 = _cursor.getString(_cursorIndexOfModelImageUrl);
                            _tmpModel = new LeadImage(_tmpKey_1, _tmpValue_1, _tmpImageUrl_1);
                        }
                        final LeadImage _tmpBuildDate;
                        // Build date follows the same all-NULL rule and is read back as the
                        // strings that were stored.
                        if (_cursor.isNull(_cursorIndexOfBuildDateKey) && _cursor.isNull(_cursorIndexOfBuildDateValue) && _cursor.isNull(_cursorIndexOfBuildDateImageUrl)) {
                            _tmpBuildDate = null;
                        } else {
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfBuildDateKey);
                            final String _tmpValue_2;
                            _tmpValue_2 = _cursor.getString(_cursorIndexOfBuildDateValue);
                            final String _tmpImageUrl_2;
                            _tmpImageUrl_2 = _cursor.getString(_cursorIndexOfBuildDateImageUrl);
                            _tmpBuildDate = new LeadImage(_tmpKey_2, _tmpValue_2, _tmpImageUrl_2);
                        }
                        final LeadImage _tmpBodyType;
                        // Body type follows the same all-NULL rule.
                        if (_cursor.isNull(_cursorIndexOfBodyTypeKey) && _cursor.isNull(_cursorIndexOfBodyTypeValue) && _cursor.isNull(_cursorIndexOfBodyTypeImageUrl)) {
                            _tmpBodyType = null;
                        } else {
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfBodyTypeKey);
                            final String _tmpValue_3;
                            _tmpValue_3 = _cursor.getString(_cursorIndexOfBodyTypeValue);
                            final String _tmpImageUrl_3;
                            _tmpImageUrl_3 = _cursor.getString(_cursorIndexOfBodyTypeImageUrl);
                            _tmpBodyType = new LeadImage(_tmpKey_3, _tmpValue_3, _tmpImageUrl_3);
                        }
                        final LeadImage _tmpVariant;
                        // Variant follows the same all-NULL rule.
                        if (_cursor.isNull(_cursorIndexOfVariantKey) && _cursor.isNull(_cursorIndexOfVariantValue) && _cursor.isNull(_cursorIndexOfVariantImageUrl)) {
                            _tmpVariant = null;
                        } else {
                            final String _tmpKey_4;
                            _tmpKey_4 = _cursor.getString(_cursorIndexOfVariantKey);
                            final String _tmpValue_4;
                            _tmpValue_4 = _cursor.getString(_cursorIndexOfVariantValue);
                            final String _tmpImageUrl_4;
                            _tmpImageUrl_4 = _cursor.getString(_cursorIndexOfVariantImageUrl);
                            _tmpVariant = new LeadImage(_tmpKey_4, _tmpValue_4, _tmpImageUrl_4);
                        }
                        final LeadImage _tmpCarType;
                        // Car type follows the same all-NULL rule.
                        if (_cursor.isNull(_cursorIndexOfCarTypeKey) && _cursor.isNull(_cursorIndexOfCarTypeValue) && _cursor.isNull(_cursorIndexOfCarTypeImageUrl)) {
                            _tmpCarType = null;
                        } else {
                            final String _tmpKey_5;
                            _tmpKey_5 = _cursor.getString(_cursorIndexOfCarTypeKey);
                            final String _tmpValue_5;
                            _tmpValue_5 = _cursor.getString(_cursorIndexOfCarTypeValue);
                            final String _tmpImageUrl_5;
                            _tmpImageUrl_5 = _cursor.getString(_cursorIndexOfCarTypeImageUrl);
                            _tmpCarType = new LeadImage(_tmpKey_5, _tmpValue_5, _tmpImageUrl_5);
                        }
                        final LeadImage _tmpMileage;
                        // Mileage follows the same all-NULL rule and is the last part read from
                        // the row.
                        if (_cursor.isNull(_cursorIndexOfMileageKey) && _cursor.isNull(_cursorIndexOfMileageValue) && _cursor.isNull(_cursorIndexOfMileageImageUrl)) {
                            _tmpMileage = null;
                        } else {
                            final String _tmpKey_6;
                            _tmpKey_6 = _cursor.getString(_cursorIndexOfMileageKey);
                            final String _tmpValue_6;
                            _tmpValue_6 = _cursor.getString(_cursorIndexOfMileageValue);
                            final String _tmpImageUrl_6;
                            _tmpImageUrl_6 = _cursor.getString(_cursorIndexOfMileageImageUrl);
                            _tmpMileage = new LeadImage(_tmpKey_6, _tmpValue_6, _tmpImageUrl_6);
                        }
                        // The constructor takes id, then the seven parts, then progressMultiplier
                        // last. This differs from the column order, so the arguments have to
                        // follow the constructor's signature and not the table layout.
                        _item = new IncompleteCarLeadCreationData(_tmpId, _tmpManufacturer, _tmpModel, _tmpBuildDate, _tmpBodyType, _tmpVariant, _tmpCarType, _tmpMileage, _tmpProgressMultiplier);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query object is released, both after a
                    // normal read and after any exception thrown while reading rows.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
