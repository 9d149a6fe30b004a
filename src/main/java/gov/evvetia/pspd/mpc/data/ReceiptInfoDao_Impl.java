/*
 * Implements ReceiptInfoDao over the receipt table with explicit SQL: three entity adapters built
 * in the constructor handle insert, delete and update, while each query method prepares its own
 * statement, binds parameters by position, maps result columns back into ReceiptInfo objects and
 * closes the statement. Every call goes through DBUtil.performBlocking, so it blocks the calling
 * thread until the database work ends; writes run inside a transaction and reads ask for a
 * read-only connection. Date fields cross the database as Long timestamps through Converters in
 * both directions.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptInfoDao_Impl implements ReceiptInfoDao {
  // Database that every adapter and query method runs against through performBlocking.
  private final RoomDatabase __db;

  // Built once and reused for every insert; its SQL replaces any existing row with the same trip
  // and traveler key.
  private final EntityInsertAdapter<ReceiptInfo> __insertAdapterOfReceiptInfo;

  // Deletes by the (trip_id, traveler_id) key only; the other fields of the passed receipt are
  // ignored.
  private final EntityDeleteOrUpdateAdapter<ReceiptInfo> __deleteAdapterOfReceiptInfo;

  // Rewrites all seven columns of the row matching the receipt's key.
  private final EntityDeleteOrUpdateAdapter<ReceiptInfo> __updateAdapterOfReceiptInfo;

  // Needs the open RoomDatabase; the three adapters only capture SQL text and binding rules here,
  // and no statement runs until a DAO method is called.
  public ReceiptInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfReceiptInfo = new EntityInsertAdapter<ReceiptInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the parameter positions used by bind below: 1 trip, 2 traveler,
        // 3 QR, 4 to 6 timestamps, 7 lane.
        return "INSERT OR REPLACE INTO `receipt` (`trip_id`,`traveler_id`,`qr_string`,`updated_time`,`expiration_date`,`submission_time`,`assigned_lane`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ReceiptInfo entity) {
        // trip_id is an int, so it is always bound; each nullable field below gets SQL NULL when
        // absent.
        statement.bindLong(1, entity.tripID);
        // A null travelerID is bound as SQL NULL here rather than raising a Java error.
        if (entity.travelerID == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.travelerID);
        }
        if (entity.qrString == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.qrString);
        }
        // Converters turns the Date into a Long; whenever it returns null the column is bound as
        // SQL NULL rather than a number.
        final Long _tmp = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.expirationDate);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.submissionTime);
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (entity.assignedLane == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.assignedLane);
        }
      }
    };
    // Binds only the two key columns, in the same order as the WHERE clause.
    this.__deleteAdapterOfReceiptInfo = new EntityDeleteOrUpdateAdapter<ReceiptInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Both key columns must match; with a null travelerID, traveler_id = NULL never holds in
        // SQL, so nothing is deleted.
        return "DELETE FROM `receipt` WHERE `trip_id` = ? AND `traveler_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ReceiptInfo entity) {
        statement.bindLong(1, entity.tripID);
        if (entity.travelerID == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.travelerID);
        }
      }
    };
    // Nine parameters: seven new column values, then the two key values that pick the row.
    this.__updateAdapterOfReceiptInfo = new EntityDeleteOrUpdateAdapter<ReceiptInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // SET also rewrites the key columns, but bind gives positions 8 and 9 the same trip and
        // traveler values, so the key never changes; OR ABORT makes a constraint conflict fail the
        // statement and undo its changes.
        return "UPDATE OR ABORT `receipt` SET `trip_id` = ?,`traveler_id` = ?,`qr_string` = ?,`updated_time` = ?,`expiration_date` = ?,`submission_time` = ?,`assigned_lane` = ? WHERE `trip_id` = ? AND `traveler_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ReceiptInfo entity) {
        statement.bindLong(1, entity.tripID);
        if (entity.travelerID == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.travelerID);
        }
        if (entity.qrString == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.qrString);
        }
        final Long _tmp = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.expirationDate);
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.submissionTime);
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (entity.assignedLane == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.assignedLane);
        }
        // Positions 8 and 9 feed the WHERE clause; a receipt with no matching row updates nothing.
        statement.bindLong(8, entity.tripID);
        if (entity.travelerID == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.travelerID);
        }
      }
    };
  }

  @Override
  public void insertReceipt(final ReceiptInfo receiptInfo) {
    // The false and true flags ask for a writable connection inside a transaction; the call
    // returns only after the insert is done.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfReceiptInfo.insert(_connection, receiptInfo);
      return null;
    });
  }

  @Override
  public void deleteReceipt(final ReceiptInfo receiptInfo) {
    // Removes at most one row, since the WHERE clause covers the whole primary key.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __deleteAdapterOfReceiptInfo.handle(_connection, receiptInfo);
      return null;
    });
  }

  @Override
  public void updateReceipt(final ReceiptInfo receiptInfo) {
    // Same writable, transactional mode as insert; only the row whose key equals the receipt's key
    // is touched.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __updateAdapterOfReceiptInfo.handle(_connection, receiptInfo);
      return null;
    });
  }

  @Override
  public ReceiptInfo loadReceipt(final String userID, final int tripID) {
    // Trip and traveler form the primary key, so at most one row matches and ORDER BY with LIMIT
    // only keeps the same query shape as getReceipt.
    final String _sql = "SELECT * FROM receipt WHERE traveler_id=? AND trip_id = ? ORDER BY updated_time DESC LIMIT 1";
    // The true and false flags request a read-only connection without a transaction; the lambda's
    // return value becomes the method's result.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null userID makes the query compare traveler_id = NULL, which SQL never treats as
        // true, so the method then returns null.
        if (userID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userID);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tripID);
        // Columns are found by name, so the order SELECT * produces does not matter; a missing
        // column throws instead of reading the wrong field.
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip_id");
        final int _columnIndexOfTravelerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_id");
        final int _columnIndexOfQrString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qr_string");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
        final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration_date");
        final int _columnIndexOfSubmissionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "submission_time");
        final int _columnIndexOfAssignedLane = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_lane");
        final ReceiptInfo _result;
        // step() is false when no row matched, which yields a null receipt rather than an
        // exception.
        if (_stmt.step()) {
          final int _tmpTripID;
          // trip_id was written from an int, so narrowing the stored long back to int keeps the
          // value.
          _tmpTripID = (int) (_stmt.getLong(_columnIndexOfTripId));
          final String _tmpTravelerID;
          if (_stmt.isNull(_columnIndexOfTravelerId)) {
            _tmpTravelerID = null;
          } else {
            _tmpTravelerID = _stmt.getText(_columnIndexOfTravelerId);
          }
          final String _tmpQrString;
          if (_stmt.isNull(_columnIndexOfQrString)) {
            _tmpQrString = null;
          } else {
            _tmpQrString = _stmt.getText(_columnIndexOfQrString);
          }
          final Date _tmpUpdatedTime;
          final Long _tmp;
          // Each timestamp is read as a Long, or as null for SQL NULL, before Converters turns it
          // back into a Date.
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _tmpUpdatedTime = Converters.fromTimestamp(_tmp);
          final Date _tmpExpirationDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpirationDate);
          }
          _tmpExpirationDate = Converters.fromTimestamp(_tmp_1);
          final Date _tmpSubmissionTime;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfSubmissionTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfSubmissionTime);
          }
          _tmpSubmissionTime = Converters.fromTimestamp(_tmp_2);
          final String _tmpAssignedLane;
          if (_stmt.isNull(_columnIndexOfAssignedLane)) {
            _tmpAssignedLane = null;
          } else {
            _tmpAssignedLane = _stmt.getText(_columnIndexOfAssignedLane);
          }
          // Rebuilds the receipt through its seven-argument constructor, in the same field order
          // that insert binds.
          _result = new ReceiptInfo(_tmpTripID,_tmpTravelerID,_tmpQrString,_tmpUpdatedTime,_tmpExpirationDate,_tmpSubmissionTime,_tmpAssignedLane);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public ReceiptInfo getReceipt(final int tripID) {
    // Unlike loadReceipt, any traveler on the trip qualifies; e.g. receipts updated at 10:00 and
    // 12:00 return the 12:00 one, and SQLite sorts NULL updated_time last under DESC, so such rows
    // are picked only when no dated row exists.
    final String _sql = "SELECT * FROM receipt WHERE trip_id = ? ORDER BY updated_time DESC LIMIT 1";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tripID);
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip_id");
        final int _columnIndexOfTravelerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_id");
        final int _columnIndexOfQrString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qr_string");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
        final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration_date");
        final int _columnIndexOfSubmissionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "submission_time");
        final int _columnIndexOfAssignedLane = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_lane");
        final ReceiptInfo _result;
        // Only the first, newest row is read; an empty result gives null.
        if (_stmt.step()) {
          final int _tmpTripID;
          _tmpTripID = (int) (_stmt.getLong(_columnIndexOfTripId));
          final String _tmpTravelerID;
          if (_stmt.isNull(_columnIndexOfTravelerId)) {
            _tmpTravelerID = null;
          } else {
            _tmpTravelerID = _stmt.getText(_columnIndexOfTravelerId);
          }
          final String _tmpQrString;
          if (_stmt.isNull(_columnIndexOfQrString)) {
            _tmpQrString = null;
          } else {
            _tmpQrString = _stmt.getText(_columnIndexOfQrString);
          }
          final Date _tmpUpdatedTime;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _tmpUpdatedTime = Converters.fromTimestamp(_tmp);
          final Date _tmpExpirationDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpirationDate);
          }
          _tmpExpirationDate = Converters.fromTimestamp(_tmp_1);
          final Date _tmpSubmissionTime;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfSubmissionTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfSubmissionTime);
          }
          _tmpSubmissionTime = Converters.fromTimestamp(_tmp_2);
          final String _tmpAssignedLane;
          if (_stmt.isNull(_columnIndexOfAssignedLane)) {
            _tmpAssignedLane = null;
          } else {
            _tmpAssignedLane = _stmt.getText(_columnIndexOfAssignedLane);
          }
          _result = new ReceiptInfo(_tmpTripID,_tmpTravelerID,_tmpQrString,_tmpUpdatedTime,_tmpExpirationDate,_tmpSubmissionTime,_tmpAssignedLane);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<ReceiptInfo> getReceiptsWithTripId(final int tripID) {
    // Ascending order, so the oldest update comes first, and in SQLite rows with NULL updated_time
    // come before all others.
    final String _sql = "SELECT * FROM receipt WHERE trip_id = ? ORDER BY updated_time";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tripID);
        // Column indexes are looked up once before the loop and reused for every row.
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip_id");
        final int _columnIndexOfTravelerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_id");
        final int _columnIndexOfQrString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qr_string");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
        final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiration_date");
        final int _columnIndexOfSubmissionTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "submission_time");
        final int _columnIndexOfAssignedLane = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "assigned_lane");
        // Starts empty and is returned as is when no row matches, so callers get an empty list,
        // never null.
        final List<ReceiptInfo> _result = new ArrayList<ReceiptInfo>();
        // Each step advances to the next row; a fresh ReceiptInfo is built per row and appended in
        // query order.
        while (_stmt.step()) {
          final ReceiptInfo _item;
          final int _tmpTripID;
          _tmpTripID = (int) (_stmt.getLong(_columnIndexOfTripId));
          final String _tmpTravelerID;
          if (_stmt.isNull(_columnIndexOfTravelerId)) {
            _tmpTravelerID = null;
          } else {
            _tmpTravelerID = _stmt.getText(_columnIndexOfTravelerId);
          }
          final String _tmpQrString;
          if (_stmt.isNull(_columnIndexOfQrString)) {
            _tmpQrString = null;
          } else {
            _tmpQrString = _stmt.getText(_columnIndexOfQrString);
          }
          final Date _tmpUpdatedTime;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _tmpUpdatedTime = Converters.fromTimestamp(_tmp);
          final Date _tmpExpirationDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpirationDate);
          }
          _tmpExpirationDate = Converters.fromTimestamp(_tmp_1);
          final Date _tmpSubmissionTime;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfSubmissionTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfSubmissionTime);
          }
          _tmpSubmissionTime = Converters.fromTimestamp(_tmp_2);
          final String _tmpAssignedLane;
          if (_stmt.isNull(_columnIndexOfAssignedLane)) {
            _tmpAssignedLane = null;
          } else {
            _tmpAssignedLane = _stmt.getText(_columnIndexOfAssignedLane);
          }
          _item = new ReceiptInfo(_tmpTripID,_tmpTravelerID,_tmpQrString,_tmpUpdatedTime,_tmpExpirationDate,_tmpSubmissionTime,_tmpAssignedLane);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllReceipts() {
    final String _sql = "DELETE FROM receipt";
    // Runs in a write transaction; a single step executes the DELETE, which returns no rows.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteQRCodeForTrip(final int tripID) {
    // Clears the QR string for every traveler on the trip while keeping their rows, keys and
    // timestamps.
    final String _sql = "UPDATE receipt SET qr_string = null WHERE trip_id = ?";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tripID);
        // One step runs the UPDATE; a trip with no rows changes nothing and raises no error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Reports no converter classes to supply at runtime; this class reaches Converters only through
  // static calls.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
