package gov.evvetia.pspd.mpc;

import androidkeystore.AndroidKeyStoreHost;

import com.sun.net.httpserver.HttpServer;

import mpcserver.StandInServer;

import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.repositories.DocumentRepository;
import gov.evvetia.pspd.mpc.repositories.KioskRepository;
import gov.evvetia.pspd.mpc.repositories.PersonInfoRepository;
import gov.evvetia.pspd.mpc.repositories.ReceiptRepository;
import gov.evvetia.pspd.mpc.repositories.SettingRepository;
import gov.evvetia.pspd.mpc.repositories.TravelerRepository;
import gov.evvetia.pspd.mpc.repositories.TravelerSnapshotRepository;
import gov.evvetia.pspd.mpc.repositories.TripRepository;
import gov.evvetia.pspd.mpc.utilities.GeofenceService;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.StaticContentManager;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.managers.ApiRetryManager;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Gives a test what a new app process on a device has: the app's singletons and static caches
 * empty (Robolectric keeps an app's statics from one test to the next) and the device keystore.
 */
public final class AppTestSupport {

    private static final Class<?>[] STATEFUL = {AppDatabase.class, DocumentRepository.class, KioskRepository.class,
            PersonInfoRepository.class, ReceiptRepository.class, SettingRepository.class, TravelerRepository.class,
            TravelerSnapshotRepository.class, TripRepository.class, GeofenceService.class, LocationService.class,
            NotificationService.class, StaticContentManager.class, ApiRetryManager.class, CountriesManager.class,
            FeaturesManager.class, GroupManager.class, MpcSecurityManager.class, VersionManager.class,
            MpcServiceClient.class, DocumentViewModel.class, PersonInfoViewModel.class, ReceiptViewModel.class,
            SettingViewModel.class, TravelerViewModel.class, TripViewModel.class};

    private AppTestSupport() {
    }

    public static void newProcess() throws IllegalAccessException {
        for (Class<?> type : STATEFUL) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                if (fieldType == ArrayList.class) {
                    field.set(null, new ArrayList<>());
                } else if (fieldType == boolean.class) {
                    field.setBoolean(null, false);
                } else if (fieldType.isEnum()) {
                    field.set(null, fieldType.getEnumConstants()[0]);
                } else if (!fieldType.isPrimitive()) {
                    field.set(null, null);
                }
            }
        }
        TripHolder.getInstance().setTrip(null);
        TripHolder.getInstance().setKioskInfo(null);
        AndroidKeyStoreHost.install();
    }

    /** Starts the stand-in server on a free port and points the app at it. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(0);
        server.start();
        serverAt("http://127.0.0.1:" + server.getPort());
        return server;
    }

    /**
     * Starts a server that answers every path with status[0] and body[0], as they are at each
     * request, and points the app at it.
     */
    public static HttpServer startFakeServer(int[] status, String[] body) throws Exception {
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        fake.start();
        serverAt("http://127.0.0.1:" + fake.getAddress().getPort());
        return fake;
    }

    /** Points the app's server client at baseUrl (null: back to its setting). */
    public static void serverAt(String baseUrl) throws ReflectiveOperationException {
        Field field = MpcServiceClient.class.getDeclaredField("baseUrlOverride");
        field.setAccessible(true);
        field.set(null, baseUrl);
    }
}
