/*
 * Maps DocumentInfo objects to rows of the document table and back, using Room's SQLite statement
 * API. The constructor builds two statement adapters, one for insert-or-replace and one for update
 * by id, and these hold the SQL and the order in which columns are bound; insertDocument and
 * updateDocument pass an entity to them inside DBUtil.performBlocking. Each read method prepares a
 * SELECT, looks up every column's index by name, steps through the rows and copies each column
 * into a new DocumentInfo, turning SQL NULL into Java null and the two date columns into values
 * through Converters. The delete methods run one statement with an optional bound id, and every
 * method that prepares its own statement closes it in a finally block.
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
public final class DocumentInfoDao_Impl implements DocumentInfoDao {
  // Database whose connection each DAO method borrows through DBUtil.performBlocking; together
  // with the two adapters it is the only state the methods share.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its 13-parameter binding, used only by
  // insertDocument.
  private final EntityInsertAdapter<DocumentInfo> __insertAdapterOfDocumentInfo;

  // Holds the UPDATE statement and its 14-parameter binding, used only by updateDocument; the 14th
  // parameter is the id in the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<DocumentInfo> __updateAdapterOfDocumentInfo;

  public DocumentInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDocumentInfo = new EntityInsertAdapter<DocumentInfo>() {
      @Override
      protected @NonNull String createQuery() {
        // There are thirteen placeholders in the listed column order. nullif(?, 0) turns an id of
        // 0 into NULL, so a new entity whose id is still 0 is inserted with a NULL id rather than
        // 0. OR REPLACE makes a row that clashes with an existing unique key, such as a reused
        // nonzero id, replace that row instead of raising an error.
        return "INSERT OR REPLACE INTO `document` (`id`,`personId`,`firstName`,`lastName`,`documentNumber`,`documentType`,`issueCountry`,`expirationDate`,`sex`,`dateOfBirth`,`mrz`,`dobString`,`expiryString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DocumentInfo entity) {
        // Parameter positions must match the column list in createQuery: 1 is id, 2 is personId,
        // and the text and date columns follow in order. id and personId are bound with bindLong
        // and have no null check.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.personId);
        // A nullable text field is bound as NULL when it is null and as text otherwise. The same
        // pattern repeats for columns 3 to 7, 9 and 11 to 13.
        if (entity.firstName == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.firstName);
        }
        if (entity.lastName == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.lastName);
        }
        if (entity.documentNumber == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.documentNumber);
        }
        if (entity.documentType == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.documentType);
        }
        if (entity.issueCountry == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.issueCountry);
        }
        // expirationDate goes through Converters.dateToTimestamp and is stored as an integer in
        // column 8; a null result binds NULL, so a missing date round-trips as NULL.
        final Long _tmp = Converters.dateToTimestamp(entity.expirationDate);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        if (entity.sex == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.sex);
        }
        // dateOfBirth is converted the same way and bound in column 10.
        final Long _tmp_1 = Converters.dateToTimestamp(entity.dateOfBirth);
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        if (entity.mrz == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.mrz);
        }
        if (entity.dobString == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.dobString);
        }
        if (entity.expiryString == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.expiryString);
        }
      }
    };
    this.__updateAdapterOfDocumentInfo = new EntityDeleteOrUpdateAdapter<DocumentInfo>() {
      @Override
      protected @NonNull String createQuery() {
        // Unlike the insert, OR ABORT makes a constraint violation fail and roll back this
        // statement, and id is written as it stands, with no nullif. Rows are matched by the WHERE
        // id placeholder, so an entity whose id has no row changes nothing.
        return "UPDATE OR ABORT `document` SET `id` = ?,`personId` = ?,`firstName` = ?,`lastName` = ?,`documentNumber` = ?,`documentType` = ?,`issueCountry` = ?,`expirationDate` = ?,`sex` = ?,`dateOfBirth` = ?,`mrz` = ?,`dobString` = ?,`expiryString` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DocumentInfo entity) {
        // Positions 1 to 13 repeat the insert binding exactly; only position 14 is new.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.personId);
        if (entity.firstName == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.firstName);
        }
        if (entity.lastName == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.lastName);
        }
        if (entity.documentNumber == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.documentNumber);
        }
        if (entity.documentType == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.documentType);
        }
        if (entity.issueCountry == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.issueCountry);
        }
        final Long _tmp = Converters.dateToTimestamp(entity.expirationDate);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        if (entity.sex == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.sex);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.dateOfBirth);
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        if (entity.mrz == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.mrz);
        }
        if (entity.dobString == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.dobString);
        }
        if (entity.expiryString == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.expiryString);
        }
        // Binds the WHERE id from the same field as position 1, so the SET id writes back the
        // value the row already has and the row keeps its key.
        statement.bindLong(14, entity.id);
      }
    };
  }

  @Override
  public long insertDocument(final DocumentInfo documentInfo) {
    // false, true asks for a writable connection inside a transaction. insertAndReturnId returns
    // the row id of the inserted row, which is how a caller learns the id of an entity inserted
    // with id 0.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfDocumentInfo.insertAndReturnId(_connection, documentInfo);
    });
  }

  @Override
  public void updateDocument(final DocumentInfo documentInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter runs the UPDATE and its row count is discarded; null is returned only because
      // the block must return a value.
      __updateAdapterOfDocumentInfo.handle(_connection, documentInfo);
      return null;
    });
  }

  @Override
  public DocumentInfo getDocumentById(final long id) {
    final String _sql = "SELECT * FROM document WHERE id = ?";
    // true, false asks for a read-only connection with no transaction, the same arguments every
    // query method here passes.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Column indexes are looked up by name once, before stepping, so the mapping does not
        // depend on the column order that SELECT * returns; a missing column throws here instead
        // of producing wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPersonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "personId");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentNumber");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentType");
        final int _columnIndexOfIssueCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issueCountry");
        final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expirationDate");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfMrz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mrz");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfExpiryString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiryString");
        final DocumentInfo _result;
        // Only the first row, if any, is read. When no row has this id the method returns null
        // rather than throwing.
        if (_stmt.step()) {
          _result = new DocumentInfo();
          _result.id = _stmt.getLong(_columnIndexOfId);
          _result.personId = _stmt.getLong(_columnIndexOfPersonId);
          // isNull is checked before getText so that a NULL text column becomes Java null; the
          // same check guards every nullable column below.
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _result.firstName = null;
          } else {
            _result.firstName = _stmt.getText(_columnIndexOfFirstName);
          }
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _result.lastName = null;
          } else {
            _result.lastName = _stmt.getText(_columnIndexOfLastName);
          }
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _result.documentNumber = null;
          } else {
            _result.documentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _result.documentType = null;
          } else {
            _result.documentType = _stmt.getText(_columnIndexOfDocumentType);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountry)) {
            _result.issueCountry = null;
          } else {
            _result.issueCountry = _stmt.getText(_columnIndexOfIssueCountry);
          }
          // The stored integer, or null for SQL NULL, is passed to Converters.fromTimestamp, the
          // reverse of the dateToTimestamp call used when binding.
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfExpirationDate);
          }
          _result.expirationDate = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _result.sex = null;
          } else {
            _result.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          _result.dateOfBirth = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _result.mrz = null;
          } else {
            _result.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfDobString)) {
            _result.dobString = null;
          } else {
            _result.dobString = _stmt.getText(_columnIndexOfDobString);
          }
          if (_stmt.isNull(_columnIndexOfExpiryString)) {
            _result.expiryString = null;
          } else {
            _result.expiryString = _stmt.getText(_columnIndexOfExpiryString);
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

  @Override
  public List<DocumentInfo> getAllDocuments() {
    // ORDER BY id returns documents in ascending id order; an empty table gives an empty list, not
    // null.
    final String _sql = "SELECT * FROM document ORDER BY id";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPersonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "personId");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentNumber");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentType");
        final int _columnIndexOfIssueCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issueCountry");
        final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expirationDate");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfMrz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mrz");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfExpiryString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiryString");
        final List<DocumentInfo> _result = new ArrayList<DocumentInfo>();
        // Each step builds one new DocumentInfo, filled the same way as in getDocumentById, and
        // appends it in row order.
        while (_stmt.step()) {
          final DocumentInfo _item;
          _item = new DocumentInfo();
          _item.id = _stmt.getLong(_columnIndexOfId);
          _item.personId = _stmt.getLong(_columnIndexOfPersonId);
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _item.firstName = null;
          } else {
            _item.firstName = _stmt.getText(_columnIndexOfFirstName);
          }
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _item.lastName = null;
          } else {
            _item.lastName = _stmt.getText(_columnIndexOfLastName);
          }
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _item.documentNumber = null;
          } else {
            _item.documentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _item.documentType = null;
          } else {
            _item.documentType = _stmt.getText(_columnIndexOfDocumentType);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountry)) {
            _item.issueCountry = null;
          } else {
            _item.issueCountry = _stmt.getText(_columnIndexOfIssueCountry);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfExpirationDate);
          }
          _item.expirationDate = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _item.sex = null;
          } else {
            _item.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          _item.dateOfBirth = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _item.mrz = null;
          } else {
            _item.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfDobString)) {
            _item.dobString = null;
          } else {
            _item.dobString = _stmt.getText(_columnIndexOfDobString);
          }
          if (_stmt.isNull(_columnIndexOfExpiryString)) {
            _item.expiryString = null;
          } else {
            _item.expiryString = _stmt.getText(_columnIndexOfExpiryString);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<DocumentInfo> getDocumentsbyPersonId(final long personId) {
    // There is no ORDER BY, so the order of a person's documents is left to SQLite; a personId
    // with no rows gives an empty list.
    final String _sql = "SELECT * FROM document WHERE personId = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, personId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPersonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "personId");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentNumber");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentType");
        final int _columnIndexOfIssueCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issueCountry");
        final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expirationDate");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfMrz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mrz");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfExpiryString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiryString");
        final List<DocumentInfo> _result = new ArrayList<DocumentInfo>();
        while (_stmt.step()) {
          final DocumentInfo _item;
          _item = new DocumentInfo();
          _item.id = _stmt.getLong(_columnIndexOfId);
          _item.personId = _stmt.getLong(_columnIndexOfPersonId);
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _item.firstName = null;
          } else {
            _item.firstName = _stmt.getText(_columnIndexOfFirstName);
          }
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _item.lastName = null;
          } else {
            _item.lastName = _stmt.getText(_columnIndexOfLastName);
          }
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _item.documentNumber = null;
          } else {
            _item.documentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _item.documentType = null;
          } else {
            _item.documentType = _stmt.getText(_columnIndexOfDocumentType);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountry)) {
            _item.issueCountry = null;
          } else {
            _item.issueCountry = _stmt.getText(_columnIndexOfIssueCountry);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfExpirationDate);
          }
          _item.expirationDate = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _item.sex = null;
          } else {
            _item.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          _item.dateOfBirth = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _item.mrz = null;
          } else {
            _item.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfDobString)) {
            _item.dobString = null;
          } else {
            _item.dobString = _stmt.getText(_columnIndexOfDobString);
          }
          if (_stmt.isNull(_columnIndexOfExpiryString)) {
            _item.expiryString = null;
          } else {
            _item.expiryString = _stmt.getText(_columnIndexOfExpiryString);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public long getFirstDocumentId() {
    // Selects only the smallest id: rows are sorted ascending and LIMIT 1 keeps the first.
    final String _sql = "SELECT id FROM document ORDER BY id ASC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final long _result;
        // On an empty table step returns false and the method returns 0, so a caller gets 0 when
        // there is no document. getLong(0) reads the single selected column.
        if (_stmt.step()) {
          _result = _stmt.getLong(0);
        } else {
          _result = 0L;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteDocumentById(final long docId) {
    final String _sql = "DELETE FROM document WHERE id = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, docId);
        // One step runs the DELETE; an id with no row is not an error and leaves the table
        // unchanged.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // The block's return value is unused; null only satisfies the lambda's return type.
      return null;
    });
  }

  @Override
  public void deleteAllDocuments() {
    // With no WHERE clause this one statement removes every row of the document table.
    final String _sql = "DELETE FROM document";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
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
  public void deleteAllDocumentsForPerson(final long personId) {
    // Removes every document whose personId matches; a person with no documents leaves the table
    // unchanged.
    final String _sql = "DELETE FROM document WHERE personId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, personId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Returns an empty list, so no converter class is declared as required; Converters is reached
  // only through the static calls above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
