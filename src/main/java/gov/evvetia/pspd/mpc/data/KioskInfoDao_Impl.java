/*
 * Maps KioskInfo objects to and from rows of the kiosk table through SQLite statements run on the
 * shared RoomDatabase. Every write goes through DBUtil.performBlocking on a writable connection
 * inside a transaction, and every read goes through it on a read-only connection without one; each
 * call blocks the caller until the work finishes. The three insert methods share one insert
 * adapter, whose bind step fills the seventeen placeholders in the same order as the column list
 * of its INSERT statement. The three readers prepare a SELECT, resolve every column index by name,
 * then build each KioskInfo partly through its constructor and partly by assigning fields
 * afterwards. Each statement a method prepares is closed in a finally block, so a failure while
 * reading still releases it.
 */
package gov.evvetia.pspd.mpc.data;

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
public final class KioskInfoDao_Impl implements KioskInfoDao {
  // Database handle shared by every method; all work is routed through it rather than through a
  // connection kept in this object.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by all three insert methods, so the statement text
  // and the binding order live in one place.
  private final EntityInsertAdapter<KioskInfo> __insertAdapterOfKioskInfo;

  // Takes the database that owns the kiosk table; nothing is queried here, and only the insert
  // adapter is prepared.
  public KioskInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfKioskInfo = new EntityInsertAdapter<KioskInfo>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a unique
        // constraint, such as the same id, before inserting, so saving a kiosk again overwrites it
        // instead of failing. The id goes through nullif, so an entity whose id is 0 offers NULL
        // to the id column rather than the value 0.
        return "INSERT OR REPLACE INTO `kiosk` (`id`,`kiosk_id`,`port_code`,`port_name`,`terminal_code`,`terminal_name`,`port_type`,`baggage_claim_url`,`send_photo`,`updated_time`,`preclearance_indicator`,`longitude`,`latitude`,`radius`,`display_name`,`city_name`,`surveyEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final KioskInfo entity) {
        // Positions are 1-based and must match the column order in createQuery: position 1 is id
        // and position 17 is surveyEnabled. Adding or moving a column means changing both places
        // together.
        statement.bindLong(1, entity.id);
        // Each nullable text field is bound as SQL NULL when absent, because bindText takes a
        // non-null String.
        if (entity.kioskID == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.kioskID);
        }
        if (entity.portCode == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.portCode);
        }
        if (entity.portName == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.portName);
        }
        if (entity.terminalCode == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.terminalCode);
        }
        if (entity.terminalName == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.terminalName);
        }
        if (entity.portType == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.portType);
        }
        if (entity.baggageClaimUrl == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.baggageClaimUrl);
        }
        if (entity.sendPhoto == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.sendPhoto);
        }
        // The date is turned into a long by Converters.dateToTimestamp; a null result from the
        // converter is bound as NULL.
        final Long _tmp = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp);
        }
        // True is stored as 1 and false as 0; the readers turn any non-zero value back into true.
        final int _tmp_1 = entity.preclearanceIndicator ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        // Longitude, latitude and radius are bound directly, with no null branch.
        statement.bindDouble(12, entity.longitude);
        statement.bindDouble(13, entity.latitude);
        statement.bindDouble(14, entity.radius);
        if (entity.displayName == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.displayName);
        }
        if (entity.cityName == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.cityName);
        }
        if (entity.surveyEnabled == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.surveyEnabled);
        }
      }
    };
  }

  // Writes one kiosk inside a transaction on a writable connection; a row whose key matches is
  // replaced, not duplicated.
  @Override
  public void insertKioskInfo(final KioskInfo kioskInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfKioskInfo.insert(_connection, kioskInfo);
      return null;
    });
  }

  // Writes every element of the list within a single transaction, so an exception partway through
  // ends the call and the rows it had already written are rolled back with the transaction.
  @Override
  public void insertAll(final List<KioskInfo> data) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfKioskInfo.insert(_connection, data);
      return null;
    });
  }

  // Same path as insertAll: one transaction, with each list element inserted or replacing its
  // matching row.
  @Override
  public void insertKioskInfoList(final List<KioskInfo> kioskInfos) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfKioskInfo.insert(_connection, kioskInfos);
      return null;
    });
  }

  // Returns the kiosks whose port_code equals the argument, or an empty list when none match.
  @Override
  public List<KioskInfo> loadKioskInfoList(final String PortCode) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // COLLATE NOCASE applies only to terminal_name; terminal_code is ordered by SQLite's default
      // binary collation, so a code of "B1" sorts before "a1" because uppercase letters come first
      // in that ordering.
      final String _sql = "SELECT * FROM kiosk WHERE port_code = ? ORDER BY terminal_code, terminal_name COLLATE NOCASE ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument is bound as NULL, and port_code = NULL is never true in SQL, so a null
        // port code yields an empty list rather than the rows that have no port code.
        if (PortCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, PortCode);
        }
        // Indices are looked up by column name once, before stepping, and each lookup throws if
        // the result set lacks that column, so a table missing any of these seventeen columns
        // fails here rather than while rows are read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfKioskID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kiosk_id");
        final int _columnIndexOfPortCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_code");
        final int _columnIndexOfPortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_name");
        final int _columnIndexOfTerminalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "terminal_code");
        final int _columnIndexOfTerminalName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "terminal_name");
        final int _columnIndexOfPortType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_type");
        final int _columnIndexOfBaggageClaimUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baggage_claim_url");
        final int _columnIndexOfSendPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "send_photo");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
        final int _columnIndexOfPreclearanceIndicator = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preclearance_indicator");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "display_name");
        final int _columnIndexOfCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city_name");
        final int _columnIndexOfSurveyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "surveyEnabled");
        final List<KioskInfo> _result = new ArrayList<KioskInfo>();
        // step() advances one row and returns false after the last one, so an empty result leaves
        // _result empty.
        while (_stmt.step()) {
          final int _tmpId;
          // The stored id is read as a 64-bit long and narrowed to int to fit the KioskInfo
          // constructor.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpKioskID;
          if (_stmt.isNull(_columnIndexOfKioskID)) {
            _tmpKioskID = null;
          } else {
            _tmpKioskID = _stmt.getText(_columnIndexOfKioskID);
          }
          final String _tmpPortCode;
          if (_stmt.isNull(_columnIndexOfPortCode)) {
            _tmpPortCode = null;
          } else {
            _tmpPortCode = _stmt.getText(_columnIndexOfPortCode);
          }
          final String _tmpPortName;
          if (_stmt.isNull(_columnIndexOfPortName)) {
            _tmpPortName = null;
          } else {
            _tmpPortName = _stmt.getText(_columnIndexOfPortName);
          }
          final String _tmpTerminalCode;
          if (_stmt.isNull(_columnIndexOfTerminalCode)) {
            _tmpTerminalCode = null;
          } else {
            _tmpTerminalCode = _stmt.getText(_columnIndexOfTerminalCode);
          }
          final String _tmpTerminalName;
          if (_stmt.isNull(_columnIndexOfTerminalName)) {
            _tmpTerminalName = null;
          } else {
            _tmpTerminalName = _stmt.getText(_columnIndexOfTerminalName);
          }
          final String _tmpPortType;
          if (_stmt.isNull(_columnIndexOfPortType)) {
            _tmpPortType = null;
          } else {
            _tmpPortType = _stmt.getText(_columnIndexOfPortType);
          }
          final String _tmpBaggageClaimUrl;
          if (_stmt.isNull(_columnIndexOfBaggageClaimUrl)) {
            _tmpBaggageClaimUrl = null;
          } else {
            _tmpBaggageClaimUrl = _stmt.getText(_columnIndexOfBaggageClaimUrl);
          }
          final String _tmpSendPhoto;
          if (_stmt.isNull(_columnIndexOfSendPhoto)) {
            _tmpSendPhoto = null;
          } else {
            _tmpSendPhoto = _stmt.getText(_columnIndexOfSendPhoto);
          }
          final Date _tmpUpdatedTime;
          final Long _tmp;
          // A NULL updated_time is handed to Converters.fromTimestamp as null rather than being
          // read as 0.
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _tmpUpdatedTime = Converters.fromTimestamp(_tmp);
          final String _tmpSurveyEnabled;
          if (_stmt.isNull(_columnIndexOfSurveyEnabled)) {
            _tmpSurveyEnabled = null;
          } else {
            _tmpSurveyEnabled = _stmt.getText(_columnIndexOfSurveyEnabled);
          }
          // The constructor takes only eleven values; the remaining six columns are assigned to
          // fields on the new object below.
          final KioskInfo _item = new KioskInfo(_tmpId,_tmpKioskID,_tmpPortCode,_tmpPortName,_tmpTerminalCode,_tmpTerminalName,_tmpPortType,_tmpBaggageClaimUrl,_tmpSendPhoto,_tmpUpdatedTime,_tmpSurveyEnabled);
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPreclearanceIndicator));
          // Any non-zero value reads as true, matching the 1/0 encoding used when binding.
          _item.preclearanceIndicator = _tmp_1 != 0;
          _item.longitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item.latitude = _stmt.getDouble(_columnIndexOfLatitude);
          // The cast to float drops any precision beyond float: a stored 0.123456789 comes back as
          // about 0.12345679.
          _item.radius = (float) (_stmt.getDouble(_columnIndexOfRadius));
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _item.displayName = null;
          } else {
            _item.displayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          if (_stmt.isNull(_columnIndexOfCityName)) {
            _item.cityName = null;
          } else {
            _item.cityName = _stmt.getText(_columnIndexOfCityName);
          }
          _result.add(_item);
        }
        // The list keeps the row order set by the query's ORDER BY.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every kiosk row, ordered by port_code without regard to case.
  @Override
  public List<KioskInfo> loadAllKioskInfo() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Under COLLATE NOCASE, "abc" and "ABC" compare equal and rows with equal port codes have no
      // defined order among themselves; rows with a NULL port_code sort first in ascending order.
      final String _sql = "SELECT * FROM kiosk ORDER BY port_code COLLATE NOCASE ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Same name-based index lookup as loadKioskInfoList; it throws if any column is missing.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfKioskID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kiosk_id");
        final int _columnIndexOfPortCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_code");
        final int _columnIndexOfPortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_name");
        final int _columnIndexOfTerminalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "terminal_code");
        final int _columnIndexOfTerminalName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "terminal_name");
        final int _columnIndexOfPortType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_type");
        final int _columnIndexOfBaggageClaimUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baggage_claim_url");
        final int _columnIndexOfSendPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "send_photo");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
        final int _columnIndexOfPreclearanceIndicator = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preclearance_indicator");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "display_name");
        final int _columnIndexOfCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city_name");
        final int _columnIndexOfSurveyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "surveyEnabled");
        final List<KioskInfo> _result = new ArrayList<KioskInfo>();
        // Each row is mapped exactly as in loadKioskInfoList; a change to the column mapping has
        // to be made in all three readers.
        while (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpKioskID;
          if (_stmt.isNull(_columnIndexOfKioskID)) {
            _tmpKioskID = null;
          } else {
            _tmpKioskID = _stmt.getText(_columnIndexOfKioskID);
          }
          final String _tmpPortCode;
          if (_stmt.isNull(_columnIndexOfPortCode)) {
            _tmpPortCode = null;
          } else {
            _tmpPortCode = _stmt.getText(_columnIndexOfPortCode);
          }
          final String _tmpPortName;
          if (_stmt.isNull(_columnIndexOfPortName)) {
            _tmpPortName = null;
          } else {
            _tmpPortName = _stmt.getText(_columnIndexOfPortName);
          }
          final String _tmpTerminalCode;
          if (_stmt.isNull(_columnIndexOfTerminalCode)) {
            _tmpTerminalCode = null;
          } else {
            _tmpTerminalCode = _stmt.getText(_columnIndexOfTerminalCode);
          }
          final String _tmpTerminalName;
          if (_stmt.isNull(_columnIndexOfTerminalName)) {
            _tmpTerminalName = null;
          } else {
            _tmpTerminalName = _stmt.getText(_columnIndexOfTerminalName);
          }
          final String _tmpPortType;
          if (_stmt.isNull(_columnIndexOfPortType)) {
            _tmpPortType = null;
          } else {
            _tmpPortType = _stmt.getText(_columnIndexOfPortType);
          }
          final String _tmpBaggageClaimUrl;
          if (_stmt.isNull(_columnIndexOfBaggageClaimUrl)) {
            _tmpBaggageClaimUrl = null;
          } else {
            _tmpBaggageClaimUrl = _stmt.getText(_columnIndexOfBaggageClaimUrl);
          }
          final String _tmpSendPhoto;
          if (_stmt.isNull(_columnIndexOfSendPhoto)) {
            _tmpSendPhoto = null;
          } else {
            _tmpSendPhoto = _stmt.getText(_columnIndexOfSendPhoto);
          }
          final Date _tmpUpdatedTime;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _tmpUpdatedTime = Converters.fromTimestamp(_tmp);
          final String _tmpSurveyEnabled;
          if (_stmt.isNull(_columnIndexOfSurveyEnabled)) {
            _tmpSurveyEnabled = null;
          } else {
            _tmpSurveyEnabled = _stmt.getText(_columnIndexOfSurveyEnabled);
          }
          final KioskInfo _item = new KioskInfo(_tmpId,_tmpKioskID,_tmpPortCode,_tmpPortName,_tmpTerminalCode,_tmpTerminalName,_tmpPortType,_tmpBaggageClaimUrl,_tmpSendPhoto,_tmpUpdatedTime,_tmpSurveyEnabled);
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPreclearanceIndicator));
          _item.preclearanceIndicator = _tmp_1 != 0;
          _item.longitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item.latitude = _stmt.getDouble(_columnIndexOfLatitude);
          _item.radius = (float) (_stmt.getDouble(_columnIndexOfRadius));
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _item.displayName = null;
          } else {
            _item.displayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          if (_stmt.isNull(_columnIndexOfCityName)) {
            _item.cityName = null;
          } else {
            _item.cityName = _stmt.getText(_columnIndexOfCityName);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up one kiosk by its kiosk_id text, not by the numeric id column.
  @Override
  public KioskInfo loadKioskByID(final String id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The query has no LIMIT; if several rows share a kiosk_id, only the first row stepped is
      // returned.
      final String _sql = "SELECT * FROM kiosk WHERE kiosk_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id is bound as NULL, which never equals anything in SQL, so the method then
        // returns null.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfKioskID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kiosk_id");
        final int _columnIndexOfPortCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_code");
        final int _columnIndexOfPortName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_name");
        final int _columnIndexOfTerminalCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "terminal_code");
        final int _columnIndexOfTerminalName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "terminal_name");
        final int _columnIndexOfPortType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port_type");
        final int _columnIndexOfBaggageClaimUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baggage_claim_url");
        final int _columnIndexOfSendPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "send_photo");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
        final int _columnIndexOfPreclearanceIndicator = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preclearance_indicator");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "display_name");
        final int _columnIndexOfCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city_name");
        final int _columnIndexOfSurveyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "surveyEnabled");
        final KioskInfo _result;
        // A single step() takes the place of the row loop; when it returns false there is no match
        // and the result is null.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpKioskID;
          if (_stmt.isNull(_columnIndexOfKioskID)) {
            _tmpKioskID = null;
          } else {
            _tmpKioskID = _stmt.getText(_columnIndexOfKioskID);
          }
          final String _tmpPortCode;
          if (_stmt.isNull(_columnIndexOfPortCode)) {
            _tmpPortCode = null;
          } else {
            _tmpPortCode = _stmt.getText(_columnIndexOfPortCode);
          }
          final String _tmpPortName;
          if (_stmt.isNull(_columnIndexOfPortName)) {
            _tmpPortName = null;
          } else {
            _tmpPortName = _stmt.getText(_columnIndexOfPortName);
          }
          final String _tmpTerminalCode;
          if (_stmt.isNull(_columnIndexOfTerminalCode)) {
            _tmpTerminalCode = null;
          } else {
            _tmpTerminalCode = _stmt.getText(_columnIndexOfTerminalCode);
          }
          final String _tmpTerminalName;
          if (_stmt.isNull(_columnIndexOfTerminalName)) {
            _tmpTerminalName = null;
          } else {
            _tmpTerminalName = _stmt.getText(_columnIndexOfTerminalName);
          }
          final String _tmpPortType;
          if (_stmt.isNull(_columnIndexOfPortType)) {
            _tmpPortType = null;
          } else {
            _tmpPortType = _stmt.getText(_columnIndexOfPortType);
          }
          final String _tmpBaggageClaimUrl;
          if (_stmt.isNull(_columnIndexOfBaggageClaimUrl)) {
            _tmpBaggageClaimUrl = null;
          } else {
            _tmpBaggageClaimUrl = _stmt.getText(_columnIndexOfBaggageClaimUrl);
          }
          final String _tmpSendPhoto;
          if (_stmt.isNull(_columnIndexOfSendPhoto)) {
            _tmpSendPhoto = null;
          } else {
            _tmpSendPhoto = _stmt.getText(_columnIndexOfSendPhoto);
          }
          final Date _tmpUpdatedTime;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _tmpUpdatedTime = Converters.fromTimestamp(_tmp);
          final String _tmpSurveyEnabled;
          if (_stmt.isNull(_columnIndexOfSurveyEnabled)) {
            _tmpSurveyEnabled = null;
          } else {
            _tmpSurveyEnabled = _stmt.getText(_columnIndexOfSurveyEnabled);
          }
          // Same two-stage construction as the list readers: constructor first, then the six
          // remaining fields.
          _result = new KioskInfo(_tmpId,_tmpKioskID,_tmpPortCode,_tmpPortName,_tmpTerminalCode,_tmpTerminalName,_tmpPortType,_tmpBaggageClaimUrl,_tmpSendPhoto,_tmpUpdatedTime,_tmpSurveyEnabled);
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPreclearanceIndicator));
          _result.preclearanceIndicator = _tmp_1 != 0;
          _result.longitude = _stmt.getDouble(_columnIndexOfLongitude);
          _result.latitude = _stmt.getDouble(_columnIndexOfLatitude);
          _result.radius = (float) (_stmt.getDouble(_columnIndexOfRadius));
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _result.displayName = null;
          } else {
            _result.displayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          if (_stmt.isNull(_columnIndexOfCityName)) {
            _result.cityName = null;
          } else {
            _result.cityName = _stmt.getText(_columnIndexOfCityName);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every kiosk row inside a write transaction; the table itself remains.
  @Override
  public void deleteAllKiosks() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM kiosk";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step() runs the DELETE; it produces no rows, so its boolean result is ignored.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list: this DAO needs no converter instances supplied to it, since Converters
  // is only called through static methods here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
