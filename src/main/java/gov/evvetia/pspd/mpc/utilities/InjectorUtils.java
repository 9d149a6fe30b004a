/*
 * Builds one ViewModel factory per data type by pairing the Application with a repository. Each
 * private getter fetches the AppDatabase through the application context, takes the matching DAO
 * from it and hands that DAO to the repository's getInstance. The public provide method then
 * passes the application and that repository to the factory's constructor. Callers need only an
 * Application. Every provide call constructs a new factory object, while the database and
 * repository are obtained through their getInstance methods.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.app.Application;
import android.content.Context;

import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.repositories.DocumentRepository;
import gov.evvetia.pspd.mpc.repositories.KioskRepository;
import gov.evvetia.pspd.mpc.repositories.PersonInfoRepository;
import gov.evvetia.pspd.mpc.repositories.ReceiptRepository;
import gov.evvetia.pspd.mpc.repositories.SettingRepository;
import gov.evvetia.pspd.mpc.repositories.TravelerRepository;
import gov.evvetia.pspd.mpc.repositories.TravelerSnapshotRepository;
import gov.evvetia.pspd.mpc.repositories.TripRepository;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerSnapshotModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

/** Static methods used to inject classes needed for various Activities and Fragments. */
public class InjectorUtils {

    /**
     * Applies getApplicationContext even though the provide methods already pass an application
     * context, so the database lookup always uses the application's context whatever Context a
     * caller hands in.
     */
    private static KioskRepository getKioskRepository(Context context) {
        return (KioskRepository.getInstance(
                AppDatabase.getInstance(context.getApplicationContext()).kioskInfoDaoJava()));
    }

    /**
     * The Application goes to the factory as given, while only its application context is used for
     * the repository lookup.
     */
    public static KioskViewModelFactory provideKioskViewModelFactory(Application application) {
        return new KioskViewModelFactory(application, getKioskRepository(application.getApplicationContext()));
    }



    /**
     * Same pattern as getKioskRepository but with the receipt DAO; each call repeats the
     * AppDatabase.getInstance lookup rather than caching the result in this class.
     */
    private static ReceiptRepository getReceiptRepository(Context context) {
        return (ReceiptRepository.getInstance(
                AppDatabase.getInstance(context.getApplicationContext()).receiptInfoDaoJava()));
    }


    public static ReceiptViewModelFactory provideReceiptViewModelFactory(Application application) {
        return new ReceiptViewModelFactory(application, getReceiptRepository(application.getApplicationContext()));
    }


    /**
     * Settings view models receive their data only through this repository, built on the settings
     * DAO in the same way as the getters above.
     */
    private static SettingRepository getSettingRepository(Context context) {
        return (SettingRepository.getInstance(
                AppDatabase.getInstance(context.getApplicationContext()).settingInfoDaoJava()));
    }


    public static SettingViewModelFactory provideSettingViewModelFactory(Application application) {
        return new SettingViewModelFactory(application, getSettingRepository(application.getApplicationContext()));
    }



    /**
     * Each getter depends on AppDatabase exposing the named DAO accessor; adding a new data type
     * means adding a DAO accessor there and a getter and provide pair here.
     */
    private static TravelerRepository getTravelerRepository(Context context) {
        return (TravelerRepository.getInstance(
                AppDatabase.getInstance(context.getApplicationContext()).travelerInfoDaoJava()));
    }


    public static TravelerViewModelFactory provideTravelerViewModelFactory(Application application) {
        return new TravelerViewModelFactory(application, getTravelerRepository(application.getApplicationContext()));
    }


    private static TripRepository getTripRepository(Context context) {
        return (TripRepository.getInstance(
                AppDatabase.getInstance(context.getApplicationContext()).tripInfoDaoJava()));
    }


    public static TripViewModelFactory provideTripViewModelFactory(Application application) {
        return new TripViewModelFactory(application, getTripRepository(application.getApplicationContext()));
    }


    private static TravelerSnapshotRepository getTravelerSnapshotRepository(Context context) {
        return (TravelerSnapshotRepository.getInstance(
                AppDatabase.getInstance(context.getApplicationContext()).travelerSnapshotDao()));
    }

    public static TravelerSnapshotModelFactory provideTravelerSnapshotViewModalFactory(Application application) {
        return new TravelerSnapshotModelFactory(application, getTravelerSnapshotRepository(application.getApplicationContext()));
    }

    /**
     * Follows the same lookup order: database first, then DAO, then repository.
     */
    private static PersonInfoRepository getPersonInfoRepository(Context context) {
        return (PersonInfoRepository.getInstance(
                AppDatabase.getInstance(context.getApplicationContext()).personInfoDao()));
    }

    public static PersonInfoViewModalFactory providePersonInfoViewModalFactory(Application application) {
        return new PersonInfoViewModalFactory(application, getPersonInfoRepository(application.getApplicationContext()));
    }



    private static DocumentRepository getDocumentRepository(Context context) {
        return (DocumentRepository.getInstance(
                AppDatabase.getInstance(context.getApplicationContext()).documentInfoDao()));
    }

    /**
     * As with every provide method here, nothing is cached, so each call builds a fresh factory
     * around the repository returned by getInstance.
     */
    public static DocumentViewModelFactory provideDocumentViewModalFactory(Application application) {
        return new DocumentViewModelFactory(application, getDocumentRepository(application.getApplicationContext()));
    }



}
