/*
 * Stores and reads the app's key/value settings in the `settings` table, whose three text columns
 * are id, setting_name and setting_value. The constructor builds three statement adapters once:
 * insert-or-replace, delete by id and update by id. Each public method hands its work to
 * DBUtil.performBlocking with a connection from the shared RoomDatabase. Writes run as
 * non-read-only work inside a transaction, and reads run read-only without one. Reads turn each
 * row into a SettingInfo, checking every column for SQL NULL so that NULL becomes a Java null.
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
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingInfoDao_Impl implements SettingInfoDao {
  // Every method borrows its connection from this database through DBUtil.performBlocking, so no
  // method opens or closes the database itself.
  private final RoomDatabase __db;

  // With INSERT OR REPLACE, inserting a setting whose id already exists overwrites that row
  // instead of failing.
  private final EntityInsertAdapter<SettingInfo> __insertAdapterOfSettingInfo;

  private final EntityDeleteOrUpdateAdapter<SettingInfo> __deleteAdapterOfSettingInfo;

  private final EntityDeleteOrUpdateAdapter<SettingInfo> __updateAdapterOfSettingInfo;

  public SettingInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSettingInfo = new EntityInsertAdapter<SettingInfo>() {
      @Override
      protected String createQuery() {
        // The three placeholders are bound by position in bind below, so the order here must match
        // the order of the bind calls.
        return "INSERT OR REPLACE INTO `settings` (`id`,`setting_name`,`setting_value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, 
          @NonNull final SettingInfo entity) {
        // Each field is checked first: bindNull is used when the field is null and bindText
        // otherwise, so a null field stores SQL NULL.
        if (entity.settingID == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.settingID);
        }
        if (entity.settingName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.settingName);
        }
        if (entity.settingValue == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.settingValue);
        }
      }
    };
    this.__deleteAdapterOfSettingInfo = new EntityDeleteOrUpdateAdapter<SettingInfo>() {
      @Override
      protected String createQuery() {
        // Only the id is bound, so the name and value of the passed entity are ignored; if no row
        // has that id, nothing is removed.
        return "DELETE FROM `settings` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final SettingInfo entity) {
        if (entity.settingID == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.settingID);
        }
      }
    };
    this.__updateAdapterOfSettingInfo = new EntityDeleteOrUpdateAdapter<SettingInfo>() {
      @Override
      protected String createQuery() {
        // The id appears twice and both placeholders are bound from settingID, so an update
        // rewrites name and value but cannot move a row to a new id; an entity whose id has no row
        // changes nothing.
        return "UPDATE OR ABORT `settings` SET `id` = ?,`setting_name` = ?,`setting_value` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, 
          @NonNull final SettingInfo entity) {
        if (entity.settingID == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.settingID);
        }
        if (entity.settingName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.settingName);
        }
        if (entity.settingValue == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.settingValue);
        }
        // Placeholder 4 is the WHERE id, bound from the same settingID as placeholder 1.
        if (entity.settingID == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.settingID);
        }
      }
    };
  }

  @Override
  public void insertSetting(final SettingInfo settingInfo) {
    // The arguments false and true make this a write that runs inside a transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSettingInfo.insert(_connection, settingInfo);
      return null;
    });
  }

  @Override
  public void deleteSetting(final SettingInfo settingInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle runs the DELETE bound to this entity's id.
      __deleteAdapterOfSettingInfo.handle(_connection, settingInfo);
      return null;
    });
  }

  @Override
  public void updateSetting(final SettingInfo settingInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfSettingInfo.handle(_connection, settingInfo);
      return null;
    });
  }

  @Override
  public List<SettingInfo> loadSettingList() {
    final String _sql = "SELECT * FROM settings";
    // The arguments true and false make this a read-only call with no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The statement is closed in the finally block, so it is released even if reading a column
      // throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop, so SELECT * column order
        // does not matter; a missing column throws here.
        final int _columnIndexOfSettingID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSettingName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setting_name");
        final int _columnIndexOfSettingValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setting_value");
        final List<SettingInfo> _result = new ArrayList<SettingInfo>();
        // Each step moves to the next row; an empty table returns an empty list, never null.
        while (_stmt.step()) {
          final SettingInfo _item;
          final String _tmpSettingID;
          if (_stmt.isNull(_columnIndexOfSettingID)) {
            _tmpSettingID = null;
          } else {
            _tmpSettingID = _stmt.getText(_columnIndexOfSettingID);
          }
          final String _tmpSettingName;
          if (_stmt.isNull(_columnIndexOfSettingName)) {
            _tmpSettingName = null;
          } else {
            _tmpSettingName = _stmt.getText(_columnIndexOfSettingName);
          }
          final String _tmpSettingValue;
          if (_stmt.isNull(_columnIndexOfSettingValue)) {
            _tmpSettingValue = null;
          } else {
            _tmpSettingValue = _stmt.getText(_columnIndexOfSettingValue);
          }
          _item = new SettingInfo(_tmpSettingID,_tmpSettingName,_tmpSettingValue);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public SettingInfo loadSetting(final String name) {
    final String _sql = "SELECT * FROM settings WHERE setting_name = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name is bound as NULL, and `setting_name = NULL` is never true in SQL, so a null
        // name always yields null.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        final int _columnIndexOfSettingID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSettingName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setting_name");
        final int _columnIndexOfSettingValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "setting_value");
        final SettingInfo _result;
        // Only the first matching row is read; if several rows share a name, which one comes back
        // depends on SQLite row order. With no match the result is null.
        if (_stmt.step()) {
          final String _tmpSettingID;
          if (_stmt.isNull(_columnIndexOfSettingID)) {
            _tmpSettingID = null;
          } else {
            _tmpSettingID = _stmt.getText(_columnIndexOfSettingID);
          }
          final String _tmpSettingName;
          if (_stmt.isNull(_columnIndexOfSettingName)) {
            _tmpSettingName = null;
          } else {
            _tmpSettingName = _stmt.getText(_columnIndexOfSettingName);
          }
          final String _tmpSettingValue;
          if (_stmt.isNull(_columnIndexOfSettingValue)) {
            _tmpSettingValue = null;
          } else {
            _tmpSettingValue = _stmt.getText(_columnIndexOfSettingValue);
          }
          _result = new SettingInfo(_tmpSettingID,_tmpSettingName,_tmpSettingValue);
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
  public void deleteAllSettings() {
    final String _sql = "DELETE FROM settings";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE, which removes every row.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column is plain text and needs no type converter.
    return Collections.emptyList();
  }
}
