/*
 * Stores PersonInfo objects as rows of the person table, reads them back, and attaches each
 * person's DocumentInfo rows from the document table. Writes go through two adapters built once in
 * the constructor: one binds all 21 person columns into an INSERT OR REPLACE, and the other binds
 * the same 21 columns plus the id again for an UPDATE keyed on id. Each overridden method runs its
 * work through DBUtil.performBlocking on the shared RoomDatabase, saying whether it only reads and
 * whether it needs a transaction. Reads find column positions by name and rebuild the embedded
 * PhotoInfo from four photo columns. They turn stored 0/1 integers into booleans and stored longs
 * into dates through Converters. The two document-joined reads scan the person rows twice around
 * one batched document query, so every document list is filled before any person is built.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Holds only the database and the two write adapters, and none of them change after construction.
 * Each call prepares its own statements inside a performBlocking lambda and closes them there, so
 * calls share no cursor or statement state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonInfoDao_Impl implements PersonInfoDao {
  // Database that every method runs against; performBlocking takes a connection from it for the
  // length of one lambda and hands that connection to the lambda.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and its binding for the person table; only insertPerson uses
  // it.
  private final EntityInsertAdapter<PersonInfo> __insertAdapterOfPersonInfo;

  // Holds the UPDATE OR ABORT text keyed on id and its 22-slot binding; only updatePerson uses it.
  private final EntityDeleteOrUpdateAdapter<PersonInfo> __updateAdapterOfPersonInfo;

  // Builds both adapters up front. They keep no per-call state, so one instance of each serves
  // every insert and update made through this object.
  public PersonInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL and bind fills its 21 placeholders from one
    // entity.
    this.__insertAdapterOfPersonInfo = new EntityInsertAdapter<PersonInfo>() {
      @Override
      protected String createQuery() {
        // Columns and placeholders must stay in the same order as the bind indexes below: slot 1
        // is id and slots 18 to 21 are the photo columns. nullif(?, 0) sends an id of 0 to the
        // table as NULL and passes any other id through unchanged. OR REPLACE means a row that
        // clashes on a unique or primary key constraint is removed and the new row takes its
        // place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `person` (`id`,`firstName`,`lastName`,`sex`,`dateOfBirth`,`shouldRetain`,`travelerPhotoResponse`,`coaCode`,`sessionId`,`apisResponse`,`updatedTime`,`photoCaptureDate`,`avatarColor`,`onTrip`,`isPrimary`,`dobString`,`membershipId`,`photo_path`,`photo_height`,`photo_width`,`photo_referral_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PersonInfo entity) {
        // The id is bound as is; the SQL, not this line, decides that 0 becomes NULL. For example,
        // id 0 is written as NULL and id 12 is written as 12.
        statement.bindLong(1, entity.id);
        // bindText takes a non-null String, so each nullable text field binds NULL when it is
        // null. The same pattern covers slots 3, 4, 7 to 10, 16 and 17.
        if (entity.firstName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.firstName);
        }
        if (entity.lastName == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.lastName);
        }
        if (entity.sex == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.sex);
        }
        // Dates are stored as whatever long Converters.dateToTimestamp returns. A null result,
        // whatever the cause, stores NULL in dateOfBirth.
        final Long _tmp = Converters.dateToTimestamp(entity.dateOfBirth);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        // Booleans are stored as integers, true as 1 and false as 0. The isPrimary = 1 and
        // isPrimary = 0 queries further down rely on exactly these two values.
        final int _tmp_1 = entity.shouldRetain ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.travelerPhotoResponse == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.travelerPhotoResponse);
        }
        if (entity.coaCode == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.coaCode);
        }
        if (entity.sessionId == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.sessionId);
        }
        if (entity.apisResponse == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.apisResponse);
        }
        // updatedTime and photoCaptureDate, below, use the same nullable converter path as
        // dateOfBirth, in slots 11 and 12.
        final Long _tmp_2 = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(entity.photoCaptureDate);
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_3);
        }
        // avatarColor is a primitive int, so it is never NULL on insert. Widening to long keeps
        // the sign, so -1 is stored as -1.
        statement.bindLong(13, entity.avatarColor);
        // onTrip and isPrimary use the same 1/0 encoding as shouldRetain, in slots 14 and 15.
        final int _tmp_4 = entity.onTrip ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        final int _tmp_5 = entity.isPrimary ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        if (entity.dobString == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.dobString);
        }
        if (entity.membershipId == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.membershipId);
        }
        // The embedded PhotoInfo fills four columns. A null photoInfo writes NULL to all four,
        // which is the exact test the readers use to decide that photoInfo comes back null.
        final PhotoInfo _tmpPhotoInfo = entity.photoInfo;
        if (_tmpPhotoInfo != null) {
          if (_tmpPhotoInfo.photoPathUri == null) {
            statement.bindNull(18);
          } else {
            statement.bindText(18, _tmpPhotoInfo.photoPathUri);
          }
          // Height and width are primitives, so whenever photoInfo is present these two columns
          // are non-NULL. A PhotoInfo with a null path and a null referral code therefore still
          // reads back as a PhotoInfo, not as null.
          statement.bindLong(19, _tmpPhotoInfo.photoHeight);
          statement.bindLong(20, _tmpPhotoInfo.photoWidth);
          if (_tmpPhotoInfo.photoReferralCode == null) {
            statement.bindNull(21);
          } else {
            statement.bindText(21, _tmpPhotoInfo.photoReferralCode);
          }
        } else {
          // All four photo slots get NULL, and on read such a row yields photoInfo == null.
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
      }
    };
    // Update adapter: the same 21 bindings as the insert, plus the id a second time for the WHERE
    // clause.
    this.__updateAdapterOfPersonInfo = new EntityDeleteOrUpdateAdapter<PersonInfo>() {
      @Override
      protected String createQuery() {
        // Slots 1 to 21 set every column, id included, and slot 22 is the WHERE key. Both get
        // entity.id, so the id column is rewritten with its own value. OR ABORT makes a constraint
        // failure back out this statement's changes and raise an error. Matching no row is not an
        // error; it just changes nothing.
        return "UPDATE OR ABORT `person` SET `id` = ?,`firstName` = ?,`lastName` = ?,`sex` = ?,`dateOfBirth` = ?,`shouldRetain` = ?,`travelerPhotoResponse` = ?,`coaCode` = ?,`sessionId` = ?,`apisResponse` = ?,`updatedTime` = ?,`photoCaptureDate` = ?,`avatarColor` = ?,`onTrip` = ?,`isPrimary` = ?,`dobString` = ?,`membershipId` = ?,`photo_path` = ?,`photo_height` = ?,`photo_width` = ?,`photo_referral_code` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PersonInfo entity) {
        // Slots 1 to 21 mirror the insert binding exactly. A column added to one adapter must be
        // added to the other at the same position, or values shift into the wrong columns.
        statement.bindLong(1, entity.id);
        if (entity.firstName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.firstName);
        }
        if (entity.lastName == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.lastName);
        }
        if (entity.sex == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.sex);
        }
        final Long _tmp = Converters.dateToTimestamp(entity.dateOfBirth);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        // Same 1/0 boolean encoding as the insert, so an update can flip shouldRetain from 1 to 0
        // and back.
        final int _tmp_1 = entity.shouldRetain ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.travelerPhotoResponse == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.travelerPhotoResponse);
        }
        if (entity.coaCode == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.coaCode);
        }
        if (entity.sessionId == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.sessionId);
        }
        if (entity.apisResponse == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.apisResponse);
        }
        final Long _tmp_2 = Converters.dateToTimestamp(entity.updatedTime);
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        final Long _tmp_3 = Converters.dateToTimestamp(entity.photoCaptureDate);
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_3);
        }
        // avatarColor is written on every update, even when the caller changed only a text field,
        // because the statement always sets all 21 columns.
        statement.bindLong(13, entity.avatarColor);
        final int _tmp_4 = entity.onTrip ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        final int _tmp_5 = entity.isPrimary ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        if (entity.dobString == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.dobString);
        }
        if (entity.membershipId == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.membershipId);
        }
        // Same four-column photo encoding as the insert, so an update that clears photoInfo sets
        // all four photo columns to NULL.
        final PhotoInfo _tmpPhotoInfo = entity.photoInfo;
        if (_tmpPhotoInfo != null) {
          if (_tmpPhotoInfo.photoPathUri == null) {
            statement.bindNull(18);
          } else {
            statement.bindText(18, _tmpPhotoInfo.photoPathUri);
          }
          statement.bindLong(19, _tmpPhotoInfo.photoHeight);
          statement.bindLong(20, _tmpPhotoInfo.photoWidth);
          if (_tmpPhotoInfo.photoReferralCode == null) {
            statement.bindNull(21);
          } else {
            statement.bindText(21, _tmpPhotoInfo.photoReferralCode);
          }
        } else {
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // The WHERE key is the entity's current id. An update can therefore change the fields of
        // an existing row but cannot move the row to a different id.
        statement.bindLong(22, entity.id);
      }
    };
  }

  // Inserts in a writable transaction and returns the row id SQLite reports for the inserted row.
  // The passed object's id field is not set here, so a caller that inserted with id 0 has to take
  // the new id from this return value.
  @Override
  public long insertPerson(@NonNull final PersonInfo personInfo) {
    // The flags are read-only false and in-transaction true, so the insert commits or rolls back
    // as a unit.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPersonInfo.insertAndReturnId(_connection, personInfo);
    });
  }

  // Writes every field of personInfo into the row whose id equals personInfo.id. If no such row
  // exists, nothing changes and no exception follows, because the changed-row count from handle is
  // dropped.
  @Override
  public void updatePerson(@NonNull final PersonInfo personInfo) {
    // Writable and in a transaction, the same flags as insertPerson.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfPersonInfo.handle(_connection, personInfo);
      // performBlocking expects the lambda to return something; there is no result here, so null
      // is returned and ignored.
      return null;
    });
  }

  // Returns the person with the given id, or null when no row matches. It runs read-only and
  // without a transaction because it issues one SELECT.
  @Override
  public PersonInfo getPersonById(final long personId) {
    // With SELECT *, column positions depend on the table layout, so they are looked up by name
    // below rather than fixed.
    final String _sql = "SELECT * FROM person WHERE id = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The only placeholder is at index 1, because SQLite bind indexes start at 1.
        _stmt.bindLong(_argIndex, personId);
        // getColumnIndexOrThrow fails before any row is read if a mapped column is missing from
        // the result. A table without one of these columns therefore surfaces as an exception here
        // rather than as wrong values.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldRetain");
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "travelerPhotoResponse");
        final int _columnIndexOfCoaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coaCode");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfApisResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apisResponse");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
        final int _columnIndexOfPhotoCaptureDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoCaptureDate");
        final int _columnIndexOfAvatarColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatarColor");
        final int _columnIndexOfOnTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onTrip");
        final int _columnIndexOfIsPrimary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPrimary");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membershipId");
        final int _columnIndexOfPhotoPathUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        final PersonInfo _result;
        // step() is called once, so at most one row becomes the result and any further rows are
        // never read.
        if (_stmt.step()) {
          final PhotoInfo _tmpPhotoInfo;
          final boolean _tmp;
          // PhotoInfo is null only when all four photo columns are NULL. If even one holds a
          // value, for example only photo_width = 640, a PhotoInfo is built with a null path, a
          // null referral code and a height read from NULL as 0.
          _tmp = _stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode);
          if (_tmp) {
            _tmpPhotoInfo = null;
          } else {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPathUri)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPathUri);
            }
            final int _tmpPhotoHeight;
            // The stored long is narrowed to int, so a value outside the int range would wrap
            // rather than fail, and a NULL reads as 0.
            _tmpPhotoHeight = (int) (_stmt.getLong(_columnIndexOfPhotoHeight));
            final int _tmpPhotoWidth;
            _tmpPhotoWidth = (int) (_stmt.getLong(_columnIndexOfPhotoWidth));
            // The constructor takes path, height and width. The referral code is not a constructor
            // argument and is assigned to the field straight after.
            _tmpPhotoInfo = new PhotoInfo(_tmpPhotoPathUri,_tmpPhotoHeight,_tmpPhotoWidth);
            if (_stmt.isNull(_columnIndexOfPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoReferralCode);
            }
          }
          // PersonInfo is created empty and then filled field by field. Its no-argument
          // constructor and directly assignable fields are what this mapping relies on.
          _result = new PersonInfo();
          // id is read with getLong without a NULL check, so a NULL id would come back as 0.
          _result.id = _stmt.getLong(_columnIndexOfId);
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
          if (_stmt.isNull(_columnIndexOfSex)) {
            _result.sex = null;
          } else {
            _result.sex = _stmt.getText(_columnIndexOfSex);
          }
          // Timestamps are read as a nullable Long, so a NULL column reaches
          // Converters.fromTimestamp as null rather than as 0.
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          _result.dateOfBirth = Converters.fromTimestamp(_tmp_1);
          final int _tmp_2;
          // Any non-zero integer reads as true, so a stored 2 or -1 also gives shouldRetain true.
          // Only 0, or a NULL read as 0, gives false.
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _result.shouldRetain = _tmp_2 != 0;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _result.travelerPhotoResponse = null;
          } else {
            _result.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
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
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _result.updatedTime = Converters.fromTimestamp(_tmp_3);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _result.photoCaptureDate = Converters.fromTimestamp(_tmp_4);
          // avatarColor is narrowed back to int, undoing the widening done when binding, so -1
          // round-trips as -1.
          _result.avatarColor = (int) (_stmt.getLong(_columnIndexOfAvatarColor));
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfOnTrip));
          _result.onTrip = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsPrimary));
          _result.isPrimary = _tmp_6 != 0;
          if (_stmt.isNull(_columnIndexOfDobString)) {
            _result.dobString = null;
          } else {
            _result.dobString = _stmt.getText(_columnIndexOfDobString);
          }
          if (_stmt.isNull(_columnIndexOfMembershipId)) {
            _result.membershipId = null;
          } else {
            _result.membershipId = _stmt.getText(_columnIndexOfMembershipId);
          }
          // photoInfo is attached last, using the object built from the four photo columns at the
          // top of the row.
          _result.photoInfo = _tmpPhotoInfo;
        } else {
          // With no matching row the method returns null instead of throwing.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close();
      }
    });
  }

  // Returns every person, sorted case-insensitively by first name and then by last name. An empty
  // table gives an empty list, never null.
  @Override
  public List<PersonInfo> getAllPeople() {
    // COLLATE NOCASE folds only ASCII letters, so 'alice' sorts before 'Bob'. A tie on first name,
    // such as two people named 'Ann', is broken by last name. Under SQLite's ascending order, rows
    // with a NULL first name come first.
    final String _sql = "SELECT * FROM person ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE";
    // Read-only with no transaction, because one SELECT covers the whole list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldRetain");
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "travelerPhotoResponse");
        final int _columnIndexOfCoaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coaCode");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfApisResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apisResponse");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
        final int _columnIndexOfPhotoCaptureDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoCaptureDate");
        final int _columnIndexOfAvatarColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatarColor");
        final int _columnIndexOfOnTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onTrip");
        final int _columnIndexOfIsPrimary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPrimary");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membershipId");
        final int _columnIndexOfPhotoPathUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        // The result list is created before the loop, so zero rows leave it empty rather than
        // null.
        final List<PersonInfo> _result = new ArrayList<PersonInfo>();
        // One PersonInfo is built per row and added in query order, so the list keeps the SQL
        // sort.
        while (_stmt.step()) {
          final PersonInfo _item;
          final PhotoInfo _tmpPhotoInfo;
          final boolean _tmp;
          // Same photo rule as getPersonById: four NULL photo columns mean no PhotoInfo, and
          // anything else means a PhotoInfo whose missing numbers read as 0.
          _tmp = _stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode);
          if (_tmp) {
            _tmpPhotoInfo = null;
          } else {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPathUri)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPathUri);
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
          }
          // Fields are filled in the same order and with the same NULL handling as in
          // getPersonById, so both methods return equal objects for the same row.
          _item = new PersonInfo();
          _item.id = _stmt.getLong(_columnIndexOfId);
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
          // A NULL dateOfBirth column is passed on as null to Converters.fromTimestamp.
          _item.dateOfBirth = Converters.fromTimestamp(_tmp_1);
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _item.shouldRetain = _tmp_2 != 0;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _item.travelerPhotoResponse = null;
          } else {
            _item.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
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
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _item.updatedTime = Converters.fromTimestamp(_tmp_3);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _item.photoCaptureDate = Converters.fromTimestamp(_tmp_4);
          // avatarColor has no NULL check, so a NULL column reads as 0.
          _item.avatarColor = (int) (_stmt.getLong(_columnIndexOfAvatarColor));
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfOnTrip));
          _item.onTrip = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsPrimary));
          _item.isPrimary = _tmp_6 != 0;
          if (_stmt.isNull(_columnIndexOfDobString)) {
            _item.dobString = null;
          } else {
            _item.dobString = _stmt.getText(_columnIndexOfDobString);
          }
          if (_stmt.isNull(_columnIndexOfMembershipId)) {
            _item.membershipId = null;
          } else {
            _item.membershipId = _stmt.getText(_columnIndexOfMembershipId);
          }
          _item.photoInfo = _tmpPhotoInfo;
          // The item is added only once it is complete, including its photoInfo.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Loads the person with the given id together with that person's documents. The result has one
  // entry per matching person row, so an unknown id gives an empty list rather than null.
  @Override
  public List<PersonWithDocuments> getPersonWithDocuments(final long personId) {
    // Same query as getPersonById, but the rows are scanned twice here.
    final String _sql = "SELECT * FROM person WHERE id = ?";
    // Read-only but run in a transaction, so the person scan, the document query and the second
    // scan all see the same data.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, personId);
        // Column indexes are resolved once by name before either pass and serve both loops,
        // because reset keeps the same result shape.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldRetain");
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "travelerPhotoResponse");
        final int _columnIndexOfCoaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coaCode");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfApisResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apisResponse");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
        final int _columnIndexOfPhotoCaptureDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoCaptureDate");
        final int _columnIndexOfAvatarColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatarColor");
        final int _columnIndexOfOnTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onTrip");
        final int _columnIndexOfIsPrimary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPrimary");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membershipId");
        final int _columnIndexOfPhotoPathUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        // Keyed by person id. Each value starts as an empty list for the document query to fill.
        // LongSparseArray keeps its keys sorted and stores them as primitive longs.
        final LongSparseArray<ArrayList<DocumentInfo>> _collectionDocumentInfoList = new LongSparseArray<ArrayList<DocumentInfo>>();
        // The first pass only collects ids, so documents for all of them can be fetched in one
        // query before any PersonWithDocuments is built.
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfId);
          }
          // containsKey stops a second row with the same id from replacing the first row's list,
          // so both rows would share one list. NULL ids are not added.
          if (_tmpKey != null && !_collectionDocumentInfoList.containsKey(_tmpKey)) {
            _collectionDocumentInfoList.put(_tmpKey, new ArrayList<DocumentInfo>());
          }
        }
        // reset rewinds the statement so the second loop re-runs the same query from its first
        // row. The personId binding stays in place across the reset.
        _stmt.reset();
        // Fills every list in the map before the second pass reads them. An empty map, from an
        // unknown id, returns without querying.
        __fetchRelationshipdocumentAsgovCbpPspdMpcDataDocumentInfo(_connection, _collectionDocumentInfoList);
        // The outer result list exists even when the second pass yields no rows.
        final List<PersonWithDocuments> _result = new ArrayList<PersonWithDocuments>();
        // Second pass: each row becomes one PersonWithDocuments holding a PersonInfo and the list
        // filled for its id.
        while (_stmt.step()) {
          final PersonWithDocuments _item;
          final PersonInfo _tmpPersonInfo;
          final boolean _tmp;
          // Only an all-NULL row across the 21 columns gives a null personInfo. A row with any
          // value, even only an id, is mapped in full.
          _tmp = _stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfFirstName) && _stmt.isNull(_columnIndexOfLastName) && _stmt.isNull(_columnIndexOfSex) && _stmt.isNull(_columnIndexOfDateOfBirth) && _stmt.isNull(_columnIndexOfShouldRetain) && _stmt.isNull(_columnIndexOfTravelerPhotoResponse) && _stmt.isNull(_columnIndexOfCoaCode) && _stmt.isNull(_columnIndexOfSessionId) && _stmt.isNull(_columnIndexOfApisResponse) && _stmt.isNull(_columnIndexOfUpdatedTime) && _stmt.isNull(_columnIndexOfPhotoCaptureDate) && _stmt.isNull(_columnIndexOfAvatarColor) && _stmt.isNull(_columnIndexOfOnTrip) && _stmt.isNull(_columnIndexOfIsPrimary) && _stmt.isNull(_columnIndexOfDobString) && _stmt.isNull(_columnIndexOfMembershipId) && _stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode);
          if (_tmp) {
            _tmpPersonInfo = null;
          } else {
            final PhotoInfo _tmpPhotoInfo;
            final boolean _tmp_1;
            // Inside a non-null person, the same four-column photo rule as the plain readers
            // decides whether photoInfo exists.
            _tmp_1 = _stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode);
            if (_tmp_1) {
              _tmpPhotoInfo = null;
            } else {
              final String _tmpPhotoPathUri;
              if (_stmt.isNull(_columnIndexOfPhotoPathUri)) {
                _tmpPhotoPathUri = null;
              } else {
                _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPathUri);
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
            }
            // The PersonInfo is filled exactly as in getPersonById, so a person read here compares
            // field for field with one read there.
            _tmpPersonInfo = new PersonInfo();
            _tmpPersonInfo.id = _stmt.getLong(_columnIndexOfId);
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpPersonInfo.firstName = null;
            } else {
              _tmpPersonInfo.firstName = _stmt.getText(_columnIndexOfFirstName);
            }
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpPersonInfo.lastName = null;
            } else {
              _tmpPersonInfo.lastName = _stmt.getText(_columnIndexOfLastName);
            }
            if (_stmt.isNull(_columnIndexOfSex)) {
              _tmpPersonInfo.sex = null;
            } else {
              _tmpPersonInfo.sex = _stmt.getText(_columnIndexOfSex);
            }
            final Long _tmp_2;
            if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfDateOfBirth);
            }
            _tmpPersonInfo.dateOfBirth = Converters.fromTimestamp(_tmp_2);
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
            _tmpPersonInfo.shouldRetain = _tmp_3 != 0;
            if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
              _tmpPersonInfo.travelerPhotoResponse = null;
            } else {
              _tmpPersonInfo.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
            }
            if (_stmt.isNull(_columnIndexOfCoaCode)) {
              _tmpPersonInfo.coaCode = null;
            } else {
              _tmpPersonInfo.coaCode = _stmt.getText(_columnIndexOfCoaCode);
            }
            if (_stmt.isNull(_columnIndexOfSessionId)) {
              _tmpPersonInfo.sessionId = null;
            } else {
              _tmpPersonInfo.sessionId = _stmt.getText(_columnIndexOfSessionId);
            }
            if (_stmt.isNull(_columnIndexOfApisResponse)) {
              _tmpPersonInfo.apisResponse = null;
            } else {
              _tmpPersonInfo.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
            }
            final Long _tmp_4;
            if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _stmt.getLong(_columnIndexOfUpdatedTime);
            }
            _tmpPersonInfo.updatedTime = Converters.fromTimestamp(_tmp_4);
            final Long _tmp_5;
            if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
            }
            _tmpPersonInfo.photoCaptureDate = Converters.fromTimestamp(_tmp_5);
            _tmpPersonInfo.avatarColor = (int) (_stmt.getLong(_columnIndexOfAvatarColor));
            final int _tmp_6;
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfOnTrip));
            _tmpPersonInfo.onTrip = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsPrimary));
            _tmpPersonInfo.isPrimary = _tmp_7 != 0;
            if (_stmt.isNull(_columnIndexOfDobString)) {
              _tmpPersonInfo.dobString = null;
            } else {
              _tmpPersonInfo.dobString = _stmt.getText(_columnIndexOfDobString);
            }
            if (_stmt.isNull(_columnIndexOfMembershipId)) {
              _tmpPersonInfo.membershipId = null;
            } else {
              _tmpPersonInfo.membershipId = _stmt.getText(_columnIndexOfMembershipId);
            }
            _tmpPersonInfo.photoInfo = _tmpPhotoInfo;
          }
          // The document list is chosen after the person is built and does not depend on whether
          // personInfo came out null.
          final ArrayList<DocumentInfo> _tmpDocumentInfoList;
          final Long _tmpKey_1;
          // The id is read again as a nullable key to find this person's list. It is the same
          // value the first pass stored, so the lookup finds the list created there.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          }
          // A non-null key was put into the map in the first pass, so get returns that list,
          // filled or left empty.
          if (_tmpKey_1 != null) {
            _tmpDocumentInfoList = _collectionDocumentInfoList.get(_tmpKey_1);
          } else {
            // A NULL id never entered the map, so such a row gets a fresh empty list instead of
            // null.
            _tmpDocumentInfoList = new ArrayList<DocumentInfo>();
          }
          // PersonWithDocuments is filled by field assignment. documentInfoList is the same
          // ArrayList instance the fetch helper appended to.
          _item = new PersonWithDocuments();
          _item.personInfo = _tmpPersonInfo;
          // Rows are added in query order, one per matching person row.
          _item.documentInfoList = _tmpDocumentInfoList;
          _result.add(_item);
        }
        // The list is returned only after both passes, while the transaction is still open.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same two-pass flow as getPersonWithDocuments, but over every person and in the same
  // case-insensitive name order as getAllPeople.
  @Override
  public List<PersonWithDocuments> getAllPeopleDocuments() {
    // The sort is the one getAllPeople uses, so the two lists line up person for person when the
    // table does not change between calls.
    final String _sql = "SELECT * FROM person ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE";
    // Read-only but inside a transaction, like getPersonWithDocuments.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      // One prepared statement serves both passes, since reset rewinds it rather than preparing a
      // new one.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldRetain");
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "travelerPhotoResponse");
        final int _columnIndexOfCoaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coaCode");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfApisResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apisResponse");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
        final int _columnIndexOfPhotoCaptureDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoCaptureDate");
        final int _columnIndexOfAvatarColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatarColor");
        final int _columnIndexOfOnTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onTrip");
        final int _columnIndexOfIsPrimary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPrimary");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membershipId");
        final int _columnIndexOfPhotoPathUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        // Collects one empty list per distinct id across the whole table. With more than 999
        // people, the fetch helper splits the document query into batches.
        final LongSparseArray<ArrayList<DocumentInfo>> _collectionDocumentInfoList = new LongSparseArray<ArrayList<DocumentInfo>>();
        // The first pass reads only the id column of each row, so it stays cheap even for wide
        // rows.
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfId);
          }
          if (_tmpKey != null && !_collectionDocumentInfoList.containsKey(_tmpKey)) {
            _collectionDocumentInfoList.put(_tmpKey, new ArrayList<DocumentInfo>());
          }
        }
        // The rewind is needed because the first loop has consumed every row. Without it the
        // second loop would return an empty list.
        _stmt.reset();
        // After this call, every person id in the map has its documents, or stays empty if it has
        // none.
        __fetchRelationshipdocumentAsgovCbpPspdMpcDataDocumentInfo(_connection, _collectionDocumentInfoList);
        final List<PersonWithDocuments> _result = new ArrayList<PersonWithDocuments>();
        // Second pass: the rows come back in the same name order as the first pass and are matched
        // to lists by id, not by position.
        while (_stmt.step()) {
          final PersonWithDocuments _item;
          final PersonInfo _tmpPersonInfo;
          final boolean _tmp;
          // A row whose 21 columns are all NULL yields a null personInfo but still gets an entry
          // with a list.
          _tmp = _stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfFirstName) && _stmt.isNull(_columnIndexOfLastName) && _stmt.isNull(_columnIndexOfSex) && _stmt.isNull(_columnIndexOfDateOfBirth) && _stmt.isNull(_columnIndexOfShouldRetain) && _stmt.isNull(_columnIndexOfTravelerPhotoResponse) && _stmt.isNull(_columnIndexOfCoaCode) && _stmt.isNull(_columnIndexOfSessionId) && _stmt.isNull(_columnIndexOfApisResponse) && _stmt.isNull(_columnIndexOfUpdatedTime) && _stmt.isNull(_columnIndexOfPhotoCaptureDate) && _stmt.isNull(_columnIndexOfAvatarColor) && _stmt.isNull(_columnIndexOfOnTrip) && _stmt.isNull(_columnIndexOfIsPrimary) && _stmt.isNull(_columnIndexOfDobString) && _stmt.isNull(_columnIndexOfMembershipId) && _stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode);
          if (_tmp) {
            _tmpPersonInfo = null;
          } else {
            final PhotoInfo _tmpPhotoInfo;
            final boolean _tmp_1;
            // Same four-column photo test as in the other readers.
            _tmp_1 = _stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode);
            if (_tmp_1) {
              _tmpPhotoInfo = null;
            } else {
              final String _tmpPhotoPathUri;
              if (_stmt.isNull(_columnIndexOfPhotoPathUri)) {
                _tmpPhotoPathUri = null;
              } else {
                _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPathUri);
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
            }
            // Filled field by field, with the same NULL-to-null and integer-to-boolean rules as
            // getAllPeople.
            _tmpPersonInfo = new PersonInfo();
            _tmpPersonInfo.id = _stmt.getLong(_columnIndexOfId);
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpPersonInfo.firstName = null;
            } else {
              _tmpPersonInfo.firstName = _stmt.getText(_columnIndexOfFirstName);
            }
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpPersonInfo.lastName = null;
            } else {
              _tmpPersonInfo.lastName = _stmt.getText(_columnIndexOfLastName);
            }
            if (_stmt.isNull(_columnIndexOfSex)) {
              _tmpPersonInfo.sex = null;
            } else {
              _tmpPersonInfo.sex = _stmt.getText(_columnIndexOfSex);
            }
            final Long _tmp_2;
            if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfDateOfBirth);
            }
            _tmpPersonInfo.dateOfBirth = Converters.fromTimestamp(_tmp_2);
            final int _tmp_3;
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
            _tmpPersonInfo.shouldRetain = _tmp_3 != 0;
            if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
              _tmpPersonInfo.travelerPhotoResponse = null;
            } else {
              _tmpPersonInfo.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
            }
            if (_stmt.isNull(_columnIndexOfCoaCode)) {
              _tmpPersonInfo.coaCode = null;
            } else {
              _tmpPersonInfo.coaCode = _stmt.getText(_columnIndexOfCoaCode);
            }
            if (_stmt.isNull(_columnIndexOfSessionId)) {
              _tmpPersonInfo.sessionId = null;
            } else {
              _tmpPersonInfo.sessionId = _stmt.getText(_columnIndexOfSessionId);
            }
            if (_stmt.isNull(_columnIndexOfApisResponse)) {
              _tmpPersonInfo.apisResponse = null;
            } else {
              _tmpPersonInfo.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
            }
            final Long _tmp_4;
            if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _stmt.getLong(_columnIndexOfUpdatedTime);
            }
            _tmpPersonInfo.updatedTime = Converters.fromTimestamp(_tmp_4);
            final Long _tmp_5;
            if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
            }
            _tmpPersonInfo.photoCaptureDate = Converters.fromTimestamp(_tmp_5);
            _tmpPersonInfo.avatarColor = (int) (_stmt.getLong(_columnIndexOfAvatarColor));
            final int _tmp_6;
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfOnTrip));
            _tmpPersonInfo.onTrip = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsPrimary));
            _tmpPersonInfo.isPrimary = _tmp_7 != 0;
            if (_stmt.isNull(_columnIndexOfDobString)) {
              _tmpPersonInfo.dobString = null;
            } else {
              _tmpPersonInfo.dobString = _stmt.getText(_columnIndexOfDobString);
            }
            if (_stmt.isNull(_columnIndexOfMembershipId)) {
              _tmpPersonInfo.membershipId = null;
            } else {
              _tmpPersonInfo.membershipId = _stmt.getText(_columnIndexOfMembershipId);
            }
            _tmpPersonInfo.photoInfo = _tmpPhotoInfo;
          }
          // The list lookup uses the id column again rather than personInfo, so it works even when
          // personInfo is null.
          final ArrayList<DocumentInfo> _tmpDocumentInfoList;
          final Long _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          }
          // A key seen in the first pass always has a list in the map, so get returns a list, not
          // null.
          if (_tmpKey_1 != null) {
            _tmpDocumentInfoList = _collectionDocumentInfoList.get(_tmpKey_1);
          } else {
            // A row with a NULL id gets a new empty list.
            _tmpDocumentInfoList = new ArrayList<DocumentInfo>();
          }
          // Each person's entry is built only after its document list has been chosen.
          _item = new PersonWithDocuments();
          _item.personInfo = _tmpPersonInfo;
          _item.documentInfoList = _tmpDocumentInfoList;
          _result.add(_item);
        }
        // Returned while still inside the transaction that performBlocking opened.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the person flagged primary, or null when none is. step() is called once and the query
  // has no ORDER BY, so if several rows have isPrimary = 1, the one returned is whichever SQLite
  // yields first.
  @Override
  public PersonInfo getPrimaryProfile() {
    // Matches the 1 that both adapters write for isPrimary = true.
    final String _sql = "SELECT * FROM person WHERE isPrimary = 1";
    // Read-only and outside a transaction, like getPersonById.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldRetain");
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "travelerPhotoResponse");
        final int _columnIndexOfCoaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coaCode");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfApisResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apisResponse");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
        final int _columnIndexOfPhotoCaptureDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoCaptureDate");
        final int _columnIndexOfAvatarColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatarColor");
        final int _columnIndexOfOnTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onTrip");
        final int _columnIndexOfIsPrimary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPrimary");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membershipId");
        final int _columnIndexOfPhotoPathUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        final PersonInfo _result;
        // No row with isPrimary = 1 leads to the null branch at the end.
        if (_stmt.step()) {
          final PhotoInfo _tmpPhotoInfo;
          final boolean _tmp;
          // The photo decision uses the same four-NULL test as every other reader.
          _tmp = _stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode);
          if (_tmp) {
            _tmpPhotoInfo = null;
          } else {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPathUri)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPathUri);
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
          }
          _result = new PersonInfo();
          _result.id = _stmt.getLong(_columnIndexOfId);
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
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _result.shouldRetain = _tmp_2 != 0;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _result.travelerPhotoResponse = null;
          } else {
            _result.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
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
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _result.updatedTime = Converters.fromTimestamp(_tmp_3);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _result.photoCaptureDate = Converters.fromTimestamp(_tmp_4);
          _result.avatarColor = (int) (_stmt.getLong(_columnIndexOfAvatarColor));
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfOnTrip));
          _result.onTrip = _tmp_5 != 0;
          final int _tmp_6;
          // The flag read back is true here, since the WHERE clause selected isPrimary = 1.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsPrimary));
          _result.isPrimary = _tmp_6 != 0;
          if (_stmt.isNull(_columnIndexOfDobString)) {
            _result.dobString = null;
          } else {
            _result.dobString = _stmt.getText(_columnIndexOfDobString);
          }
          if (_stmt.isNull(_columnIndexOfMembershipId)) {
            _result.membershipId = null;
          } else {
            _result.membershipId = _stmt.getText(_columnIndexOfMembershipId);
          }
          _result.photoInfo = _tmpPhotoInfo;
        } else {
          // No primary person stored: null, not an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every person not flagged primary, in name order. The adapters only ever store 0 or 1
  // for isPrimary, so rows they write fall into either this list or getPrimaryProfile.
  @Override
  public List<PersonInfo> getAdditionalPeople() {
    // isPrimary = 0 matches the false encoding; the sort is the same NOCASE first-name, last-name
    // order as getAllPeople.
    final String _sql = "SELECT * FROM person WHERE isPrimary = 0 ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfSex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sex");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfShouldRetain = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldRetain");
        final int _columnIndexOfTravelerPhotoResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "travelerPhotoResponse");
        final int _columnIndexOfCoaCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coaCode");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sessionId");
        final int _columnIndexOfApisResponse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apisResponse");
        final int _columnIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedTime");
        final int _columnIndexOfPhotoCaptureDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoCaptureDate");
        final int _columnIndexOfAvatarColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avatarColor");
        final int _columnIndexOfOnTrip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "onTrip");
        final int _columnIndexOfIsPrimary = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPrimary");
        final int _columnIndexOfDobString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dobString");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membershipId");
        final int _columnIndexOfPhotoPathUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_path");
        final int _columnIndexOfPhotoHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_height");
        final int _columnIndexOfPhotoWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_width");
        final int _columnIndexOfPhotoReferralCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo_referral_code");
        final List<PersonInfo> _result = new ArrayList<PersonInfo>();
        // Zero non-primary people leave the list empty.
        while (_stmt.step()) {
          final PersonInfo _item;
          final PhotoInfo _tmpPhotoInfo;
          final boolean _tmp;
          // Same photo rule: four NULL columns give a null PhotoInfo.
          _tmp = _stmt.isNull(_columnIndexOfPhotoPathUri) && _stmt.isNull(_columnIndexOfPhotoHeight) && _stmt.isNull(_columnIndexOfPhotoWidth) && _stmt.isNull(_columnIndexOfPhotoReferralCode);
          if (_tmp) {
            _tmpPhotoInfo = null;
          } else {
            final String _tmpPhotoPathUri;
            if (_stmt.isNull(_columnIndexOfPhotoPathUri)) {
              _tmpPhotoPathUri = null;
            } else {
              _tmpPhotoPathUri = _stmt.getText(_columnIndexOfPhotoPathUri);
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
          }
          _item = new PersonInfo();
          _item.id = _stmt.getLong(_columnIndexOfId);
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
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          _item.shouldRetain = _tmp_2 != 0;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _item.travelerPhotoResponse = null;
          } else {
            _item.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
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
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _item.updatedTime = Converters.fromTimestamp(_tmp_3);
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _item.photoCaptureDate = Converters.fromTimestamp(_tmp_4);
          _item.avatarColor = (int) (_stmt.getLong(_columnIndexOfAvatarColor));
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfOnTrip));
          _item.onTrip = _tmp_5 != 0;
          final int _tmp_6;
          // Always false here, since the WHERE clause kept only rows with 0.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsPrimary));
          _item.isPrimary = _tmp_6 != 0;
          if (_stmt.isNull(_columnIndexOfDobString)) {
            _item.dobString = null;
          } else {
            _item.dobString = _stmt.getText(_columnIndexOfDobString);
          }
          if (_stmt.isNull(_columnIndexOfMembershipId)) {
            _item.membershipId = null;
          } else {
            _item.membershipId = _stmt.getText(_columnIndexOfMembershipId);
          }
          _item.photoInfo = _tmpPhotoInfo;
          // Each item keeps the query's name order.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes the row with the given id inside a write transaction. An id with no row deletes
  // nothing and raises nothing.
  @Override
  public void deletePersonById(final long personId) {
    // Only the person table is named; this method issues no statement against the document table.
    final String _sql = "DELETE FROM person WHERE id = ?";
    // Writable with a transaction, the same flags as the adapters use.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, personId);
        // One step runs the DELETE; there is no result row to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // Nothing to return, so null is handed back to performBlocking.
      return null;
    });
  }

  // Deletes every person row in one statement inside a write transaction; this method issues
  // nothing against the document table.
  @Override
  public void deleteAllPeople() {
    // No WHERE clause, so primary and additional people alike are removed.
    final String _sql = "DELETE FROM person";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step executes the whole DELETE.
        _stmt.step();
        // Returning inside try still runs finally, so the statement is closed before
        // performBlocking finishes the transaction.
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reports no converter classes; in this class Converters is called only through static methods.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns a shared immutable list, so callers cannot add to it.
    return Collections.emptyList();
  }

  // Fills each list in _map with the document rows whose personId equals that list's key. The
  // lists are filled in place, and keys with no documents keep their empty list. The caller must
  // create a list for every key first, because a row is only added where _map.get finds one.
  @SuppressWarnings("deprecation")
  private void __fetchRelationshipdocumentAsgovCbpPspdMpcDataDocumentInfo(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<DocumentInfo>> _map) {
    // No ids means no query, so an empty IN list is never built.
    if (_map.isEmpty()) {
      return;
    }
    // 999 is SQLite's long-standing default limit on host parameters. Larger maps are passed back
    // to this method in batches of at most 999 keys. For example, 2,500 ids run three queries,
    // with 999, 999 and 502 placeholders.
    if (_map.size() > 999) {
      // true marks the relation as a collection, so each batch map holds the same list objects and
      // documents added for a batch show up in _map.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        // Each batch re-enters this method with a map of 999 keys or fewer, so it takes the direct
        // query path below.
        __fetchRelationshipdocumentAsgovCbpPspdMpcDataDocumentInfo(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    // The IN clause is built at run time because its length equals the number of keys.
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are listed explicitly so their positions are fixed. The cursor indexes 0 to 12 below
    // depend on this exact order.
    _stringBuilder.append("SELECT `id`,`personId`,`firstName`,`lastName`,`documentNumber`,`documentType`,`issueCountry`,`expirationDate`,`sex`,`dateOfBirth`,`mrz`,`dobString`,`expiryString` FROM `document` WHERE `personId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated ? per key; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Prepared after the SQL is complete, with a placeholder count equal to _map.size().
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Binds keys in LongSparseArray order, which is ascending by id. Bind index 1 pairs with
    // keyAt(0), index 2 with keyAt(1), and so on.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // personId is looked up by name to find the key column for routing rows.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "personId");
      // Without a personId column no row could be routed, so the method returns with every list
      // left empty. finally still closes the statement.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that match the SELECT list. They are not checked against column names, so
      // reordering the SELECT without updating these would put values in the wrong fields.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPersonId = 1;
      final int _cursorIndexOfFirstName = 2;
      final int _cursorIndexOfLastName = 3;
      final int _cursorIndexOfDocumentNumber = 4;
      final int _cursorIndexOfDocumentType = 5;
      final int _cursorIndexOfIssueCountry = 6;
      final int _cursorIndexOfExpirationDate = 7;
      final int _cursorIndexOfSex = 8;
      final int _cursorIndexOfDateOfBirth = 9;
      final int _cursorIndexOfMrz = 10;
      final int _cursorIndexOfDobString = 11;
      final int _cursorIndexOfExpiryString = 12;
      // Each document row goes to its person's list by personId. The query has no ORDER BY, so the
      // order of documents within a list is whatever SQLite returns.
      while (_stmt.step()) {
        final long _tmpKey;
        // personId is read without a NULL check; the IN filter only returns rows whose personId
        // equals one of the bound keys.
        _tmpKey = _stmt.getLong(_itemKeyIndex);
        // get returns null for an id this map lacks, and such a row is skipped rather than getting
        // a new list.
        final ArrayList<DocumentInfo> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DocumentInfo _item_1;
          _item_1 = new DocumentInfo();
          // The document's own id and personId are read with getLong and no NULL check.
          _item_1.id = _stmt.getLong(_cursorIndexOfId);
          _item_1.personId = _stmt.getLong(_cursorIndexOfPersonId);
          if (_stmt.isNull(_cursorIndexOfFirstName)) {
            _item_1.firstName = null;
          } else {
            _item_1.firstName = _stmt.getText(_cursorIndexOfFirstName);
          }
          if (_stmt.isNull(_cursorIndexOfLastName)) {
            _item_1.lastName = null;
          } else {
            _item_1.lastName = _stmt.getText(_cursorIndexOfLastName);
          }
          if (_stmt.isNull(_cursorIndexOfDocumentNumber)) {
            _item_1.documentNumber = null;
          } else {
            _item_1.documentNumber = _stmt.getText(_cursorIndexOfDocumentNumber);
          }
          if (_stmt.isNull(_cursorIndexOfDocumentType)) {
            _item_1.documentType = null;
          } else {
            _item_1.documentType = _stmt.getText(_cursorIndexOfDocumentType);
          }
          if (_stmt.isNull(_cursorIndexOfIssueCountry)) {
            _item_1.issueCountry = null;
          } else {
            _item_1.issueCountry = _stmt.getText(_cursorIndexOfIssueCountry);
          }
          // Expiration and birth dates are read as nullable Longs, so NULL reaches
          // Converters.fromTimestamp as null.
          final Long _tmp;
          if (_stmt.isNull(_cursorIndexOfExpirationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfExpirationDate);
          }
          // Same converter as the person dates, so both tables store dates in the same long form.
          _item_1.expirationDate = Converters.fromTimestamp(_tmp);
          if (_stmt.isNull(_cursorIndexOfSex)) {
            _item_1.sex = null;
          } else {
            _item_1.sex = _stmt.getText(_cursorIndexOfSex);
          }
          final Long _tmp_1;
          if (_stmt.isNull(_cursorIndexOfDateOfBirth)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_cursorIndexOfDateOfBirth);
          }
          _item_1.dateOfBirth = Converters.fromTimestamp(_tmp_1);
          if (_stmt.isNull(_cursorIndexOfMrz)) {
            _item_1.mrz = null;
          } else {
            _item_1.mrz = _stmt.getText(_cursorIndexOfMrz);
          }
          if (_stmt.isNull(_cursorIndexOfDobString)) {
            _item_1.dobString = null;
          } else {
            _item_1.dobString = _stmt.getText(_cursorIndexOfDobString);
          }
          if (_stmt.isNull(_cursorIndexOfExpiryString)) {
            _item_1.expiryString = null;
          } else {
            _item_1.expiryString = _stmt.getText(_cursorIndexOfExpiryString);
          }
          // Appends to the caller's list in place; that list was created in the first pass of the
          // calling method.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Runs whether the loop finishes, the missing-column return fires or a read throws.
      _stmt.close();
    }
  }
}
