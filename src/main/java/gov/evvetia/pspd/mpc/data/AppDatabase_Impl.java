/*
 * Defines the concrete database for this package on top of the AppDatabase base class, built on
 * the Room persistence library and its SQLite driver. An anonymous RoomOpenDelegate holds the
 * schema: it creates or drops ten tables, turns on foreign keys each time a connection opens, and
 * checks an existing file column by column against the expected layout. Separate overrides give
 * Room the list of tables to watch for changes, the tables to empty on clear, the type converters
 * each DAO needs, and an empty set of auto-migrations. Nine DAO accessors each build their
 * implementation on first use and keep it for the life of this object, sharing it across threads.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Warnings are suppressed for the whole class because the converter map and migration lists use
 * raw or deprecated library types.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the kiosk DAO. It stays null until kioskInfoDaoJava first runs. It is volatile so
  // that a thread taking the unlocked fast path sees a fully built instance once another thread
  // has assigned it under the lock.
  private volatile KioskInfoDao _kioskInfoDao;

  // Cache for the receipt DAO, filled lazily by receiptInfoDaoJava under the same volatile and
  // lock scheme as the kiosk field.
  private volatile ReceiptInfoDao _receiptInfoDao;

  // Cache for the settings DAO, filled lazily by settingInfoDaoJava.
  private volatile SettingInfoDao _settingInfoDao;

  // Cache for the traveler DAO, filled lazily by travelerInfoDaoJava.
  private volatile TravelerInfoDao _travelerInfoDao;

  // Cache for the trip DAO, filled lazily by tripInfoDaoJava.
  private volatile TripInfoDao _tripInfoDao;

  // Cache for the snapshot DAO, filled lazily by travelerSnapshotDao.
  private volatile TravelerSnapshotDao _travelerSnapshotDao;

  // Cache for the person DAO, filled lazily by personInfoDao.
  private volatile PersonInfoDao _personInfoDao;

  // Cache for the document DAO, filled lazily by documentInfoDao.
  private volatile DocumentInfoDao _documentInfoDao;

  // Cache for the group DAO, filled lazily by groupDao. It serves both the group table and its
  // link table to person.
  private volatile GroupDao _groupDao;

  // Builds the delegate Room uses to create, open, migrate and validate the database. Every SQL
  // statement and every expected column below must describe the same schema. If a column is
  // changed in createAllTables but not in onValidateSchema, every later open of that file fails
  // validation.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument, 28, is the schema version Room compares with the version stored in the
    // file to decide whether to create, migrate or just open it. The second argument is the
    // identity hash, which must stay equal to the literal written into room_master_table at the
    // end of createAllTables.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(28, "0f6f0a0bc5f401247649f614a364abce", "19d003b492447aa555eecec8540179af") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Kiosk configuration table with an auto-increment integer key. Five columns are NOT NULL
        // with defaults: send_photo defaults to the text 'Y', and preclearance_indicator,
        // longitude, latitude and radius default to 0. An insert that leaves these out still
        // succeeds with those values.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `kiosk` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kiosk_id` TEXT, `port_code` TEXT, `port_name` TEXT, `terminal_code` TEXT, `terminal_name` TEXT, `port_type` TEXT, `baggage_claim_url` TEXT, `send_photo` TEXT NOT NULL DEFAULT 'Y', `updated_time` INTEGER, `preclearance_indicator` INTEGER NOT NULL DEFAULT 0, `longitude` REAL NOT NULL DEFAULT 0, `latitude` REAL NOT NULL DEFAULT 0, `radius` REAL NOT NULL DEFAULT 0, `display_name` TEXT, `city_name` TEXT, `surveyEnabled` TEXT)");
        // Receipt rows are keyed by the pair of trip_id and traveler_id, so one trip may hold many
        // receipts, one per traveler. Writing the same pair twice breaks the key unless the DAO's
        // conflict strategy replaces the old row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `receipt` (`trip_id` INTEGER NOT NULL, `traveler_id` TEXT NOT NULL, `qr_string` TEXT, `updated_time` INTEGER, `expiration_date` INTEGER, `submission_time` INTEGER, `assigned_lane` TEXT, PRIMARY KEY(`trip_id`, `traveler_id`))");
        // Settings use a text primary key that the caller supplies; there is no auto-increment
        // here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `settings` (`id` TEXT NOT NULL, `setting_name` TEXT, `setting_value` TEXT, PRIMARY KEY(`id`))");
        // The unique index means no two settings rows can share a setting_name. In SQLite a UNIQUE
        // index still allows any number of rows whose setting_name is NULL.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_settings_setting_name` ON `settings` (`setting_name`)");
        // Traveler rows are keyed by the text traveler_id. should_retain is NOT NULL with no
        // default, so every insert must give it a value. This differs from person.shouldRetain,
        // which defaults to 1.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `traveler` (`traveler_id` TEXT NOT NULL, `document_number` TEXT, `document_type` TEXT, `given_name` TEXT, `sur_name` TEXT, `issue_country_code` TEXT, `citizenship_code` TEXT, `date_of_birth` INTEGER, `sex` TEXT, `expiry_date` INTEGER, `mrz` TEXT, `coa_code` TEXT, `session_id` TEXT, `apis_response` TEXT, `updated_time` INTEGER, `photo_capture_date` INTEGER, `needs_update` INTEGER, `traveler_photo_response` TEXT, `should_retain` INTEGER NOT NULL, `photo_path` TEXT, `photo_height` INTEGER, `photo_width` INTEGER, `photo_referral_code` TEXT, PRIMARY KEY(`traveler_id`))");
        // Trip rows get an auto-increment trip_id. submission_attempts, is_active, is_prepared and
        // is_referred are NOT NULL with no default, so an insert must supply all four. The
        // booleans are stored as INTEGER 0 or 1. traveler_id_list is a single TEXT column, so the
        // table itself does not record how that list is encoded.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `trip` (`trip_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `traveler_id_list` TEXT, `session_id` TEXT, `kiosk_id` TEXT, `coa` TEXT, `submission_attempts` INTEGER NOT NULL, `submitted_time` INTEGER, `updated_time` INTEGER, `qr_code` TEXT, `is_active` INTEGER NOT NULL, `is_prepared` INTEGER NOT NULL, `is_referred` INTEGER NOT NULL, `submission_lockout_time` INTEGER, `answer1` TEXT, `answer2` TEXT, `answer3` TEXT, `answer4` TEXT, `answer5` TEXT, `answer6` TEXT)");
        // Snapshots repeat the traveler columns under their own auto-increment snapshot_id and add
        // a NOT NULL trip_id. Because there is no primary key on traveler_id here, one traveler
        // can have many snapshots. Neither trip_id nor traveler_id is a foreign key, so the
        // database does not check them against trip or traveler.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `snapshots` (`snapshot_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `traveler_id` TEXT, `document_number` TEXT, `document_type` TEXT, `given_name` TEXT, `sur_name` TEXT, `issue_country_code` TEXT, `citizenship_code` TEXT, `date_of_birth` INTEGER, `sex` TEXT, `expiry_date` INTEGER, `mrz` TEXT, `coa_code` TEXT, `session_id` TEXT, `apis_response` TEXT, `updated_time` INTEGER, `photo_capture_date` INTEGER, `needs_update` INTEGER, `trip_id` INTEGER NOT NULL, `traveler_photo_response` TEXT, `photo_path` TEXT, `photo_height` INTEGER, `photo_width` INTEGER, `photo_referral_code` TEXT)");
        // Person rows get an auto-increment id, the column that GroupPersonCrossRef refers to. The
        // defaults are shouldRetain 1, avatarColor -1, and onTrip and isPrimary 0. These match the
        // default strings that onValidateSchema expects further down.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `person` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstName` TEXT, `lastName` TEXT, `sex` TEXT, `dateOfBirth` INTEGER, `shouldRetain` INTEGER NOT NULL DEFAULT 1, `travelerPhotoResponse` TEXT, `coaCode` TEXT, `sessionId` TEXT, `apisResponse` TEXT, `updatedTime` INTEGER, `photoCaptureDate` INTEGER, `avatarColor` INTEGER NOT NULL DEFAULT -1, `onTrip` INTEGER NOT NULL DEFAULT 0, `isPrimary` INTEGER NOT NULL DEFAULT 0, `dobString` TEXT, `membershipId` TEXT, `photo_path` TEXT, `photo_height` INTEGER, `photo_width` INTEGER, `photo_referral_code` TEXT)");
        // Document rows carry a NOT NULL personId. It is not declared as a foreign key, so
        // deleting a person does not cascade to that person's documents at the database level.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `personId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `documentNumber` TEXT, `documentType` TEXT, `issueCountry` TEXT, `expirationDate` INTEGER, `sex` TEXT, `dateOfBirth` INTEGER, `mrz` TEXT, `dobString` TEXT, `expiryString` TEXT)");
        // The table name group is a reserved word in SQL, so the backticks around it are required
        // in every statement, including DAO queries. groupColor and displayOrder default to -1
        // when not given.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `group` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `groupName` TEXT, `groupColor` INTEGER NOT NULL DEFAULT -1, `displayOrder` INTEGER NOT NULL DEFAULT -1)");
        // Many-to-many link between person and group, keyed by the pair (personId, groupId) so a
        // person joins a given group at most once. With ON DELETE CASCADE, deleting a person or a
        // group also removes its link rows. With ON UPDATE CASCADE, changing a key updates those
        // rows too. None of this works unless foreign keys are enabled, which onOpen does.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `GroupPersonCrossRef` (`personId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, PRIMARY KEY(`personId`, `groupId`), FOREIGN KEY(`personId`) REFERENCES `person`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`groupId`) REFERENCES `group`(`groupId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Room's bookkeeping table, created alongside the entity tables so that a fresh file
        // already has its identity hash recorded.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id 42 keeps this table at one row. Running it again
        // overwrites the hash rather than adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f6f0a0bc5f401247649f614a364abce')");
      }

      // Drops the ten entity tables so Room can rebuild them, for example during a destructive
      // migration. room_master_table is left alone; the hash written on the next create replaces
      // its row.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `kiosk`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `receipt`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `settings`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `traveler`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `trip`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `snapshots`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `person`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `document`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `group`");
        // The link table is dropped after its parent tables person and group. Because every
        // statement uses IF EXISTS, the method is safe to run against a partly created file.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `GroupPersonCrossRef`");
      }

      // Runs on every connection open. It must enable foreign keys before any query runs on that
      // connection.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Lets the base class set up the change tracking that createInvalidationTracker
        // configured, using this connection.
        internalInitInvalidationTracker(connection);
      }

      // Runs before migrations are applied. It removes full-text-search sync triggers through the
      // library helper so that migration steps do not collide with them.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // No extra work after the tables are first created; createAllTables already does everything.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // No extra work after migrations finish. Validation still follows through onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the tables one at a time, in the same order as createAllTables. It reads each
      // table's real layout with TableInfo.read and compares it with an expected TableInfo built
      // here. It returns a failed result for the first table that differs, with the expected and
      // found descriptions in the message, so later tables are never checked once one fails.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each Column gives, in order: name, SQL type, not-null flag, primary-key position (0
        // means not part of the key), default value as SQL text, and a marker that the column
        // comes from an entity. For example, id is INTEGER, not null, position 1, with no default.
        final Map<String, TableInfo.Column> _columnsKiosk = new HashMap<String, TableInfo.Column>(17);
        _columnsKiosk.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("kiosk_id", new TableInfo.Column("kiosk_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("port_code", new TableInfo.Column("port_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("port_name", new TableInfo.Column("port_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("terminal_code", new TableInfo.Column("terminal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("terminal_name", new TableInfo.Column("terminal_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("port_type", new TableInfo.Column("port_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("baggage_claim_url", new TableInfo.Column("baggage_claim_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is written with its quotes, 'Y', because the existing default is
        // read back from the table definition as literal SQL text. A bare Y would not match.
        _columnsKiosk.put("send_photo", new TableInfo.Column("send_photo", "TEXT", true, 0, "'Y'", TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("preclearance_indicator", new TableInfo.Column("preclearance_indicator", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("radius", new TableInfo.Column("radius", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKiosk.put("surveyEnabled", new TableInfo.Column("surveyEnabled", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Kiosk has no foreign keys and no indices. Empty sets are still passed because TableInfo
        // compares these sets too.
        final Set<TableInfo.ForeignKey> _foreignKeysKiosk = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesKiosk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKiosk = new TableInfo("kiosk", _columnsKiosk, _foreignKeysKiosk, _indicesKiosk);
        // Reads the table's current layout from the open file. If the table is missing, the result
        // has no columns and cannot equal the expected one.
        final TableInfo _existingKiosk = TableInfo.read(connection, "kiosk");
        // Any difference fails validation here: a renamed column, a changed type or nullability, a
        // different default, a changed key position, or a missing index or foreign key. The
        // message names the table and the entity class, then prints both layouts so the difference
        // can be spotted.
        if (!_infoKiosk.equals(_existingKiosk)) {
          return new RoomOpenDelegate.ValidationResult(false, "kiosk(gov.evvetia.pspd.mpc.data.KioskInfo).\n"
                  + " Expected:\n" + _infoKiosk + "\n"
                  + " Found:\n" + _existingKiosk);
        }
        final Map<String, TableInfo.Column> _columnsReceipt = new HashMap<String, TableInfo.Column>(7);
        // Composite key positions: trip_id is 1 and traveler_id is 2, matching the order in
        // PRIMARY KEY(trip_id, traveler_id). Swapping the positions here, or in the CREATE
        // statement, makes validation fail.
        _columnsReceipt.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("traveler_id", new TableInfo.Column("traveler_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("qr_string", new TableInfo.Column("qr_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("expiration_date", new TableInfo.Column("expiration_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("submission_time", new TableInfo.Column("submission_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("assigned_lane", new TableInfo.Column("assigned_lane", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysReceipt = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesReceipt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceipt = new TableInfo("receipt", _columnsReceipt, _foreignKeysReceipt, _indicesReceipt);
        final TableInfo _existingReceipt = TableInfo.read(connection, "receipt");
        if (!_infoReceipt.equals(_existingReceipt)) {
          return new RoomOpenDelegate.ValidationResult(false, "receipt(gov.evvetia.pspd.mpc.data.ReceiptInfo).\n"
                  + " Expected:\n" + _infoReceipt + "\n"
                  + " Found:\n" + _existingReceipt);
        }
        final Map<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(3);
        _columnsSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("setting_name", new TableInfo.Column("setting_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("setting_value", new TableInfo.Column("setting_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(1);
        // Expected index: unique, over the single column setting_name, sorted ascending. This is
        // the only index declared in the schema, and it must match the CREATE UNIQUE INDEX
        // statement by name, uniqueness, columns and order.
        _indicesSettings.add(new TableInfo.Index("index_settings_setting_name", true, Arrays.asList("setting_name"), Arrays.asList("ASC")));
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(connection, "settings");
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenDelegate.ValidationResult(false, "settings(gov.evvetia.pspd.mpc.data.SettingInfo).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        final Map<String, TableInfo.Column> _columnsTraveler = new HashMap<String, TableInfo.Column>(23);
        _columnsTraveler.put("traveler_id", new TableInfo.Column("traveler_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("document_number", new TableInfo.Column("document_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("document_type", new TableInfo.Column("document_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("given_name", new TableInfo.Column("given_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("sur_name", new TableInfo.Column("sur_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("issue_country_code", new TableInfo.Column("issue_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("citizenship_code", new TableInfo.Column("citizenship_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("date_of_birth", new TableInfo.Column("date_of_birth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("expiry_date", new TableInfo.Column("expiry_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("mrz", new TableInfo.Column("mrz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("coa_code", new TableInfo.Column("coa_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("apis_response", new TableInfo.Column("apis_response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("photo_capture_date", new TableInfo.Column("photo_capture_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("needs_update", new TableInfo.Column("needs_update", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("traveler_photo_response", new TableInfo.Column("traveler_photo_response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Not null with no default, matching the traveler CREATE statement. If a default were
        // added there but not here, validation would fail.
        _columnsTraveler.put("should_retain", new TableInfo.Column("should_retain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("photo_path", new TableInfo.Column("photo_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("photo_height", new TableInfo.Column("photo_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("photo_width", new TableInfo.Column("photo_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraveler.put("photo_referral_code", new TableInfo.Column("photo_referral_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTraveler = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTraveler = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTraveler = new TableInfo("traveler", _columnsTraveler, _foreignKeysTraveler, _indicesTraveler);
        final TableInfo _existingTraveler = TableInfo.read(connection, "traveler");
        if (!_infoTraveler.equals(_existingTraveler)) {
          return new RoomOpenDelegate.ValidationResult(false, "traveler(gov.evvetia.pspd.mpc.data.TravelerInfo).\n"
                  + " Expected:\n" + _infoTraveler + "\n"
                  + " Found:\n" + _existingTraveler);
        }
        final Map<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(19);
        // trip_id is not-null primary key position 1. For an INTEGER PRIMARY KEY, SQLite reports
        // the column as not null even though the CREATE statement lists it that way on purpose.
        _columnsTrip.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("traveler_id_list", new TableInfo.Column("traveler_id_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("kiosk_id", new TableInfo.Column("kiosk_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("coa", new TableInfo.Column("coa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The four required trip counters and flags start here. Each is expected not null with no
        // default, in line with the CREATE statement.
        _columnsTrip.put("submission_attempts", new TableInfo.Column("submission_attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("submitted_time", new TableInfo.Column("submitted_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("qr_code", new TableInfo.Column("qr_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("is_prepared", new TableInfo.Column("is_prepared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("is_referred", new TableInfo.Column("is_referred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("submission_lockout_time", new TableInfo.Column("submission_lockout_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("answer1", new TableInfo.Column("answer1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("answer2", new TableInfo.Column("answer2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("answer3", new TableInfo.Column("answer3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("answer4", new TableInfo.Column("answer4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("answer5", new TableInfo.Column("answer5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("answer6", new TableInfo.Column("answer6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrip = new TableInfo("trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final TableInfo _existingTrip = TableInfo.read(connection, "trip");
        if (!_infoTrip.equals(_existingTrip)) {
          return new RoomOpenDelegate.ValidationResult(false, "trip(gov.evvetia.pspd.mpc.data.TripInfo).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        final Map<String, TableInfo.Column> _columnsSnapshots = new HashMap<String, TableInfo.Column>(24);
        _columnsSnapshots.put("snapshot_id", new TableInfo.Column("snapshot_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("traveler_id", new TableInfo.Column("traveler_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("document_number", new TableInfo.Column("document_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("document_type", new TableInfo.Column("document_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("given_name", new TableInfo.Column("given_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("sur_name", new TableInfo.Column("sur_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("issue_country_code", new TableInfo.Column("issue_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("citizenship_code", new TableInfo.Column("citizenship_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("date_of_birth", new TableInfo.Column("date_of_birth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("expiry_date", new TableInfo.Column("expiry_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("mrz", new TableInfo.Column("mrz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("coa_code", new TableInfo.Column("coa_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("apis_response", new TableInfo.Column("apis_response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("photo_capture_date", new TableInfo.Column("photo_capture_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("needs_update", new TableInfo.Column("needs_update", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only required column in snapshots besides its key: a trip_id, checked here only as a
        // not-null INTEGER, with no link to the trip table.
        _columnsSnapshots.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("traveler_photo_response", new TableInfo.Column("traveler_photo_response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("photo_path", new TableInfo.Column("photo_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("photo_height", new TableInfo.Column("photo_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("photo_width", new TableInfo.Column("photo_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshots.put("photo_referral_code", new TableInfo.Column("photo_referral_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Snapshots declare no foreign keys or indices, so looking up snapshots by trip or
        // traveler scans the table.
        final Set<TableInfo.ForeignKey> _foreignKeysSnapshots = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSnapshots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSnapshots = new TableInfo("snapshots", _columnsSnapshots, _foreignKeysSnapshots, _indicesSnapshots);
        final TableInfo _existingSnapshots = TableInfo.read(connection, "snapshots");
        if (!_infoSnapshots.equals(_existingSnapshots)) {
          return new RoomOpenDelegate.ValidationResult(false, "snapshots(gov.evvetia.pspd.mpc.data.TravelerSnapshot).\n"
                  + " Expected:\n" + _infoSnapshots + "\n"
                  + " Found:\n" + _existingSnapshots);
        }
        final Map<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(21);
        _columnsPerson.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is expected as the text 1, matching DEFAULT 1 in the person CREATE
        // statement. Defaults are compared as strings, so writing it as 1.0 or '1' would fail.
        _columnsPerson.put("shouldRetain", new TableInfo.Column("shouldRetain", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("travelerPhotoResponse", new TableInfo.Column("travelerPhotoResponse", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("coaCode", new TableInfo.Column("coaCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("apisResponse", new TableInfo.Column("apisResponse", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("photoCaptureDate", new TableInfo.Column("photoCaptureDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // avatarColor, like groupColor and displayOrder, is expected to default to -1.
        _columnsPerson.put("avatarColor", new TableInfo.Column("avatarColor", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("onTrip", new TableInfo.Column("onTrip", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("isPrimary", new TableInfo.Column("isPrimary", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("dobString", new TableInfo.Column("dobString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("membershipId", new TableInfo.Column("membershipId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("photo_path", new TableInfo.Column("photo_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("photo_height", new TableInfo.Column("photo_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("photo_width", new TableInfo.Column("photo_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("photo_referral_code", new TableInfo.Column("photo_referral_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Person declares no foreign keys of its own. It is only the parent side of the link
        // table's key.
        final Set<TableInfo.ForeignKey> _foreignKeysPerson = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPerson = new TableInfo("person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        final TableInfo _existingPerson = TableInfo.read(connection, "person");
        if (!_infoPerson.equals(_existingPerson)) {
          return new RoomOpenDelegate.ValidationResult(false, "person(gov.evvetia.pspd.mpc.data.PersonInfo).\n"
                  + " Expected:\n" + _infoPerson + "\n"
                  + " Found:\n" + _existingPerson);
        }
        final Map<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(13);
        _columnsDocument.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // personId is expected not null but is not a key and not a foreign key, which matches the
        // document CREATE statement.
        _columnsDocument.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("documentNumber", new TableInfo.Column("documentNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("documentType", new TableInfo.Column("documentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("issueCountry", new TableInfo.Column("issueCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("mrz", new TableInfo.Column("mrz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("dobString", new TableInfo.Column("dobString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("expiryString", new TableInfo.Column("expiryString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocument = new TableInfo("document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
        final TableInfo _existingDocument = TableInfo.read(connection, "document");
        if (!_infoDocument.equals(_existingDocument)) {
          return new RoomOpenDelegate.ValidationResult(false, "document(gov.evvetia.pspd.mpc.data.DocumentInfo).\n"
                  + " Expected:\n" + _infoDocument + "\n"
                  + " Found:\n" + _existingDocument);
        }
        final Map<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both group defaults are expected as the text -1.
        _columnsGroup.put("groupColor", new TableInfo.Column("groupColor", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(connection, "group");
        if (!_infoGroup.equals(_existingGroup)) {
          return new RoomOpenDelegate.ValidationResult(false, "group(gov.evvetia.pspd.mpc.data.Group).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        final Map<String, TableInfo.Column> _columnsGroupPersonCrossRef = new HashMap<String, TableInfo.Column>(2);
        // The link table's composite key: personId is position 1 and groupId is position 2.
        _columnsGroupPersonCrossRef.put("personId", new TableInfo.Column("personId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupPersonCrossRef.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Each ForeignKey lists the parent table, the ON DELETE and ON UPDATE actions, the child
        // columns and the parent columns. For example, personId points to person.id with CASCADE
        // on both. These must match the clauses in the CREATE statement exactly.
        final Set<TableInfo.ForeignKey> _foreignKeysGroupPersonCrossRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGroupPersonCrossRef.add(new TableInfo.ForeignKey("person", "CASCADE", "CASCADE", Arrays.asList("personId"), Arrays.asList("id")));
        _foreignKeysGroupPersonCrossRef.add(new TableInfo.ForeignKey("group", "CASCADE", "CASCADE", Arrays.asList("groupId"), Arrays.asList("groupId")));
        final Set<TableInfo.Index> _indicesGroupPersonCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupPersonCrossRef = new TableInfo("GroupPersonCrossRef", _columnsGroupPersonCrossRef, _foreignKeysGroupPersonCrossRef, _indicesGroupPersonCrossRef);
        final TableInfo _existingGroupPersonCrossRef = TableInfo.read(connection, "GroupPersonCrossRef");
        if (!_infoGroupPersonCrossRef.equals(_existingGroupPersonCrossRef)) {
          return new RoomOpenDelegate.ValidationResult(false, "GroupPersonCrossRef(gov.evvetia.pspd.mpc.data.GroupPersonCrossRef).\n"
                  + " Expected:\n" + _infoGroupPersonCrossRef + "\n"
                  + " Found:\n" + _existingGroupPersonCrossRef);
        }
        // Returned only when all ten tables matched. The null message means there is nothing to
        // report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    // Returned to the base class, which drives create, open, migrate and validate through these
    // callbacks.
    return _openDelegate;
  }

  // Sets up change tracking so that observable queries rerun when a listed table is written.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are both empty, so only the ten base tables below are
    // tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list must name the same tables as createAllTables. A table left out would never notify
    // observers of its changes. The name group is passed bare, because tracking uses names rather
    // than SQL text.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "kiosk","receipt","settings","traveler","trip","snapshots","person","document","group","GroupPersonCrossRef");
  }

  // Deletes every row from the ten tables without dropping them, so the schema and
  // room_master_table stay in place.
  @Override
  public void clearAllTables() {
    // The true flag tells the base class that the schema has foreign keys, as the link table does,
    // so it handles the constraints while emptying person, group and GroupPersonCrossRef together.
    super.performClear(true, "kiosk","receipt","settings","traveler","trip","snapshots","person","document","group","GroupPersonCrossRef");
  }

  // Maps each DAO interface to the converter classes its implementation says it needs. Room uses
  // this map to check that those converters were supplied when the database was built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map holds one entry for each of the nine DAO interfaces, in the same order as the
    // accessors below.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(KioskInfoDao.class, KioskInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptInfoDao.class, ReceiptInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingInfoDao.class, SettingInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelerInfoDao.class, TravelerInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripInfoDao.class, TripInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelerSnapshotDao.class, TravelerSnapshotDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonInfoDao.class, PersonInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentInfoDao.class, DocumentInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration spec instances have to be supplied when the
  // database is built.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set is returned on each call.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so any move to schema version 28 must come from migrations or fallback
  // settings given to the builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the kiosk DAO using double-checked locking. The unlocked read returns the cached
  // instance without taking a lock. On the first calls, the lock plus the second null check make
  // sure that threads racing here get one shared KioskInfoDao_Impl rather than several. The same
  // pattern repeats in every accessor below.
  @Override
  public KioskInfoDao kioskInfoDaoJava() {
    if (_kioskInfoDao != null) {
      return _kioskInfoDao;
    } else {
      // All nine accessors lock on this database object, so the first-time creation of one DAO
      // briefly blocks the first-time creation of another.
      synchronized(this) {
        // This second check is what prevents a duplicate: a thread that waited for the lock finds
        // the instance already built and returns it.
        if(_kioskInfoDao == null) {
          _kioskInfoDao = new KioskInfoDao_Impl(this);
        }
        return _kioskInfoDao;
      }
    }
  }

  // Same lazy, locked creation as kioskInfoDaoJava, here for ReceiptInfoDao_Impl bound to this
  // database.
  @Override
  public ReceiptInfoDao receiptInfoDaoJava() {
    if (_receiptInfoDao != null) {
      return _receiptInfoDao;
    } else {
      synchronized(this) {
        if(_receiptInfoDao == null) {
          _receiptInfoDao = new ReceiptInfoDao_Impl(this);
        }
        return _receiptInfoDao;
      }
    }
  }

  // Same lazy, locked creation, here for SettingInfoDao_Impl.
  @Override
  public SettingInfoDao settingInfoDaoJava() {
    if (_settingInfoDao != null) {
      return _settingInfoDao;
    } else {
      synchronized(this) {
        if(_settingInfoDao == null) {
          _settingInfoDao = new SettingInfoDao_Impl(this);
        }
        return _settingInfoDao;
      }
    }
  }

  // Same lazy, locked creation, here for TravelerInfoDao_Impl.
  @Override
  public TravelerInfoDao travelerInfoDaoJava() {
    if (_travelerInfoDao != null) {
      return _travelerInfoDao;
    } else {
      synchronized(this) {
        if(_travelerInfoDao == null) {
          _travelerInfoDao = new TravelerInfoDao_Impl(this);
        }
        return _travelerInfoDao;
      }
    }
  }

  // Same lazy, locked creation, here for TripInfoDao_Impl.
  @Override
  public TripInfoDao tripInfoDaoJava() {
    if (_tripInfoDao != null) {
      return _tripInfoDao;
    } else {
      synchronized(this) {
        if(_tripInfoDao == null) {
          _tripInfoDao = new TripInfoDao_Impl(this);
        }
        return _tripInfoDao;
      }
    }
  }

  // Same lazy, locked creation, here for TravelerSnapshotDao_Impl. The name lacks the Java suffix
  // of the earlier accessors, and it must match the abstract method in AppDatabase.
  @Override
  public TravelerSnapshotDao travelerSnapshotDao() {
    if (_travelerSnapshotDao != null) {
      return _travelerSnapshotDao;
    } else {
      synchronized(this) {
        if(_travelerSnapshotDao == null) {
          _travelerSnapshotDao = new TravelerSnapshotDao_Impl(this);
        }
        return _travelerSnapshotDao;
      }
    }
  }

  // Same lazy, locked creation, here for PersonInfoDao_Impl.
  @Override
  public PersonInfoDao personInfoDao() {
    if (_personInfoDao != null) {
      return _personInfoDao;
    } else {
      synchronized(this) {
        if(_personInfoDao == null) {
          _personInfoDao = new PersonInfoDao_Impl(this);
        }
        return _personInfoDao;
      }
    }
  }

  // Same lazy, locked creation, here for DocumentInfoDao_Impl.
  @Override
  public DocumentInfoDao documentInfoDao() {
    if (_documentInfoDao != null) {
      return _documentInfoDao;
    } else {
      synchronized(this) {
        if(_documentInfoDao == null) {
          _documentInfoDao = new DocumentInfoDao_Impl(this);
        }
        return _documentInfoDao;
      }
    }
  }

  // Same lazy, locked creation, here for GroupDao_Impl, the last of the nine cached DAOs.
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }
}
