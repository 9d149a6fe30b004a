package gov.evvetia.pspd.mpc.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import gov.evvetia.pspd.mpc.utilities.Constants;

/**
 * The app's Room database (schema version 28). AppDatabase_Impl is its generated implementation.
 * Queries may run on the main thread, since start-up reads the database there.
 */
@Database(entities = {KioskInfo.class, ReceiptInfo.class, SettingInfo.class, TravelerInfo.class, TripInfo.class,
        TravelerSnapshot.class, PersonInfo.class, DocumentInfo.class, Group.class, GroupPersonCrossRef.class},
        version = 28)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    public abstract KioskInfoDao kioskInfoDaoJava();

    public abstract ReceiptInfoDao receiptInfoDaoJava();

    public abstract SettingInfoDao settingInfoDaoJava();

    public abstract TravelerInfoDao travelerInfoDaoJava();

    public abstract TripInfoDao tripInfoDaoJava();

    public abstract TravelerSnapshotDao travelerSnapshotDao();

    public abstract PersonInfoDao personInfoDao();

    public abstract DocumentInfoDao documentInfoDao();

    public abstract GroupDao groupDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                                    Constants.DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
