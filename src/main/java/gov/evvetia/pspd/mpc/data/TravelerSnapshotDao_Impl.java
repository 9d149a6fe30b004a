/*
 * Persists and reads TravelerSnapshot rows in the snapshots table through a RoomDatabase. The
 * constructor builds three statement adapters once: insert-or-replace, delete by snapshot_id and
 * update by snapshot_id. Each adapter binds every entity field to a numbered placeholder, and
 * insertSnapshot, deleteSnapshot and updateSnapshot run them, while getSnapshotsByTripId and
 * deleteAllSnapshots prepare their own SQL. Dates pass through Converters as Long values, and the
 * needsUpdate Boolean is stored as 1, 0 or NULL. The embedded PhotoInfo spreads over four columns
 * that are written as a group and read back as a group. Every public method blocks the calling
 * thread until its database work finishes.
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
public final class TravelerSnapshotDao_Impl implements TravelerSnapshotDao {
  // Database shared by every method; each call borrows a connection from it through
  // DBUtil.performBlocking.
  private final RoomDatabase __db;

  // The three adapters are created once in the constructor and reused for every call, so their SQL
  // text is fixed for the life of this object.
  private final EntityInsertAdapter<TravelerSnapshot> __insertAdapterOfTravelerSnapshot;

  private final EntityDeleteOrUpdateAdapter<TravelerSnapshot> __deleteAdapterOfTravelerSnapshot;

  private final EntityDeleteOrUpdateAdapter<TravelerSnapshot> __updateAdapterOfTravelerSnapshot;

  public TravelerSnapshotDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTravelerSnapshot = new EntityInsertAdapter<TravelerSnapshot>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif(?, 0) turns a snapshotId of 0 into SQL NULL, so an entity still holding the
        // default id 0 is inserted with a NULL snapshot_id rather than a literal 0. OR REPLACE
        // means a row that clashes on a key or unique constraint is removed and replaced by the
        // new one instead of the insert failing.
        return "INSERT OR REPLACE INTO `snapshots` (`snapshot_id`,`traveler_id`,`document_number`,`document_type`,`given_name`,`sur_name`,`issue_country_code`,`citizenship_code`,`date_of_birth`,`sex`,`expiry_date`,`mrz`,`coa_code`,`session_id`,`apis_response`,`updated_time`,`photo_capture_date`,`needs_update`,`trip_id`,`traveler_photo_response`,`photo_path`,`photo_height`,`photo_width`,`photo_referral_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final TravelerSnapshot entity) {
        // Placeholder numbers follow the column order in the query string above; binding out of
        // step would store values in the wrong columns. snapshotId and tripId are primitives, so
        // they are always bound as numbers.
        statement.bindLong(1, entity.snapshotId);
        // Each nullable String is written as SQL NULL when it is null and as text otherwise; the
        // same pattern repeats for every text column up to 20.
        if (entity.travelerID == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.travelerID);
        }
        if (entity.documentNumber == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.documentNumber);
        }
        if (entity.documentType == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.documentType);
        }
        if (entity.givenName == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.givenName);
        }
        if (entity.surName == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.surName);
        }
        if (entity.issueCountryCode == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.issueCountryCode);
        }
        if (entity.citizenshipCode == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.citizenshipCode);
        }
        // Dates go through Converters.dateToTimestamp; whenever it yields null the column gets
        // NULL, otherwise the returned Long is stored.
        final Long _tmp = Converters.dateToTimestamp(entity.dateOfBirth);
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (entity.sex == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.sex);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.expiryDate);
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        if (entity.mrz == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.mrz);
        }
        if (entity.coaCode == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.coaCode);
        }
        if (entity.sessionId == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.sessionId);
        }
        if (entity.apisResponse == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.apisResponse);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(entity.photoCaptureDate);
        if (_tmp_3 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_3);
        }
        // needsUpdate is tri-state: null becomes NULL, true becomes 1, false becomes 0; the read
        // path in getSnapshotsByTripId reverses this mapping.
        final Integer _tmp_4 = entity.needsUpdate == null ? null : (entity.needsUpdate ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_4);
        }
        statement.bindLong(19, entity.tripId);
        if (entity.travelerPhotoResponse == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.travelerPhotoResponse);
        }
        // PhotoInfo is embedded, so its four fields occupy columns 21 to 24 of the same row rather
        // than a separate table.
        final PhotoInfo _tmpPhotoInfo = entity.photoInfo;
        if (_tmpPhotoInfo != null) {
          if (_tmpPhotoInfo.photoPathUri == null) {
            statement.bindNull(21);
          } else {
            statement.bindText(21, _tmpPhotoInfo.photoPathUri);
          }
          statement.bindLong(22, _tmpPhotoInfo.photoHeight);
          statement.bindLong(23, _tmpPhotoInfo.photoWidth);
          if (_tmpPhotoInfo.photoReferralCode == null) {
            statement.bindNull(24);
          } else {
            statement.bindText(24, _tmpPhotoInfo.photoReferralCode);
          }
        } else {
          // A null PhotoInfo writes NULL to all four photo columns, which is exactly the case
          // getSnapshotsByTripId reads back as a null PhotoInfo. A non-null one always writes
          // numbers into height and width, so it comes back as a PhotoInfo again.
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
      }
    };
    // Delete matches on the key alone; the other fields of the passed entity are ignored, and an
    // id that matches no row deletes nothing.
    this.__deleteAdapterOfTravelerSnapshot = new EntityDeleteOrUpdateAdapter<TravelerSnapshot>() {
      @Override
      protected @NonNull String createQuery() {
        return "DELETE FROM `snapshots` WHERE `snapshot_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final TravelerSnapshot entity) {
        statement.bindLong(1, entity.snapshotId);
      }
    };
    this.__updateAdapterOfTravelerSnapshot = new EntityDeleteOrUpdateAdapter<TravelerSnapshot>() {
      @Override
      protected @NonNull String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement with an error. The WHERE
        // clause finds the row by the entity's current snapshotId, and the SET list writes that
        // same id back, so the key stays unchanged.
        return "UPDATE OR ABORT `snapshots` SET `snapshot_id` = ?,`traveler_id` = ?,`document_number` = ?,`document_type` = ?,`given_name` = ?,`sur_name` = ?,`issue_country_code` = ?,`citizenship_code` = ?,`date_of_birth` = ?,`sex` = ?,`expiry_date` = ?,`mrz` = ?,`coa_code` = ?,`session_id` = ?,`apis_response` = ?,`updated_time` = ?,`photo_capture_date` = ?,`needs_update` = ?,`trip_id` = ?,`traveler_photo_response` = ?,`photo_path` = ?,`photo_height` = ?,`photo_width` = ?,`photo_referral_code` = ? WHERE `snapshot_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final TravelerSnapshot entity) {
        // Placeholders 1 to 24 are bound exactly as in the insert adapter; only placeholder 25 is
        // extra.
        statement.bindLong(1, entity.snapshotId);
        if (entity.travelerID == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.travelerID);
        }
        if (entity.documentNumber == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.documentNumber);
        }
        if (entity.documentType == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.documentType);
        }
        if (entity.givenName == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.givenName);
        }
        if (entity.surName == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.surName);
        }
        if (entity.issueCountryCode == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.issueCountryCode);
        }
        if (entity.citizenshipCode == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.citizenshipCode);
        }
        final Long _tmp = Converters.dateToTimestamp(entity.dateOfBirth);
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (entity.sex == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.sex);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(entity.expiryDate);
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        if (entity.mrz == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.mrz);
        }
        if (entity.coaCode == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.coaCode);
        }
        if (entity.sessionId == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.sessionId);
        }
        if (entity.apisResponse == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.apisResponse);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(entity.photoCaptureDate);
        if (_tmp_3 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_3);
        }
        final Integer _tmp_4 = entity.needsUpdate == null ? null : (entity.needsUpdate ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_4);
        }
        statement.bindLong(19, entity.tripId);
        if (entity.travelerPhotoResponse == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.travelerPhotoResponse);
        }
        final PhotoInfo _tmpPhotoInfo = entity.photoInfo;
        if (_tmpPhotoInfo != null) {
          if (_tmpPhotoInfo.photoPathUri == null) {
            statement.bindNull(21);
          } else {
            statement.bindText(21, _tmpPhotoInfo.photoPathUri);
          }
          statement.bindLong(22, _tmpPhotoInfo.photoHeight);
          statement.bindLong(23, _tmpPhotoInfo.photoWidth);
          if (_tmpPhotoInfo.photoReferralCode == null) {
            statement.bindNull(24);
          } else {
            statement.bindText(24, _tmpPhotoInfo.photoReferralCode);
          }
        } else {
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
        // Placeholder 25 feeds the WHERE clause. With snapshotId 7, row 7 is overwritten; if no
        // row 7 exists, nothing changes and no error is raised.
        statement.bindLong(25, entity.snapshotId);
      }
    };
  }

  @Override
  public void insertSnapshot(final TravelerSnapshot travelerSnapshot) {
    // The flags ask for a writable connection (isReadOnly false) inside a transaction, so the
    // insert runs as a unit of work.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTravelerSnapshot.insert(_connection, travelerSnapshot);
      return null;
    });
  }

  @Override
  public void deleteSnapshot(final TravelerSnapshot travelerSnapshot) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The affected-row count that handle returns is discarded, so a missing row is not reported
      // to the caller.
      __deleteAdapterOfTravelerSnapshot.handle(_connection, travelerSnapshot);
      return null;
    });
  }

  @Override
  public void updateSnapshot(final TravelerSnapshot travelerSnapshot) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // As with delete, the row count from handle is dropped; an update that matched no row looks
      // the same as one that did.
      __updateAdapterOfTravelerSnapshot.handle(_connection, travelerSnapshot);
      return null;
    });
  }

  @Override
  public List<TravelerSnapshot> getSnapshotsByTripId(final int tripId) {
    // There is no ORDER BY, so callers should not rely on the order of the returned list.
    final String _sql = "SELECT * FROM snapshots WHERE trip_id = ?";
    // Read-only connection and no transaction, since this method only selects.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int tripId is widened to long for binding to the single placeholder.
        _stmt.bindLong(_argIndex, tripId);
        // Column positions are resolved by name once, before the loop. If a column is missing from
        // the result, getColumnIndexOrThrow throws instead of letting the loop read a wrong
        // position.
        final int _columnIndexOfSnapshotId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "snapshot_id");
        final int _columnIndexOfTravelerID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_id");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "document_number");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "document_type");
        final int _columnIndexOfGivenName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "given_name");
        final int _columnIndexOfSurName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sur_name");
        final int _columnIndexOfIssueCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "issue_country_code");
        final int _columnIndexOfCitizenshipCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "citizenship_code");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_of_birth");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfExpiryDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expiry_date");
        final int _columnIndexOfMrz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mrz");
        final int _columnIndexOfCoaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coa_code");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "session_id");
        final int _columnIndexOfApisResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apis_response");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
        final int _columnIndexOfPhotoCaptureDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_capture_date");
        final int _columnIndexOfNeedsUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "needs_update");
        final int _columnIndexOfTripId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trip_id");
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_photo_response");
        final int _columnIndexOfPhotoPathUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        final List<TravelerSnapshot> _result = new ArrayList<TravelerSnapshot>();
        // step() advances one row per call and returns false after the last one. With no matching
        // trip the loop never runs, and an empty list is returned, never null.
        while (_stmt.step()) {
          final String _tmpTravelerID;
          if (_stmt.isNull(_columnIndexOfTravelerID)) {
            _tmpTravelerID = null;
          } else {
            _tmpTravelerID = _stmt.getText(_columnIndexOfTravelerID);
          }
          final String _tmpDocumentNumber;
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _tmpDocumentNumber = null;
          } else {
            _tmpDocumentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          final String _tmpDocumentType;
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _tmpDocumentType = null;
          } else {
            _tmpDocumentType = _stmt.getText(_columnIndexOfDocumentType);
          }
          final String _tmpGivenName;
          if (_stmt.isNull(_columnIndexOfGivenName)) {
            _tmpGivenName = null;
          } else {
            _tmpGivenName = _stmt.getText(_columnIndexOfGivenName);
          }
          final String _tmpSurName;
          if (_stmt.isNull(_columnIndexOfSurName)) {
            _tmpSurName = null;
          } else {
            _tmpSurName = _stmt.getText(_columnIndexOfSurName);
          }
          final String _tmpIssueCountryCode;
          if (_stmt.isNull(_columnIndexOfIssueCountryCode)) {
            _tmpIssueCountryCode = null;
          } else {
            _tmpIssueCountryCode = _stmt.getText(_columnIndexOfIssueCountryCode);
          }
          final String _tmpCitizenshipCode;
          if (_stmt.isNull(_columnIndexOfCitizenshipCode)) {
            _tmpCitizenshipCode = null;
          } else {
            _tmpCitizenshipCode = _stmt.getText(_columnIndexOfCitizenshipCode);
          }
          final Date _tmpDateOfBirth;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          // A NULL column passes null into Converters.fromTimestamp, so what a missing date
          // becomes is decided there.
          _tmpDateOfBirth = Converters.fromTimestamp(_tmp);
          final String _tmpSex;
          if (_stmt.isNull(_columnIndexOfSex)) {
            _tmpSex = null;
          } else {
            _tmpSex = _stmt.getText(_columnIndexOfSex);
          }
          final Date _tmpExpiryDate;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpiryDate);
          }
          _tmpExpiryDate = Converters.fromTimestamp(_tmp_1);
          final String _tmpMrz;
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _tmpMrz = null;
          } else {
            _tmpMrz = _stmt.getText(_columnIndexOfMrz);
          }
          final String _tmpCoaCode;
          if (_stmt.isNull(_columnIndexOfCoaCode)) {
            _tmpCoaCode = null;
          } else {
            _tmpCoaCode = _stmt.getText(_columnIndexOfCoaCode);
          }
          final String _tmpSessionId;
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          final String _tmpApisResponse;
          if (_stmt.isNull(_columnIndexOfApisResponse)) {
            _tmpApisResponse = null;
          } else {
            _tmpApisResponse = _stmt.getText(_columnIndexOfApisResponse);
          }
          final Date _tmpUpdatedTime;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _tmpUpdatedTime = Converters.fromTimestamp(_tmp_2);
          final Date _tmpPhotoCaptureDate;
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _tmpPhotoCaptureDate = Converters.fromTimestamp(_tmp_3);
          final Boolean _tmpNeedsUpdate;
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfNeedsUpdate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfNeedsUpdate));
          }
          // Any nonzero stored value reads as true. For example, 1 or 2 gives true, 0 gives false
          // and NULL gives null.
          _tmpNeedsUpdate = _tmp_4 == null ? null : _tmp_4 != 0;
          final PhotoInfo _tmpPhotoInfo;
          // A PhotoInfo is built unless all four photo columns are NULL. For example, a row with
          // photo_path NULL but photo_height 480 still yields a PhotoInfo with a null path and
          // height 480.
          if (!(_stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode))) {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPathUri)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPathUri);
            }
            final int _tmpPhotoHeight;
            // Height and width are read without a null check and narrowed from long to int.
            _tmpPhotoHeight = (int) (_stmt.getLong(_columnIndexOfPhotoHeight));
            final int _tmpPhotoWidth;
            _tmpPhotoWidth = (int) (_stmt.getLong(_columnIndexOfPhotoWidth));
            _tmpPhotoInfo = new PhotoInfo(_tmpPhotoPathUri,_tmpPhotoHeight,_tmpPhotoWidth);
            // The referral code is not a constructor argument, so it is set on the new PhotoInfo
            // afterwards.
            if (_stmt.isNull(_columnIndexOfPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoReferralCode);
            }
          } else {
            _tmpPhotoInfo = null;
          }
          final TravelerSnapshot _item;
          // The constructor takes no snapshotId, tripId or travelerPhotoResponse, so those three
          // are assigned on the item right after it is built.
          _item = new TravelerSnapshot(_tmpTravelerID,_tmpDocumentNumber,_tmpDocumentType,_tmpGivenName,_tmpSurName,_tmpIssueCountryCode,_tmpCitizenshipCode,_tmpDateOfBirth,_tmpSex,_tmpExpiryDate,_tmpMrz,_tmpPhotoInfo,_tmpCoaCode,_tmpSessionId,_tmpApisResponse,_tmpUpdatedTime,_tmpPhotoCaptureDate,_tmpNeedsUpdate);
          _item.snapshotId = (int) (_stmt.getLong(_columnIndexOfSnapshotId));
          _item.tripId = (int) (_stmt.getLong(_columnIndexOfTripId));
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _item.travelerPhotoResponse = null;
          } else {
            _item.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when binding, the column lookup
        // or stepping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllSnapshots() {
    // There is no WHERE clause, so every row in snapshots is removed by one statement.
    final String _sql = "DELETE FROM snapshots";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step() executes the DELETE; it produces no rows, so its return value is
        // ignored.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list; this class only calls Converters through static methods.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
