/*
 * Maps TripInfo objects to rows of the `trip` table and back, through a RoomDatabase. The
 * constructor builds three adapters, each pairing a SQL statement with a binder that copies the
 * entity's fields into numbered parameters. insertTrip, updateTrip and deleteTrip each run one of
 * those adapters on a blocking write connection. loadLatestTrip reads the row with the largest
 * trip_id and rebuilds a TripInfo, including its nested DeclarationInfo stored in answer1 to
 * answer6. Dates pass through Converters in both directions, and booleans are stored as 1 or 0.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TripInfoDao_Impl implements TripInfoDao {
  // Every method borrows a connection from this database through DBUtil.performBlocking. It is
  // supplied once and never replaced.
  private final RoomDatabase __db;

  // Writes a whole TripInfo with INSERT OR REPLACE, so a row whose trip_id already exists is
  // replaced rather than rejected.
  private final EntityInsertAdapter<TripInfo> __insertAdapterOfTripInfo;

  // Removes the row that matches the entity's trip_id; no other field is looked at.
  private final EntityDeleteOrUpdateAdapter<TripInfo> __deleteAdapterOfTripInfo;

  // Rewrites every column of the row whose trip_id matches the entity's.
  private final EntityDeleteOrUpdateAdapter<TripInfo> __updateAdapterOfTripInfo;

  // Builds all three adapters up front, so each later DAO call only binds and executes; nothing
  // touches the database here.
  public TripInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTripInfo = new EntityInsertAdapter<TripInfo>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif(?, 0) turns a trip id of 0 (the int default when tripID was never set) into NULL
        // before it reaches trip_id, so the row is not stored under the literal key 0. Any other
        // id, such as 7, is written as given and replaces an existing row 7.
        return "INSERT OR REPLACE INTO `trip` (`trip_id`,`traveler_id_list`,`session_id`,`kiosk_id`,`coa`,`submission_attempts`,`submitted_time`,`updated_time`,`qr_code`,`is_active`,`is_prepared`,`is_referred`,`submission_lockout_time`,`answer1`,`answer2`,`answer3`,`answer4`,`answer5`,`answer6`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final TripInfo entity) {
        // Parameter numbers follow the column order in createQuery, 1 to 19. Adding or moving a
        // column means renumbering both the query and every bind call below.
        statement.bindLong(1, entity.tripID);
        // A nullable text field binds SQL NULL, not an empty string, when the Java field is null.
        if (entity.travelerIDList == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.travelerIDList);
        }
        if (entity.sessionID == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.sessionID);
        }
        if (entity.kioskID == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.kioskID);
        }
        if (entity.coa == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.coa);
        }
        // submissionAttempts is a primitive, so it is always bound as a number and never as NULL.
        statement.bindLong(6, entity.submissionAttempts);
        // Dates go through Converters.dateToTimestamp. A null result leaves the column NULL;
        // otherwise the returned Long is stored.
        final Long _tmp = Converters.dateToTimestamp(entity.submittedTime);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        if (entity.qrCode == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.qrCode);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        final int _tmp_2 = entity.isActive ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.isPrepared ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = entity.isReferred ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final Long _tmp_5 = Converters.dateToTimestamp(entity.submissionLockoutTime);
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        // The nested declaration is flattened into answer1 to answer6. When the whole object is
        // null, all six columns are written as NULL.
        final DeclarationInfo _tmpDeclarationInfo = entity.declarationInfo;
        if (_tmpDeclarationInfo != null) {
          if (_tmpDeclarationInfo.answer1 == null) {
            statement.bindNull(14);
          } else {
            statement.bindText(14, _tmpDeclarationInfo.answer1);
          }
          if (_tmpDeclarationInfo.answer2 == null) {
            statement.bindNull(15);
          } else {
            statement.bindText(15, _tmpDeclarationInfo.answer2);
          }
          if (_tmpDeclarationInfo.answer3 == null) {
            statement.bindNull(16);
          } else {
            statement.bindText(16, _tmpDeclarationInfo.answer3);
          }
          if (_tmpDeclarationInfo.answer4 == null) {
            statement.bindNull(17);
          } else {
            statement.bindText(17, _tmpDeclarationInfo.answer4);
          }
          if (_tmpDeclarationInfo.answer5 == null) {
            statement.bindNull(18);
          } else {
            statement.bindText(18, _tmpDeclarationInfo.answer5);
          }
          if (_tmpDeclarationInfo.answer6 == null) {
            statement.bindNull(19);
          } else {
            statement.bindText(19, _tmpDeclarationInfo.answer6);
          }
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
      }
    };
    this.__deleteAdapterOfTripInfo = new EntityDeleteOrUpdateAdapter<TripInfo>() {
      @Override
      protected @NonNull String createQuery() {
        // Only trip_id is bound, so a TripInfo carrying just the right id is enough to delete the
        // row. If no row has that id, nothing is removed and no error is raised.
        return "DELETE FROM `trip` WHERE `trip_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final TripInfo entity) {
        statement.bindLong(1, entity.tripID);
      }
    };
    this.__updateAdapterOfTripInfo = new EntityDeleteOrUpdateAdapter<TripInfo>() {
      @Override
      protected @NonNull String createQuery() {
        // OR ABORT makes a constraint failure abort the statement. trip_id is both set (parameter
        // 1) and matched (parameter 20) from the same field, so the key itself never changes. An
        // entity whose id has no row updates nothing.
        return "UPDATE OR ABORT `trip` SET `trip_id` = ?,`traveler_id_list` = ?,`session_id` = ?,`kiosk_id` = ?,`coa` = ?,`submission_attempts` = ?,`submitted_time` = ?,`updated_time` = ?,`qr_code` = ?,`is_active` = ?,`is_prepared` = ?,`is_referred` = ?,`submission_lockout_time` = ?,`answer1` = ?,`answer2` = ?,`answer3` = ?,`answer4` = ?,`answer5` = ?,`answer6` = ? WHERE `trip_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final TripInfo entity) {
        // Parameters 1 to 19 are bound exactly as in the insert adapter and must stay in step with
        // it.
        statement.bindLong(1, entity.tripID);
        if (entity.travelerIDList == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.travelerIDList);
        }
        if (entity.sessionID == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.sessionID);
        }
        if (entity.kioskID == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.kioskID);
        }
        if (entity.coa == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.coa);
        }
        statement.bindLong(6, entity.submissionAttempts);
        final Long _tmp = Converters.dateToTimestamp(entity.submittedTime);
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        if (entity.qrCode == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.qrCode);
        }
        final int _tmp_2 = entity.isActive ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.isPrepared ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = entity.isReferred ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final Long _tmp_5 = Converters.dateToTimestamp(entity.submissionLockoutTime);
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        final DeclarationInfo _tmpDeclarationInfo = entity.declarationInfo;
        if (_tmpDeclarationInfo != null) {
          if (_tmpDeclarationInfo.answer1 == null) {
            statement.bindNull(14);
          } else {
            statement.bindText(14, _tmpDeclarationInfo.answer1);
          }
          if (_tmpDeclarationInfo.answer2 == null) {
            statement.bindNull(15);
          } else {
            statement.bindText(15, _tmpDeclarationInfo.answer2);
          }
          if (_tmpDeclarationInfo.answer3 == null) {
            statement.bindNull(16);
          } else {
            statement.bindText(16, _tmpDeclarationInfo.answer3);
          }
          if (_tmpDeclarationInfo.answer4 == null) {
            statement.bindNull(17);
          } else {
            statement.bindText(17, _tmpDeclarationInfo.answer4);
          }
          if (_tmpDeclarationInfo.answer5 == null) {
            statement.bindNull(18);
          } else {
            statement.bindText(18, _tmpDeclarationInfo.answer5);
          }
          if (_tmpDeclarationInfo.answer6 == null) {
            statement.bindNull(19);
          } else {
            statement.bindText(19, _tmpDeclarationInfo.answer6);
          }
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
        // Parameter 20 fills the WHERE clause. With tripID 7, the statement rewrites row 7 and
        // sets its trip_id to 7 again.
        statement.bindLong(20, entity.tripID);
      }
    };
  }

  @Override
  public void insertTrip(final TripInfo tripInfo) {
    // Runs on a write connection inside a transaction and blocks the calling thread until the
    // insert finishes. The lambda returns null only because performBlocking expects a value.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTripInfo.insert(_connection, tripInfo);
      return null;
    });
  }

  @Override
  public void deleteTrip(final TripInfo tripInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle executes the delete for this one entity; the affected-row count is not passed back
      // to the caller.
      __deleteAdapterOfTripInfo.handle(_connection, tripInfo);
      return null;
    });
  }

  @Override
  public void updateTrip(final TripInfo tripInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Uses the same blocking write transaction as insertTrip. An id with no matching row is not
      // reported to the caller.
      __updateAdapterOfTripInfo.handle(_connection, tripInfo);
      return null;
    });
  }

  @Override
  public TripInfo loadLatestTrip() {
    // The largest trip_id counts as the latest: with ids 3, 8 and 5 present, row 8 is returned.
    final String _sql = "SELECT * FROM trip ORDER BY trip_id DESC LIMIT 1";
    // Read-only and without a transaction, since the work is a single SELECT.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, so the reads below do not depend on the table's column order.
        // A missing column throws before any row is read.
        final int _columnIndexOfTripID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip_id");
        final int _columnIndexOfTravelerIDList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_id_list");
        final int _columnIndexOfSessionID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "session_id");
        final int _columnIndexOfKioskID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "kiosk_id");
        final int _columnIndexOfCoa = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coa");
        final int _columnIndexOfSubmissionAttempts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "submission_attempts");
        final int _columnIndexOfSubmittedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "submitted_time");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
        final int _columnIndexOfQrCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qr_code");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfIsPrepared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_prepared");
        final int _columnIndexOfIsReferred = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_referred");
        final int _columnIndexOfSubmissionLockoutTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "submission_lockout_time");
        final int _columnIndexOfAnswer1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer1");
        final int _columnIndexOfAnswer2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer2");
        final int _columnIndexOfAnswer3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer3");
        final int _columnIndexOfAnswer4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer4");
        final int _columnIndexOfAnswer5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer5");
        final int _columnIndexOfAnswer6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer6");
        final TripInfo _result;
        // step() is false when the table is empty, which makes the method return null instead of a
        // TripInfo.
        if (_stmt.step()) {
          final DeclarationInfo _tmpDeclarationInfo;
          // declarationInfo is left null only when all six answer columns are NULL. A row with
          // only answer3 set gets a DeclarationInfo whose other five answers are null. A saved
          // DeclarationInfo with every answer null therefore comes back as null, not as an empty
          // object.
          if (_stmt.isNull(_columnIndexOfAnswer1) && _stmt.isNull(_columnIndexOfAnswer2) && _stmt.isNull(_columnIndexOfAnswer3) && _stmt.isNull(_columnIndexOfAnswer4) && _stmt.isNull(_columnIndexOfAnswer5) && _stmt.isNull(_columnIndexOfAnswer6)) {
            _tmpDeclarationInfo = null;
          } else {
            _tmpDeclarationInfo = new DeclarationInfo();
            if (_stmt.isNull(_columnIndexOfAnswer1)) {
              _tmpDeclarationInfo.answer1 = null;
            } else {
              _tmpDeclarationInfo.answer1 = _stmt.getText(_columnIndexOfAnswer1);
            }
            if (_stmt.isNull(_columnIndexOfAnswer2)) {
              _tmpDeclarationInfo.answer2 = null;
            } else {
              _tmpDeclarationInfo.answer2 = _stmt.getText(_columnIndexOfAnswer2);
            }
            if (_stmt.isNull(_columnIndexOfAnswer3)) {
              _tmpDeclarationInfo.answer3 = null;
            } else {
              _tmpDeclarationInfo.answer3 = _stmt.getText(_columnIndexOfAnswer3);
            }
            if (_stmt.isNull(_columnIndexOfAnswer4)) {
              _tmpDeclarationInfo.answer4 = null;
            } else {
              _tmpDeclarationInfo.answer4 = _stmt.getText(_columnIndexOfAnswer4);
            }
            if (_stmt.isNull(_columnIndexOfAnswer5)) {
              _tmpDeclarationInfo.answer5 = null;
            } else {
              _tmpDeclarationInfo.answer5 = _stmt.getText(_columnIndexOfAnswer5);
            }
            if (_stmt.isNull(_columnIndexOfAnswer6)) {
              _tmpDeclarationInfo.answer6 = null;
            } else {
              _tmpDeclarationInfo.answer6 = _stmt.getText(_columnIndexOfAnswer6);
            }
          }
          _result = new TripInfo();
          // trip_id is read as a long and narrowed to int to fit the field.
          _result.tripID = (int) (_stmt.getLong(_columnIndexOfTripID));
          if (_stmt.isNull(_columnIndexOfTravelerIDList)) {
            _result.travelerIDList = null;
          } else {
            _result.travelerIDList = _stmt.getText(_columnIndexOfTravelerIDList);
          }
          if (_stmt.isNull(_columnIndexOfSessionID)) {
            _result.sessionID = null;
          } else {
            _result.sessionID = _stmt.getText(_columnIndexOfSessionID);
          }
          if (_stmt.isNull(_columnIndexOfKioskID)) {
            _result.kioskID = null;
          } else {
            _result.kioskID = _stmt.getText(_columnIndexOfKioskID);
          }
          if (_stmt.isNull(_columnIndexOfCoa)) {
            _result.coa = null;
          } else {
            _result.coa = _stmt.getText(_columnIndexOfCoa);
          }
          // submission_attempts is read without a NULL check, matching the way it is always bound
          // as a number on write.
          _result.submissionAttempts = (int) (_stmt.getLong(_columnIndexOfSubmissionAttempts));
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfSubmittedTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfSubmittedTime);
          }
          // A NULL column reaches Converters.fromTimestamp as a null Long, mirroring how null
          // results of dateToTimestamp were stored.
          _result.submittedTime = Converters.fromTimestamp(_tmp);
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _result.updatedTime = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfQrCode)) {
            _result.qrCode = null;
          } else {
            _result.qrCode = _stmt.getText(_columnIndexOfQrCode);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsActive));
          // Any nonzero value reads as true, so a stored 1 (or 2) gives true and 0 gives false.
          _result.isActive = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsPrepared));
          _result.isPrepared = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsReferred));
          _result.isReferred = _tmp_4 != 0;
          final Long _tmp_5;
          if (_stmt.isNull(_columnIndexOfSubmissionLockoutTime)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfSubmissionLockoutTime);
          }
          _result.submissionLockoutTime = Converters.fromTimestamp(_tmp_5);
          // The declaration, built before the TripInfo, is attached last.
          _result.declarationInfo = _tmpDeclarationInfo;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement whether reading succeeds or a column lookup
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllTrips() {
    // There is no WHERE clause, so every row in `trip` is removed.
    final String _sql = "DELETE FROM trip";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step executes the DELETE. It yields no rows to read, so its result is ignored.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Converters is called through static methods here, so no converter instances have to be
  // supplied and the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
