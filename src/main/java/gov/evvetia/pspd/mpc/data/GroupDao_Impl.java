/*
 * Implements the group data-access operations over a Room database. Writes go through four
 * prepared adapters, one set for the group table and one for the person-group link table. Reads
 * return groups together with their members. Every public operation runs its work through
 * DBUtil.performBlocking on the shared database, and writes run inside a transaction. The three
 * group queries share one two-pass pattern: a first scan collects each group id into a
 * LongSparseArray, the statement is reset, a helper loads all linked people for those ids with one
 * joined query, and a second scan builds each GroupWithPeople from its row plus the list already
 * filled for its id.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
  // Database whose connections every operation borrows; all adapters and queries run against it.
  private final RoomDatabase __db;

  // Inserts one Group per call and hands back the new row id.
  private final EntityInsertAdapter<Group> __insertAdapterOfGroup;

  // Inserts link rows that tie a person id to a group id.
  private final EntityInsertAdapter<GroupPersonCrossRef> __insertAdapterOfGroupPersonCrossRef;

  // Deletes a Group matched only by its groupId; its other fields are ignored.
  private final EntityDeleteOrUpdateAdapter<Group> __deleteAdapterOfGroup;

  // Rewrites all four columns of the Group whose groupId matches.
  private final EntityDeleteOrUpdateAdapter<Group> __updateAdapterOfGroup;

  public GroupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGroup = new EntityInsertAdapter<Group>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif turns a groupId of 0 into NULL, so a Group whose id is still 0 gets its key
        // chosen by the database, while any other id is inserted as given. OR ABORT makes a key
        // clash throw instead of replacing the row.
        return "INSERT OR ABORT INTO `group` (`groupId`,`groupName`,`groupColor`,`displayOrder`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Group entity) {
        statement.bindLong(1, entity.groupId);
        // groupName is the one reference-typed field bound here, so it alone needs a branch that
        // binds SQL NULL; the other three are primitives and always have a value.
        if (entity.groupName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.groupName);
        }
        statement.bindLong(3, entity.groupColor);
        statement.bindLong(4, entity.displayOrder);
      }
    };
    this.__insertAdapterOfGroupPersonCrossRef = new EntityInsertAdapter<GroupPersonCrossRef>() {
      @Override
      protected @NonNull String createQuery() {
        // Both columns form the key of the link table, so adding a pair that already exists aborts
        // and throws.
        return "INSERT OR ABORT INTO `GroupPersonCrossRef` (`personId`,`groupId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final GroupPersonCrossRef entity) {
        statement.bindLong(1, entity.personId);
        statement.bindLong(2, entity.groupId);
      }
    };
    this.__deleteAdapterOfGroup = new EntityDeleteOrUpdateAdapter<Group>() {
      @Override
      protected @NonNull String createQuery() {
        return "DELETE FROM `group` WHERE `groupId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Group entity) {
        // Only the key is bound, so a Group object with stale name, color or order still deletes
        // the right row.
        statement.bindLong(1, entity.groupId);
      }
    };
    this.__updateAdapterOfGroup = new EntityDeleteOrUpdateAdapter<Group>() {
      @Override
      protected @NonNull String createQuery() {
        // The same groupId is bound to both the SET list and the WHERE clause. An update can
        // therefore change the name, color and order, but it never moves a row to another key.
        return "UPDATE OR ABORT `group` SET `groupId` = ?,`groupName` = ?,`groupColor` = ?,`displayOrder` = ? WHERE `groupId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final Group entity) {
        statement.bindLong(1, entity.groupId);
        if (entity.groupName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.groupName);
        }
        statement.bindLong(3, entity.groupColor);
        statement.bindLong(4, entity.displayOrder);
        statement.bindLong(5, entity.groupId);
      }
    };
  }

  @Override
  public long insertGroup(final Group group) {
    // Runs in a write transaction and returns the row id from the insert; with groupId 0 this is
    // the key the database just assigned.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfGroup.insertAndReturnId(_connection, group);
    });
  }

  @Override
  public void insertGroupPersonCrossRef(final List<GroupPersonCrossRef> groupPersonCrossRef) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All list entries are inserted in the one transaction, so if any pair aborts, the
      // transaction is rolled back and none of them is kept.
      __insertAdapterOfGroupPersonCrossRef.insert(_connection, groupPersonCrossRef);
      return null;
    });
  }

  @Override
  public void deleteGroup(final Group group) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Deleting a group that does not exist matches no row, changes nothing and raises no error.
      __deleteAdapterOfGroup.handle(_connection, group);
      return null;
    });
  }

  @Override
  public void updateGroup(final Group group) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfGroup.handle(_connection, group);
      return null;
    });
  }

  @Override
  public void saveGroupWithMembers(final Group group, final List<Long> selectedPersonIds) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the interface's default save logic inside this write transaction, so the group write
      // and its link writes commit together or not at all.
      GroupDao.super.saveGroupWithMembers(group, selectedPersonIds);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void updateGroupWithMembers(final Group group, final List<Long> selectedPersonIds) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // As with saving, the interface's default update logic runs inside one write transaction, so
      // its separate writes land as a unit.
      GroupDao.super.updateGroupWithMembers(group, selectedPersonIds);
      return Unit.INSTANCE;
    });
  }

  @Override
  public int getGroupSize(final long id) {
    // COUNT(*) yields exactly one row even when the group has no links, so the count is 0 then;
    // the else branch only covers a statement that returns no row.
    final String _sql = "SELECT COUNT(*) FROM 'GroupPersonCrossRef' WHERE groupId = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, id);
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public GroupWithPeople getGroupWithPeople(final long groupId) {
    // Only the first row the query produces is turned into a result; any further rows are read in
    // the first pass but not returned.
    final String _sql = "SELECT * FROM 'group' WHERE groupId = ? ORDER BY displayOrder ASC";
    // The transaction flag keeps the group scan and the separate member query on one consistent
    // view of the data.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupId);
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
        final int _columnIndexOfGroupName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupName");
        final int _columnIndexOfGroupColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupColor");
        final int _columnIndexOfDisplayOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayOrder");
        final LongSparseArray<ArrayList<PersonInfo>> _collectionPeople = new LongSparseArray<ArrayList<PersonInfo>>();
        // First pass: this loop only collects the group ids that need members, each mapped to an
        // empty list that the helper will fill.
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfGroupId);
          }
          if (_tmpKey != null) {
            // containsKey keeps one list per id even if the same id comes back on several rows.
            if (!_collectionPeople.containsKey(_tmpKey)) {
              _collectionPeople.put(_tmpKey, new ArrayList<PersonInfo>());
            }
          }
        }
        // Rewinds the statement so the same bound query can be stepped again for the second pass,
        // after the members are loaded.
        _stmt.reset();
        // Fills each list in the map in place; the lists read out below are these same objects.
        __fetchRelationshippersonAsgovCbpPspdMpcDataPersonInfo(_connection, _collectionPeople);
        final GroupWithPeople _result;
        // No matching row means the method returns null rather than an empty holder.
        if (_stmt.step()) {
          final Group _tmpGroup;
          // The Group is left null only when all four columns are NULL; otherwise it is built even
          // if just the name is missing.
          if (_stmt.isNull(_columnIndexOfGroupId) && _stmt.isNull(_columnIndexOfGroupName) && _stmt.isNull(_columnIndexOfGroupColor) && _stmt.isNull(_columnIndexOfDisplayOrder)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = new Group();
            _tmpGroup.groupId = _stmt.getLong(_columnIndexOfGroupId);
            if (_stmt.isNull(_columnIndexOfGroupName)) {
              _tmpGroup.groupName = null;
            } else {
              _tmpGroup.groupName = _stmt.getText(_columnIndexOfGroupName);
            }
            _tmpGroup.groupColor = (int) (_stmt.getLong(_columnIndexOfGroupColor));
            _tmpGroup.displayOrder = (int) (_stmt.getLong(_columnIndexOfDisplayOrder));
          }
          final ArrayList<PersonInfo> _tmpPeopleCollection;
          final Long _tmpKey_1;
          // The id is read again for this row to find its prefilled list. A row without an id gets
          // a fresh empty list, so people is never null here.
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfGroupId);
          }
          if (_tmpKey_1 != null) {
            _tmpPeopleCollection = _collectionPeople.get(_tmpKey_1);
          } else {
            _tmpPeopleCollection = new ArrayList<PersonInfo>();
          }
          _result = new GroupWithPeople();
          _result.group = _tmpGroup;
          _result.people = _tmpPeopleCollection;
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
  public GroupWithPeople getGroupByGroupName(final String groupName) {
    // A null name is bound as NULL, and since groupName = NULL is never true in SQL, no row
    // matches and the method returns null. With no ORDER BY, a name shared by several groups
    // returns whichever row SQLite yields first.
    final String _sql = "SELECT * FROM 'group' WHERE groupName = ?";
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (groupName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, groupName);
        }
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
        final int _columnIndexOfGroupName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupName");
        final int _columnIndexOfGroupColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupColor");
        final int _columnIndexOfDisplayOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayOrder");
        final LongSparseArray<ArrayList<PersonInfo>> _collectionPeople = new LongSparseArray<ArrayList<PersonInfo>>();
        // Same two-pass pattern as getGroupWithPeople: gather the ids, reset the statement, load
        // the members, then build the first row.
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfGroupId);
          }
          if (_tmpKey != null) {
            if (!_collectionPeople.containsKey(_tmpKey)) {
              _collectionPeople.put(_tmpKey, new ArrayList<PersonInfo>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshippersonAsgovCbpPspdMpcDataPersonInfo(_connection, _collectionPeople);
        final GroupWithPeople _result;
        if (_stmt.step()) {
          final Group _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroupId) && _stmt.isNull(_columnIndexOfGroupName) && _stmt.isNull(_columnIndexOfGroupColor) && _stmt.isNull(_columnIndexOfDisplayOrder)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = new Group();
            _tmpGroup.groupId = _stmt.getLong(_columnIndexOfGroupId);
            if (_stmt.isNull(_columnIndexOfGroupName)) {
              _tmpGroup.groupName = null;
            } else {
              _tmpGroup.groupName = _stmt.getText(_columnIndexOfGroupName);
            }
            _tmpGroup.groupColor = (int) (_stmt.getLong(_columnIndexOfGroupColor));
            _tmpGroup.displayOrder = (int) (_stmt.getLong(_columnIndexOfDisplayOrder));
          }
          final ArrayList<PersonInfo> _tmpPeopleCollection;
          final Long _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfGroupId);
          }
          if (_tmpKey_1 != null) {
            _tmpPeopleCollection = _collectionPeople.get(_tmpKey_1);
          } else {
            _tmpPeopleCollection = new ArrayList<PersonInfo>();
          }
          _result = new GroupWithPeople();
          _result.group = _tmpGroup;
          _result.people = _tmpPeopleCollection;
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
  public List<GroupWithPeople> getAllGroupsWithPeople() {
    // Groups come back sorted by displayOrder ascending, and the returned list keeps that order.
    final String _sql = "SELECT * FROM 'group' ORDER BY displayOrder ASC";
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupId");
        final int _columnIndexOfGroupName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupName");
        final int _columnIndexOfGroupColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupColor");
        final int _columnIndexOfDisplayOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayOrder");
        // Gathers every group's id so that all members are loaded by one batched query rather than
        // one query per group. For groups 3 and 7, the map starts as 3 -> [] and 7 -> [], and
        // after the helper runs it might hold 3 -> [A, B] and 7 -> [].
        final LongSparseArray<ArrayList<PersonInfo>> _collectionPeople = new LongSparseArray<ArrayList<PersonInfo>>();
        while (_stmt.step()) {
          final Long _tmpKey;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getLong(_columnIndexOfGroupId);
          }
          if (_tmpKey != null) {
            if (!_collectionPeople.containsKey(_tmpKey)) {
              _collectionPeople.put(_tmpKey, new ArrayList<PersonInfo>());
            }
          }
        }
        _stmt.reset();
        __fetchRelationshippersonAsgovCbpPspdMpcDataPersonInfo(_connection, _collectionPeople);
        // An empty table gives an empty list, not null.
        final List<GroupWithPeople> _result = new ArrayList<GroupWithPeople>();
        // Second pass: builds one holder per row, in the same displayOrder sequence as the first
        // pass.
        while (_stmt.step()) {
          final GroupWithPeople _item;
          final Group _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroupId) && _stmt.isNull(_columnIndexOfGroupName) && _stmt.isNull(_columnIndexOfGroupColor) && _stmt.isNull(_columnIndexOfDisplayOrder)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = new Group();
            _tmpGroup.groupId = _stmt.getLong(_columnIndexOfGroupId);
            if (_stmt.isNull(_columnIndexOfGroupName)) {
              _tmpGroup.groupName = null;
            } else {
              _tmpGroup.groupName = _stmt.getText(_columnIndexOfGroupName);
            }
            _tmpGroup.groupColor = (int) (_stmt.getLong(_columnIndexOfGroupColor));
            _tmpGroup.displayOrder = (int) (_stmt.getLong(_columnIndexOfDisplayOrder));
          }
          final ArrayList<PersonInfo> _tmpPeopleCollection;
          final Long _tmpKey_1;
          if (_stmt.isNull(_columnIndexOfGroupId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfGroupId);
          }
          if (_tmpKey_1 != null) {
            _tmpPeopleCollection = _collectionPeople.get(_tmpKey_1);
          } else {
            _tmpPeopleCollection = new ArrayList<PersonInfo>();
          }
          _item = new GroupWithPeople();
          _item.group = _tmpGroup;
          _item.people = _tmpPeopleCollection;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteCrossRefByGroupId(final long groupId) {
    // Removes every person link for the group but leaves the group row and the person rows in
    // place.
    final String _sql = "DELETE FROM GroupPersonCrossRef WHERE groupId = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, groupId);
        // A single step executes the DELETE; it produces no rows to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAllGroups() {
    // Clears the group table with one statement; this method itself issues nothing against the
    // link table.
    final String _sql = "DELETE FROM 'group'";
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

  // Reports that this DAO needs no type-converter instances from the database; the timestamp
  // conversions below are static calls.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads the members for every group id held as a key in the map and appends each person to that
  // id's list. The map's lists are changed in place and nothing is returned.
  private void __fetchRelationshippersonAsgovCbpPspdMpcDataPersonInfo(
      @NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<PersonInfo>> _map) {
    // No ids means nothing to query, and the lists stay as they are.
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // More than 999 ids would exceed the bound-parameter limit of older SQLite builds. The map
      // is therefore split into smaller maps, this method runs once per piece, and the results are
      // merged back; 1,500 ids take at least two queries.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshippersonAsgovCbpPspdMpcDataPersonInfo(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Joins the link table to the person table and also selects the link's groupId as the last
    // column, which tells which group each returned person belongs to.
    _stringBuilder.append("SELECT `person`.`id` AS `id`,`person`.`firstName` AS `firstName`,`person`.`lastName` AS `lastName`,`person`.`sex` AS `sex`,`person`.`dateOfBirth` AS `dateOfBirth`,`person`.`shouldRetain` AS `shouldRetain`,`person`.`travelerPhotoResponse` AS `travelerPhotoResponse`,`person`.`coaCode` AS `coaCode`,`person`.`sessionId` AS `sessionId`,`person`.`apisResponse` AS `apisResponse`,`person`.`updatedTime` AS `updatedTime`,`person`.`photoCaptureDate` AS `photoCaptureDate`,`person`.`avatarColor` AS `avatarColor`,`person`.`onTrip` AS `onTrip`,`person`.`isPrimary` AS `isPrimary`,`person`.`dobString` AS `dobString`,`person`.`membershipId` AS `membershipId`,`person`.`photo_path` AS `photo_path`,`person`.`photo_height` AS `photo_height`,`person`.`photo_width` AS `photo_width`,`person`.`photo_referral_code` AS `photo_referral_code`,_junction.`groupId` FROM `GroupPersonCrossRef` AS _junction INNER JOIN `person` ON (_junction.`personId` = `person`.`id`) WHERE _junction.`groupId` IN (");
    final int _inputSize = _map.size();
    // Adds one ? per key: with keys 3 and 7 the clause ends IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Keys are bound in the map's key order, matching the placeholders one to one.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // Column positions follow the SELECT list exactly: the 21 person columns sit at 0 to 20 and
      // the link's groupId is at 21, so changing the SELECT means changing these numbers.
      final int _itemKeyIndex = 21;
      final int _columnIndexOfId = 0;
      final int _columnIndexOfFirstName = 1;
      final int _columnIndexOfLastName = 2;
      final int _columnIndexOfSex = 3;
      final int _columnIndexOfDateOfBirth = 4;
      final int _columnIndexOfShouldRetain = 5;
      final int _columnIndexOfTravelerPhotoResponse = 6;
      final int _columnIndexOfCoaCode = 7;
      final int _columnIndexOfSessionId = 8;
      final int _columnIndexOfApisResponse = 9;
      final int _columnIndexOfUpdatedTime = 10;
      final int _columnIndexOfPhotoCaptureDate = 11;
      final int _columnIndexOfAvatarColor = 12;
      final int _columnIndexOfOnTrip = 13;
      final int _columnIndexOfIsPrimary = 14;
      final int _columnIndexOfDobString = 15;
      final int _columnIndexOfMembershipId = 16;
      final int _columnIndexOfPhotoInfoPath = 17;
      final int _columnIndexOfPhotoInfoHeight = 18;
      final int _columnIndexOfPhotoInfoWidth = 19;
      final int _columnIndexOfPhotoInfoPhotoReferralCode = 20;
      while (_stmt.step()) {
        // A person linked to two requested groups comes back on two rows and is added, as two
        // separate objects, to both lists.
        final long _key = _stmt.getLong(_itemKeyIndex);
        final ArrayList<PersonInfo> _tmpRelation = _map.get(_key);
        // Rows for ids absent from the map are skipped.
        if (_tmpRelation != null) {
          final PersonInfo _item_1;
          _item_1 = new PersonInfo();
          _item_1.id = _stmt.getLong(_columnIndexOfId);
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _item_1.firstName = null;
          } else {
            _item_1.firstName = _stmt.getText(_columnIndexOfFirstName);
          }
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _item_1.lastName = null;
          } else {
            _item_1.lastName = _stmt.getText(_columnIndexOfLastName);
          }
          if (_stmt.isNull(_columnIndexOfSex)) {
            _item_1.sex = null;
          } else {
            _item_1.sex = _stmt.getText(_columnIndexOfSex);
          }
          final Long _tmp;
          // Nullable epoch columns are read as Long so that NULL stays null;
          // Converters.fromTimestamp then turns each into the field's type.
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDateOfBirth);
          }
          _item_1.dateOfBirth = Converters.fromTimestamp(_tmp);
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfShouldRetain));
          // Boolean columns are stored as integers; any nonzero value reads as true.
          _item_1.shouldRetain = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfTravelerPhotoResponse)) {
            _item_1.travelerPhotoResponse = null;
          } else {
            _item_1.travelerPhotoResponse = _stmt.getText(_columnIndexOfTravelerPhotoResponse);
          }
          if (_stmt.isNull(_columnIndexOfCoaCode)) {
            _item_1.coaCode = null;
          } else {
            _item_1.coaCode = _stmt.getText(_columnIndexOfCoaCode);
          }
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _item_1.sessionId = null;
          } else {
            _item_1.sessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          if (_stmt.isNull(_columnIndexOfApisResponse)) {
            _item_1.apisResponse = null;
          } else {
            _item_1.apisResponse = _stmt.getText(_columnIndexOfApisResponse);
          }
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedTime);
          }
          _item_1.updatedTime = Converters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_stmt.isNull(_columnIndexOfPhotoCaptureDate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfPhotoCaptureDate);
          }
          _item_1.photoCaptureDate = Converters.fromTimestamp(_tmp_3);
          _item_1.avatarColor = (int) (_stmt.getLong(_columnIndexOfAvatarColor));
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfOnTrip));
          _item_1.onTrip = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsPrimary));
          _item_1.isPrimary = _tmp_5 != 0;
          if (_stmt.isNull(_columnIndexOfDobString)) {
            _item_1.dobString = null;
          } else {
            _item_1.dobString = _stmt.getText(_columnIndexOfDobString);
          }
          if (_stmt.isNull(_columnIndexOfMembershipId)) {
            _item_1.membershipId = null;
          } else {
            _item_1.membershipId = _stmt.getText(_columnIndexOfMembershipId);
          }
          final PhotoInfo _tmpPhotoInfo;
          // PhotoInfo is null only when path, height, width and referral code are all NULL; if any
          // one of them is set, the object is built from all four.
          if (_stmt.isNull(_columnIndexOfPhotoInfoPath) && _stmt.isNull(_columnIndexOfPhotoInfoHeight) && _stmt.isNull(_columnIndexOfPhotoInfoWidth) && _stmt.isNull(_columnIndexOfPhotoInfoPhotoReferralCode)) {
            _tmpPhotoInfo = null;
          } else {
            final String _tmpPath;
            if (_stmt.isNull(_columnIndexOfPhotoInfoPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _stmt.getText(_columnIndexOfPhotoInfoPath);
            }
            final int _tmpHeight;
            _tmpHeight = (int) (_stmt.getLong(_columnIndexOfPhotoInfoHeight));
            final int _tmpWidth;
            _tmpWidth = (int) (_stmt.getLong(_columnIndexOfPhotoInfoWidth));
            _tmpPhotoInfo = new PhotoInfo(_tmpPath,_tmpHeight,_tmpWidth);
            // The referral code is set after construction because the constructor takes only path,
            // height and width.
            if (_stmt.isNull(_columnIndexOfPhotoInfoPhotoReferralCode)) {
              _tmpPhotoInfo.photoReferralCode = null;
            } else {
              _tmpPhotoInfo.photoReferralCode = _stmt.getText(_columnIndexOfPhotoInfoPhotoReferralCode);
            }
          }
          _item_1.photoInfo = _tmpPhotoInfo;
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _stmt.close();
    }
  }
}
