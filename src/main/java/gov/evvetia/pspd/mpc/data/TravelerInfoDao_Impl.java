/*
 * Stores, finds and deletes traveler records in the SQLite table traveler through Room, and maps
 * each row to a TravelerInfo that may carry an embedded PhotoInfo. The constructor builds two
 * write adapters once: an INSERT OR REPLACE adapter and an UPDATE adapter keyed on traveler_id.
 * Both bind the same 23 columns in the same order. Each read prepares a SELECT *, looks up every
 * column index by name and steps rows into objects. Along the way it converts dates through
 * Converters, turns nullable flags into 1, 0 or NULL, and rebuilds the four photo columns into a
 * PhotoInfo unless all four are NULL. Every method runs through DBUtil.performBlocking on the
 * shared database: reads are read-only with no transaction, writes run inside a transaction, and
 * each prepared statement is closed in a finally block.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns off unchecked and deprecation compiler warnings for the whole class and has no effect at
 * runtime.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TravelerInfoDao_Impl implements TravelerInfoDao {
  // The one database that every method here uses; DBUtil.performBlocking takes it to get a
  // connection for each call, so the class holds no connection between calls.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertTraveler call, so its SQL text and
  // bind order stay fixed for the life of this object.
  private final EntityInsertAdapter<TravelerInfo> __insertAdapterOfTravelerInfo;

  // Update adapter whose statement has 24 placeholders: the 23 column values, then traveler_id
  // once more for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<TravelerInfo> __updateAdapterOfTravelerInfo;

  // Keeps the database reference and creates both write adapters up front; the adapters hold no
  // connection and are handed one on each call by insertTraveler and updateTraveler.
  public TravelerInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that supplies the insert SQL and the rule for binding one TravelerInfo
    // into it; its insert method is what insertTraveler calls.
    this.__insertAdapterOfTravelerInfo = new EntityInsertAdapter<TravelerInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that when the new row hits a unique or primary-key constraint, SQLite
        // deletes the clashing row and inserts this one, so saving over an existing key rewrites
        // every column instead of failing. The order of the column list fixes parameter positions
        // 1 to 23, and bind below must follow it exactly.
        return "INSERT OR REPLACE INTO `traveler` (`traveler_id`,`document_number`,`document_type`,`given_name`,`sur_name`,`issue_country_code`,`citizenship_code`,`date_of_birth`,`sex`,`expiry_date`,`mrz`,`coa_code`,`session_id`,`apis_response`,`updated_time`,`photo_capture_date`,`needs_update`,`traveler_photo_response`,`should_retain`,`photo_path`,`photo_height`,`photo_width`,`photo_referral_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 23 in the column order above, using one-based positions. Each
      // nullable text field binds NULL when absent because bindText needs a non-null string.
      // Adding a column means shifting every later position here and in the update adapter.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TravelerInfo entity) {
        // travelerID takes position 1, the first column, traveler_id; the update adapter binds it
        // both here and again at position 24 to find the row.
        if (entity.travelerID == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.travelerID);
        }
        if (entity.documentNumber == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.documentNumber);
        }
        if (entity.documentType == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.documentType);
        }
        if (entity.givenName == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.givenName);
        }
        if (entity.surName == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.surName);
        }
        if (entity.issueCountryCode == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.issueCountryCode);
        }
        if (entity.citizenshipCode == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.citizenshipCode);
        }
        // Dates are stored as integers: Converters.dateToTimestamp gives a Long, and a null result
        // is bound as SQL NULL, otherwise the number itself is bound. The same pattern follows for
        // expiry, update and photo capture dates at positions 10, 15 and 16.
        final Long _tmp = Converters.dateToTimestamp(entity.dateOfBirth);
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
        final Long _tmp_1 = Converters.dateToTimestamp(entity.expiryDate);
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
        if (entity.coaCode == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.coaCode);
        }
        if (entity.sessionId == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.sessionId);
        }
        if (entity.apisResponse == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.apisResponse);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(entity.photoCaptureDate);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        // needsUpdate is a three-state Boolean. True is stored as 1, false as 0 and null stays
        // NULL, so a later read can tell unset apart from false.
        final Integer _tmp_4;
        if (entity.needsUpdate == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.needsUpdate ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_4);
        }
        if (entity.travelerPhotoResponse == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.travelerPhotoResponse);
        }
        // shouldRetain is a primitive boolean and is always written as 1 or 0, never NULL. The
        // should_retain = 0 and should_retain = 1 filters in the queries below depend on that.
        statement.bindLong(19, entity.shouldRetain ? 1L : 0L);
        // The embedded photo takes columns 20 to 23. Reading the reference into a local once keeps
        // the null test and the binds below on the same object.
        final PhotoInfo _tmpPhotoInfo = entity.photoInfo;
        if (_tmpPhotoInfo != null) {
          if (_tmpPhotoInfo.photoPathUri == null) {
            statement.bindNull(20);
          } else {
            statement.bindText(20, _tmpPhotoInfo.photoPathUri);
          }
          // Height and width are primitive ints, so they are bound as numbers even when path and
          // referral code are null. A PhotoInfo with null path, height 0, width 0 and null code is
          // stored as NULL, 0, 0, NULL, which the readers still turn back into a PhotoInfo.
          statement.bindLong(21, _tmpPhotoInfo.photoHeight);
          statement.bindLong(22, _tmpPhotoInfo.photoWidth);
          if (_tmpPhotoInfo.photoReferralCode == null) {
            statement.bindNull(23);
          } else {
            statement.bindText(23, _tmpPhotoInfo.photoReferralCode);
          }
        } else {
          // With no PhotoInfo, all four photo columns become NULL. That is exactly the pattern the
          // read methods turn back into a null photoInfo, so the absence survives a round trip.
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
        }
      }
    };
    // Anonymous adapter whose handle method, called by updateTraveler, runs the UPDATE below with
    // one entity's values.
    this.__updateAdapterOfTravelerInfo = new EntityDeleteOrUpdateAdapter<TravelerInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation stop this statement, undo its changes and raise an
        // error, rather than replacing some other row as the insert does. traveler_id is both set
        // and used in WHERE, so the row is found by the entity's current traveler_id, and an id
        // with no row changes nothing.
        return "UPDATE OR ABORT `traveler` SET `traveler_id` = ?,`document_number` = ?,`document_type` = ?,`given_name` = ?,`sur_name` = ?,`issue_country_code` = ?,`citizenship_code` = ?,`date_of_birth` = ?,`sex` = ?,`expiry_date` = ?,`mrz` = ?,`coa_code` = ?,`session_id` = ?,`apis_response` = ?,`updated_time` = ?,`photo_capture_date` = ?,`needs_update` = ?,`traveler_photo_response` = ?,`should_retain` = ?,`photo_path` = ?,`photo_height` = ?,`photo_width` = ?,`photo_referral_code` = ? WHERE `traveler_id` = ?";
      }

      // Binds the same positions 1 to 23 as the insert adapter, then position 24 for the WHERE
      // key. The two bind methods must stay identical for the first 23 positions, or inserts and
      // updates would write values into different columns.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TravelerInfo entity) {
        // Position 1 sets traveler_id to the value it already has in the matched row, since the
        // WHERE clause at position 24 uses the same field.
        if (entity.travelerID == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.travelerID);
        }
        if (entity.documentNumber == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.documentNumber);
        }
        if (entity.documentType == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.documentType);
        }
        if (entity.givenName == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.givenName);
        }
        if (entity.surName == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.surName);
        }
        if (entity.issueCountryCode == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.issueCountryCode);
        }
        if (entity.citizenshipCode == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.citizenshipCode);
        }
        // Same date conversion as the insert. updatedTime at position 15 is what
        // loadTravelerByDocumentNumber sorts by, so writing a newer value here makes this row the
        // one that method returns for its document number.
        final Long _tmp = Converters.dateToTimestamp(entity.dateOfBirth);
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
        final Long _tmp_1 = Converters.dateToTimestamp(entity.expiryDate);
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
        if (entity.coaCode == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.coaCode);
        }
        if (entity.sessionId == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.sessionId);
        }
        if (entity.apisResponse == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.apisResponse);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(entity.photoCaptureDate);
        if (_tmp_3 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_3);
        }
        // Same three-state mapping as the insert: Boolean.TRUE becomes 1, Boolean.FALSE becomes 0,
        // and null becomes NULL at position 17.
        final Integer _tmp_4;
        if (entity.needsUpdate == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.needsUpdate ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_4);
        }
        if (entity.travelerPhotoResponse == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.travelerPhotoResponse);
        }
        // Position 19 always gets 1 or 0, so an update can move a traveler between the retained
        // and temporary groups read by getAllRetainedTravelers and getTemporaryTravelers.
        statement.bindLong(19, entity.shouldRetain ? 1L : 0L);
        final PhotoInfo _tmpPhotoInfo = entity.photoInfo;
        if (_tmpPhotoInfo != null) {
          if (_tmpPhotoInfo.photoPathUri == null) {
            statement.bindNull(20);
          } else {
            statement.bindText(20, _tmpPhotoInfo.photoPathUri);
          }
          statement.bindLong(21, _tmpPhotoInfo.photoHeight);
          statement.bindLong(22, _tmpPhotoInfo.photoWidth);
          if (_tmpPhotoInfo.photoReferralCode == null) {
            statement.bindNull(23);
          } else {
            statement.bindText(23, _tmpPhotoInfo.photoReferralCode);
          }
        } else {
          // Clearing photoInfo on an entity and then updating it writes NULL into all four photo
          // columns, which removes the stored photo data from that row.
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
        }
        // Position 24 fills the WHERE key. A null travelerID binds NULL, and traveler_id = NULL is
        // never true in SQL, so such an entity updates no row.
        if (entity.travelerID == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.travelerID);
        }
      }
    };
  }

  // Inserts one traveler, or replaces the row it clashes with. The false argument marks the work
  // as a write and the true wraps it in a transaction, so the statement commits as one unit. The
  // calling thread blocks until it finishes.
  @Override
  public void insertTraveler(@NonNull final TravelerInfo travelerInfo) {
    // The lambda returns null only because performBlocking expects a result; the insert yields
    // nothing the caller uses.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTravelerInfo.insert(_connection, travelerInfo);
      return null;
    });
  }

  // Updates the row whose traveler_id equals travelerInfo.travelerID, inside a write transaction
  // like insertTraveler. The caller gets no row count, so an update that matches no row returns
  // just like one that changed a row.
  @Override
  public void updateTraveler(@NonNull final TravelerInfo travelerInfo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle binds the entity through the update adapter and runs the UPDATE on the connection
      // this transaction provides.
      __updateAdapterOfTravelerInfo.handle(_connection, travelerInfo);
      return null;
    });
  }

  // Returns the traveler with this traveler_id, or null when no row matches. It runs read-only
  // without a transaction and reads only the first row the query yields.
  @Override
  @Nullable
  public TravelerInfo loadTravelerByID(@NonNull final String travelerID) {
    // The single ? is filled at position 1 below; no ORDER BY is given because at most one row is
    // read.
    final String _sql = "SELECT * FROM traveler WHERE traveler_id = ?";
    // The true and false arguments mark this as a read-only call with no transaction; the block's
    // return value becomes the method's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The null check stays despite @NonNull, since that annotation is not enforced at runtime.
        // A null id binds NULL, traveler_id = NULL matches no row, and the method returns null.
        if (travelerID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, travelerID);
        }
        // Indices are looked up by name because SELECT * returns columns in table order.
        // getColumnIndexOrThrow throws if the result lacks a column of that name, so a missing
        // column fails before any row is read.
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
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_photo_response");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "should_retain");
        final int _columnIndexOfPhotoPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        // Declared final and assigned on both branches below, so every path either returns a
        // mapped row or null.
        final TravelerInfo _result;
        // step moves to the first row and returns false when the query found none, which leads to
        // the null branch at the end.
        if (_stmt.step()) {
          final PhotoInfo _tmpPhotoInfo;
          // The photo is rebuilt unless all four photo columns are NULL. With photo_path NULL,
          // height 0, width 0 and referral NULL, the two numbers are not NULL, so a PhotoInfo is
          // still created with a null path and zero size.
          if (!(_stmt.isNull(_columnIndexOfPhotoPath) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode))) {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPath)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPath);
            }
            final int _tmpPhotoHeight;
            // getLong is narrowed to int. The write side binds these columns from int fields, so
            // values stored by this class fit without loss.
            _tmpPhotoHeight = (int) (_stmt.getLong(_columnIndexOfPhotoHeight));
            final int _tmpPhotoWidth;
            _tmpPhotoWidth = (int) (_stmt.getLong(_columnIndexOfPhotoWidth));
            // Path, height and width go through the constructor; the referral code is set
            // afterwards as a field, null when its column is NULL.
            _tmpPhotoInfo = new PhotoInfo(_tmpPhotoPathUri,_tmpPhotoHeight,_tmpPhotoWidth);
            if (_stmt.isNull(_columnIndexOfPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoReferralCode);
            }
          } else {
            _tmpPhotoInfo = null;
          }
          // Fields are filled one by one on an object made with the no-argument constructor. Each
          // text column is read with getText only when it is not NULL, and left null otherwise.
          _result = new TravelerInfo();
          if (_stmt.isNull(_columnIndexOfTravelerID)) {
            _result.travelerID = null;
          } else {
            _result.travelerID = _stmt.getText(_columnIndexOfTravelerID);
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
          if (_stmt.isNull(_columnIndexOfGivenName)) {
            _result.givenName = null;
          } else {
            _result.givenName = _stmt.getText(_columnIndexOfGivenName);
          }
          if (_stmt.isNull(_columnIndexOfSurName)) {
            _result.surName = null;
          } else {
            _result.surName = _stmt.getText(_columnIndexOfSurName);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountryCode)) {
            _result.issueCountryCode = null;
          } else {
            _result.issueCountryCode = _stmt.getText(_columnIndexOfIssueCountryCode);
          }
          if (_stmt.isNull(_columnIndexOfCitizenshipCode)) {
            _result.citizenshipCode = null;
          } else {
            _result.citizenshipCode = _stmt.getText(_columnIndexOfCitizenshipCode);
          }
          // Date columns are read into a Long, null when the column is NULL, and handed to
          // Converters.fromTimestamp, the reverse of the conversion used on write.
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          // What a NULL date_of_birth becomes on the object depends on Converters.fromTimestamp,
          // which receives null in that case.
          _result.dateOfBirth = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _result.sex = null;
          } else {
            _result.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpiryDate);
          }
          _result.expiryDate = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _result.mrz = null;
          } else {
            _result.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfCoaCode)) {
            _result.coaCode = null;
          } else {
            _result.coaCode = _stmt.getText(_columnIndexOfCoaCode);
          }
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _result.sessionId = null;
          } else {
            _result.sessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          if (_stmt.isNull(_columnIndexOfApisResponse)) {
            _result.apisResponse = null;
          } else {
            _result.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
          }
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _result.updatedTime = Converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _result.photoCaptureDate = Converters.fromTimestamp(_tmp_3);
          // needs_update comes back as the three-state Boolean: NULL gives null, 0 gives false,
          // and any other number, such as 1, gives true.
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfNeedsUpdate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfNeedsUpdate));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _result.needsUpdate = _tmp_5;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _result.travelerPhotoResponse = null;
          } else {
            _result.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
          }
          // should_retain is read without a NULL check, which matches the write side that always
          // stores 1 or 0. A stored 1 gives true and 0 gives false.
          final boolean _tmpShouldRetain;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _tmpShouldRetain = _tmp_6 != 0;
          _result.shouldRetain = _tmpShouldRetain;
          // The photo built before the other fields is attached last; it is null when all four
          // photo columns were NULL.
          _result.photoInfo = _tmpPhotoInfo;
        } else {
          // No row with this id: null is returned, as the @Nullable return type allows.
          _result = null;
        }
        return _result;
      } finally {
        // Closes the statement whether mapping finished or threw partway, so a failed read does
        // not leave the prepared statement open.
        _stmt.close();
      }
    });
  }

  // Returns the most recently updated traveler with this document number, or null if there is
  // none. ORDER BY updated_time DESC LIMIT 1 picks the row in SQL: rows updated at 1000 and 2000
  // yield the 2000 one. SQLite sorts NULL lowest, so a row without updated_time is picked only
  // when no matching row has one.
  @Override
  @Nullable
  public TravelerInfo loadTravelerByDocumentNumber(@NonNull final String documentNumber) {
    // With LIMIT 1, SQLite hands back at most one row, so the single step below is enough.
    final String _sql = "SELECT * FROM traveler WHERE document_number = ? ORDER BY updated_time DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null documentNumber binds NULL; document_number = NULL is never true, so the method
        // returns null.
        if (documentNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, documentNumber);
        }
        // Same lookup by name as loadTravelerByID. Every read method here maps rows in the same
        // way, so a change to one mapping has to be copied to all six read methods in this class.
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
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_photo_response");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "should_retain");
        final int _columnIndexOfPhotoPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        final TravelerInfo _result;
        // Only one step is taken, since LIMIT 1 leaves at most one row; false means no traveler
        // holds this document number.
        if (_stmt.step()) {
          final PhotoInfo _tmpPhotoInfo;
          // Any one non-NULL photo column is enough to build a PhotoInfo. The test yields null
          // only when path, height, width and referral code are all NULL.
          if (!(_stmt.isNull(_columnIndexOfPhotoPath) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode))) {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPath)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPath);
            }
            final int _tmpPhotoHeight;
            _tmpPhotoHeight = (int) (_stmt.getLong(_columnIndexOfPhotoHeight));
            final int _tmpPhotoWidth;
            _tmpPhotoWidth = (int) (_stmt.getLong(_columnIndexOfPhotoWidth));
            _tmpPhotoInfo = new PhotoInfo(_tmpPhotoPathUri,_tmpPhotoHeight,_tmpPhotoWidth);
            if (_stmt.isNull(_columnIndexOfPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoReferralCode);
            }
          } else {
            _tmpPhotoInfo = null;
          }
          _result = new TravelerInfo();
          if (_stmt.isNull(_columnIndexOfTravelerID)) {
            _result.travelerID = null;
          } else {
            _result.travelerID = _stmt.getText(_columnIndexOfTravelerID);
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
          if (_stmt.isNull(_columnIndexOfGivenName)) {
            _result.givenName = null;
          } else {
            _result.givenName = _stmt.getText(_columnIndexOfGivenName);
          }
          if (_stmt.isNull(_columnIndexOfSurName)) {
            _result.surName = null;
          } else {
            _result.surName = _stmt.getText(_columnIndexOfSurName);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountryCode)) {
            _result.issueCountryCode = null;
          } else {
            _result.issueCountryCode = _stmt.getText(_columnIndexOfIssueCountryCode);
          }
          if (_stmt.isNull(_columnIndexOfCitizenshipCode)) {
            _result.citizenshipCode = null;
          } else {
            _result.citizenshipCode = _stmt.getText(_columnIndexOfCitizenshipCode);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          // fromTimestamp receives null for a NULL date_of_birth, so Converters decides how a
          // missing birth date appears on the object.
          _result.dateOfBirth = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _result.sex = null;
          } else {
            _result.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpiryDate);
          }
          _result.expiryDate = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _result.mrz = null;
          } else {
            _result.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfCoaCode)) {
            _result.coaCode = null;
          } else {
            _result.coaCode = _stmt.getText(_columnIndexOfCoaCode);
          }
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _result.sessionId = null;
          } else {
            _result.sessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          if (_stmt.isNull(_columnIndexOfApisResponse)) {
            _result.apisResponse = null;
          } else {
            _result.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
          }
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _result.updatedTime = Converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _result.photoCaptureDate = Converters.fromTimestamp(_tmp_3);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfNeedsUpdate)) {
            _tmp_4 = null;
          } else {
            // The value is cast to int before the zero test. Values written by this class are only
            // 0 or 1, so the cast loses nothing for them.
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfNeedsUpdate));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _result.needsUpdate = _tmp_5;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _result.travelerPhotoResponse = null;
          } else {
            _result.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
          }
          final boolean _tmpShouldRetain;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _tmpShouldRetain = _tmp_6 != 0;
          _result.shouldRetain = _tmpShouldRetain;
          // Attaching the photo last keeps the order the same as the other read methods, which
          // build the PhotoInfo first and assign it after the flat fields.
          _result.photoInfo = _tmpPhotoInfo;
        } else {
          // No traveler has this document number, so the method returns null.
          _result = null;
        }
        return _result;
      } finally {
        // Statement closed in finally, matching every other method that prepares SQL.
        _stmt.close();
      }
    });
  }

  // Returns every traveler, sorted by given name and then surname with ASCII letter case ignored.
  // An empty table yields an empty list, never null. NOCASE makes "anna" and "Anna" tie on given
  // name, so surname then decides; NULL names sort before all text in ascending order.
  @Override
  @NonNull
  public List<TravelerInfo> loadAllTravelers() {
    // COLLATE NOCASE applies to each sort key separately, so both given_name and sur_name ignore
    // case.
    final String _sql = "SELECT * FROM traveler ORDER BY given_name COLLATE NOCASE, sur_name COLLATE NOCASE";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indices are resolved once before the loop and reused for every row, instead of
        // being looked up per row.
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
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_photo_response");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "should_retain");
        final int _columnIndexOfPhotoPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        // Created before stepping, so a table with no rows still returns an empty list rather than
        // null.
        final List<TravelerInfo> _result = new ArrayList<TravelerInfo>();
        // Each step moves one row forward until it returns false after the last. Each pass builds
        // a new TravelerInfo and, when needed, a new PhotoInfo, so no two list items share an
        // object.
        while (_stmt.step()) {
          final TravelerInfo _item;
          final PhotoInfo _tmpPhotoInfo;
          // As in the single-row readers, a row gets a null photoInfo only when all four photo
          // columns are NULL; one non-NULL column is enough to build a PhotoInfo.
          if (!(_stmt.isNull(_columnIndexOfPhotoPath) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode))) {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPath)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPath);
            }
            final int _tmpPhotoHeight;
            _tmpPhotoHeight = (int) (_stmt.getLong(_columnIndexOfPhotoHeight));
            final int _tmpPhotoWidth;
            _tmpPhotoWidth = (int) (_stmt.getLong(_columnIndexOfPhotoWidth));
            _tmpPhotoInfo = new PhotoInfo(_tmpPhotoPathUri,_tmpPhotoHeight,_tmpPhotoWidth);
            if (_stmt.isNull(_columnIndexOfPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoReferralCode);
            }
          } else {
            _tmpPhotoInfo = null;
          }
          _item = new TravelerInfo();
          if (_stmt.isNull(_columnIndexOfTravelerID)) {
            _item.travelerID = null;
          } else {
            _item.travelerID = _stmt.getText(_columnIndexOfTravelerID);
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
          if (_stmt.isNull(_columnIndexOfGivenName)) {
            _item.givenName = null;
          } else {
            _item.givenName = _stmt.getText(_columnIndexOfGivenName);
          }
          if (_stmt.isNull(_columnIndexOfSurName)) {
            _item.surName = null;
          } else {
            _item.surName = _stmt.getText(_columnIndexOfSurName);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountryCode)) {
            _item.issueCountryCode = null;
          } else {
            _item.issueCountryCode = _stmt.getText(_columnIndexOfIssueCountryCode);
          }
          if (_stmt.isNull(_columnIndexOfCitizenshipCode)) {
            _item.citizenshipCode = null;
          } else {
            _item.citizenshipCode = _stmt.getText(_columnIndexOfCitizenshipCode);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          // Date of birth comes back through Converters.fromTimestamp, and a NULL column passes
          // null into it.
          _item.dateOfBirth = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _item.sex = null;
          } else {
            _item.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpiryDate);
          }
          _item.expiryDate = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _item.mrz = null;
          } else {
            _item.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfCoaCode)) {
            _item.coaCode = null;
          } else {
            _item.coaCode = _stmt.getText(_columnIndexOfCoaCode);
          }
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _item.sessionId = null;
          } else {
            _item.sessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          if (_stmt.isNull(_columnIndexOfApisResponse)) {
            _item.apisResponse = null;
          } else {
            _item.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
          }
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _item.updatedTime = Converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _item.photoCaptureDate = Converters.fromTimestamp(_tmp_3);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfNeedsUpdate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfNeedsUpdate));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          // needs_update NULL keeps needsUpdate null instead of turning it into false, so callers
          // can still tell an unset flag apart.
          _item.needsUpdate = _tmp_5;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _item.travelerPhotoResponse = null;
          } else {
            _item.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
          }
          final boolean _tmpShouldRetain;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _tmpShouldRetain = _tmp_6 != 0;
          _item.shouldRetain = _tmpShouldRetain;
          _item.photoInfo = _tmpPhotoInfo;
          // Items are appended in the SQL sort order, and the ArrayList keeps that order for the
          // caller.
          _result.add(_item);
        }
        // Returns the list after the last row; it holds one item per table row.
        return _result;
      } finally {
        // Statement closed in finally even if mapping a row throws partway through the loop.
        _stmt.close();
      }
    });
  }

  // Finds the other travelers with the same document number: rows where document_number equals
  // documentNumber and traveler_id differs from travelerID. For ids A, B and C all holding
  // document X, passing A and X returns B and C. Rows whose traveler_id is NULL never appear,
  // because NULL <> A is not true in SQL.
  @Override
  @NonNull
  public List<TravelerInfo> loadTravelersByDocumentNumber(@NonNull final String travelerID,
      @NonNull final String documentNumber) {
    // There is no ORDER BY, so the order of the returned list is whatever SQLite produces and
    // should not be relied on.
    final String _sql = "SELECT * FROM traveler WHERE traveler_id <> ? AND document_number = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Position 1 fills traveler_id <> ?. A null travelerID binds NULL, which makes the
        // comparison unknown for every row, so the list is empty.
        if (travelerID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, travelerID);
        }
        // Position 2 fills document_number = ?. Positions follow the order of the placeholders in
        // the SQL, not the order of the method's parameters.
        _argIndex = 2;
        if (documentNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, documentNumber);
        }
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
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_photo_response");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "should_retain");
        final int _columnIndexOfPhotoPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        final List<TravelerInfo> _result = new ArrayList<TravelerInfo>();
        // Loops over every matching row. When only the excluded traveler holds the number, the
        // loop never runs and the list stays empty.
        while (_stmt.step()) {
          final TravelerInfo _item;
          final PhotoInfo _tmpPhotoInfo;
          // Same rule for the embedded photo as in the other readers: only the all-NULL pattern
          // written for a missing PhotoInfo turns back into null.
          if (!(_stmt.isNull(_columnIndexOfPhotoPath) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode))) {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPath)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPath);
            }
            final int _tmpPhotoHeight;
            _tmpPhotoHeight = (int) (_stmt.getLong(_columnIndexOfPhotoHeight));
            final int _tmpPhotoWidth;
            _tmpPhotoWidth = (int) (_stmt.getLong(_columnIndexOfPhotoWidth));
            _tmpPhotoInfo = new PhotoInfo(_tmpPhotoPathUri,_tmpPhotoHeight,_tmpPhotoWidth);
            if (_stmt.isNull(_columnIndexOfPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoReferralCode);
            }
          } else {
            _tmpPhotoInfo = null;
          }
          _item = new TravelerInfo();
          if (_stmt.isNull(_columnIndexOfTravelerID)) {
            _item.travelerID = null;
          } else {
            _item.travelerID = _stmt.getText(_columnIndexOfTravelerID);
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
          if (_stmt.isNull(_columnIndexOfGivenName)) {
            _item.givenName = null;
          } else {
            _item.givenName = _stmt.getText(_columnIndexOfGivenName);
          }
          if (_stmt.isNull(_columnIndexOfSurName)) {
            _item.surName = null;
          } else {
            _item.surName = _stmt.getText(_columnIndexOfSurName);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountryCode)) {
            _item.issueCountryCode = null;
          } else {
            _item.issueCountryCode = _stmt.getText(_columnIndexOfIssueCountryCode);
          }
          if (_stmt.isNull(_columnIndexOfCitizenshipCode)) {
            _item.citizenshipCode = null;
          } else {
            _item.citizenshipCode = _stmt.getText(_columnIndexOfCitizenshipCode);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          _item.dateOfBirth = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _item.sex = null;
          } else {
            _item.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpiryDate);
          }
          _item.expiryDate = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _item.mrz = null;
          } else {
            _item.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfCoaCode)) {
            _item.coaCode = null;
          } else {
            _item.coaCode = _stmt.getText(_columnIndexOfCoaCode);
          }
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _item.sessionId = null;
          } else {
            _item.sessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          if (_stmt.isNull(_columnIndexOfApisResponse)) {
            _item.apisResponse = null;
          } else {
            _item.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
          }
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _item.updatedTime = Converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _item.photoCaptureDate = Converters.fromTimestamp(_tmp_3);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfNeedsUpdate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfNeedsUpdate));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _item.needsUpdate = _tmp_5;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _item.travelerPhotoResponse = null;
          } else {
            _item.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
          }
          final boolean _tmpShouldRetain;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _tmpShouldRetain = _tmp_6 != 0;
          _item.shouldRetain = _tmpShouldRetain;
          _item.photoInfo = _tmpPhotoInfo;
          // Each matching row is appended as its own TravelerInfo; duplicates can appear only if
          // several rows share the document number under different ids.
          _result.add(_item);
        }
        // Returns the list, possibly empty, never null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns travelers whose should_retain is 0, the same rows deleteTemporaryTravelers removes.
  // There is no ORDER BY, so the order is not defined; if there are none, the list is empty.
  @Override
  @NonNull
  public List<TravelerInfo> getTemporaryTravelers() {
    // Matches 0 exactly. Since writes store shouldRetain only as 1 or 0, this query and
    // getAllRetainedTravelers split the rows written by this class between them.
    final String _sql = "SELECT * FROM traveler WHERE should_retain = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_photo_response");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "should_retain");
        final int _columnIndexOfPhotoPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        final List<TravelerInfo> _result = new ArrayList<TravelerInfo>();
        // Every row found has should_retain 0, so each item's shouldRetain is false after mapping.
        while (_stmt.step()) {
          final TravelerInfo _item;
          final PhotoInfo _tmpPhotoInfo;
          // Temporary travelers are mapped like all others, photo included, so callers can read
          // photo paths before the rows are deleted.
          if (!(_stmt.isNull(_columnIndexOfPhotoPath) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode))) {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPath)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPath);
            }
            final int _tmpPhotoHeight;
            _tmpPhotoHeight = (int) (_stmt.getLong(_columnIndexOfPhotoHeight));
            final int _tmpPhotoWidth;
            _tmpPhotoWidth = (int) (_stmt.getLong(_columnIndexOfPhotoWidth));
            _tmpPhotoInfo = new PhotoInfo(_tmpPhotoPathUri,_tmpPhotoHeight,_tmpPhotoWidth);
            if (_stmt.isNull(_columnIndexOfPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoReferralCode);
            }
          } else {
            _tmpPhotoInfo = null;
          }
          _item = new TravelerInfo();
          if (_stmt.isNull(_columnIndexOfTravelerID)) {
            _item.travelerID = null;
          } else {
            _item.travelerID = _stmt.getText(_columnIndexOfTravelerID);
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
          if (_stmt.isNull(_columnIndexOfGivenName)) {
            _item.givenName = null;
          } else {
            _item.givenName = _stmt.getText(_columnIndexOfGivenName);
          }
          if (_stmt.isNull(_columnIndexOfSurName)) {
            _item.surName = null;
          } else {
            _item.surName = _stmt.getText(_columnIndexOfSurName);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountryCode)) {
            _item.issueCountryCode = null;
          } else {
            _item.issueCountryCode = _stmt.getText(_columnIndexOfIssueCountryCode);
          }
          if (_stmt.isNull(_columnIndexOfCitizenshipCode)) {
            _item.citizenshipCode = null;
          } else {
            _item.citizenshipCode = _stmt.getText(_columnIndexOfCitizenshipCode);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          _item.dateOfBirth = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _item.sex = null;
          } else {
            _item.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpiryDate);
          }
          _item.expiryDate = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _item.mrz = null;
          } else {
            _item.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfCoaCode)) {
            _item.coaCode = null;
          } else {
            _item.coaCode = _stmt.getText(_columnIndexOfCoaCode);
          }
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _item.sessionId = null;
          } else {
            _item.sessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          if (_stmt.isNull(_columnIndexOfApisResponse)) {
            _item.apisResponse = null;
          } else {
            _item.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
          }
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _item.updatedTime = Converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _item.photoCaptureDate = Converters.fromTimestamp(_tmp_3);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfNeedsUpdate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfNeedsUpdate));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _item.needsUpdate = _tmp_5;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _item.travelerPhotoResponse = null;
          } else {
            _item.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
          }
          final boolean _tmpShouldRetain;
          final int _tmp_6;
          // should_retain is read back even though the WHERE clause already fixed it at 0, because
          // the mapping is shared with the other readers.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _tmpShouldRetain = _tmp_6 != 0;
          _item.shouldRetain = _tmpShouldRetain;
          _item.photoInfo = _tmpPhotoInfo;
          _result.add(_item);
        }
        // List of temporary travelers, empty when every stored traveler is retained.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns travelers with should_retain = 1, sorted like loadAllTravelers by given name and then
  // surname with case ignored. The list is empty when none are retained.
  @Override
  @NonNull
  public List<TravelerInfo> getAllRetainedTravelers() {
    // Filtering and sorting both happen in SQL, so the Java loop only maps rows in the order they
    // arrive.
    final String _sql = "SELECT * FROM traveler WHERE should_retain = 1 ORDER BY given_name COLLATE NOCASE, sur_name COLLATE NOCASE";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "traveler_photo_response");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "should_retain");
        final int _columnIndexOfPhotoPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        final List<TravelerInfo> _result = new ArrayList<TravelerInfo>();
        // Each row has should_retain 1, so every item's shouldRetain is true after mapping.
        while (_stmt.step()) {
          final TravelerInfo _item;
          final PhotoInfo _tmpPhotoInfo;
          if (!(_stmt.isNull(_columnIndexOfPhotoPath) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode))) {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPath)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPath);
            }
            final int _tmpPhotoHeight;
            _tmpPhotoHeight = (int) (_stmt.getLong(_columnIndexOfPhotoHeight));
            final int _tmpPhotoWidth;
            _tmpPhotoWidth = (int) (_stmt.getLong(_columnIndexOfPhotoWidth));
            _tmpPhotoInfo = new PhotoInfo(_tmpPhotoPathUri,_tmpPhotoHeight,_tmpPhotoWidth);
            if (_stmt.isNull(_columnIndexOfPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoReferralCode);
            }
          } else {
            _tmpPhotoInfo = null;
          }
          _item = new TravelerInfo();
          if (_stmt.isNull(_columnIndexOfTravelerID)) {
            _item.travelerID = null;
          } else {
            _item.travelerID = _stmt.getText(_columnIndexOfTravelerID);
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
          if (_stmt.isNull(_columnIndexOfGivenName)) {
            _item.givenName = null;
          } else {
            _item.givenName = _stmt.getText(_columnIndexOfGivenName);
          }
          if (_stmt.isNull(_columnIndexOfSurName)) {
            _item.surName = null;
          } else {
            _item.surName = _stmt.getText(_columnIndexOfSurName);
          }
          if (_stmt.isNull(_columnIndexOfIssueCountryCode)) {
            _item.issueCountryCode = null;
          } else {
            _item.issueCountryCode = _stmt.getText(_columnIndexOfIssueCountryCode);
          }
          if (_stmt.isNull(_columnIndexOfCitizenshipCode)) {
            _item.citizenshipCode = null;
          } else {
            _item.citizenshipCode = _stmt.getText(_columnIndexOfCitizenshipCode);
          }
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          // Birth date conversion here is the same as in the other readers, so retained and
          // temporary travelers come back with the same date representation.
          _item.dateOfBirth = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_columnIndexOfSex)) {
            _item.sex = null;
          } else {
            _item.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfExpiryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfExpiryDate);
          }
          _item.expiryDate = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_columnIndexOfMrz)) {
            _item.mrz = null;
          } else {
            _item.mrz = _stmt.getText(_columnIndexOfMrz);
          }
          if (_stmt.isNull(_columnIndexOfCoaCode)) {
            _item.coaCode = null;
          } else {
            _item.coaCode = _stmt.getText(_columnIndexOfCoaCode);
          }
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _item.sessionId = null;
          } else {
            _item.sessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          if (_stmt.isNull(_columnIndexOfApisResponse)) {
            _item.apisResponse = null;
          } else {
            _item.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
          }
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _item.updatedTime = Converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _item.photoCaptureDate = Converters.fromTimestamp(_tmp_3);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfNeedsUpdate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfNeedsUpdate));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _item.needsUpdate = _tmp_5;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _item.travelerPhotoResponse = null;
          } else {
            _item.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
          }
          final boolean _tmpShouldRetain;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _tmpShouldRetain = _tmp_6 != 0;
          _item.shouldRetain = _tmpShouldRetain;
          _item.photoInfo = _tmpPhotoInfo;
          // Appended in name order, as the ORDER BY clause returned them.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes the row with this traveler_id inside a write transaction. An unknown id deletes
  // nothing and does not throw, and the number of deleted rows is not reported.
  @Override
  public void deleteTravelerByID(@NonNull final String travelerID) {
    // Matches on traveler_id only, so at most the rows with that exact id are removed.
    final String _sql = "DELETE FROM traveler WHERE traveler_id = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL; traveler_id = NULL is never true, so nothing is deleted.
        if (travelerID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, travelerID);
        }
        // One step runs the DELETE. It returns no rows, so step's result is not needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every traveler row, retained or not, in one statement inside a write transaction.
  @Override
  public void deleteAllTravelers() {
    // There is no WHERE clause, so this clears the whole traveler table.
    final String _sql = "DELETE FROM traveler";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the whole DELETE; the block returns null because there is no result to
        // give back.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes only rows with should_retain = 0 and keeps retained ones. Because it uses the same
  // filter as getTemporaryTravelers, it deletes exactly the rows that call listed, as long as no
  // write happens in between.
  @Override
  public void deleteTemporaryTravelers() {
    // Rows stored by this class always hold 1 or 0 here, so every row is either kept or removed by
    // this filter.
    final String _sql = "DELETE FROM traveler WHERE should_retain = 0";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step removes all matching rows at once inside the transaction, so either every
        // temporary row is deleted or, if it fails, none are.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list, so no converter instances are declared for this DAO; the date
  // conversions above call Converters' static methods directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
