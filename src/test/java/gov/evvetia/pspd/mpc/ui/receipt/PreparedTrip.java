package gov.evvetia.pspd.mpc.ui.receipt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DeclarationInfo;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PhotoInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import mpcserver.StandInServer;

/**
 * A fresh app process with the stand-in server and its ports stored, two travelers saved through
 * the view models, and a trip as CBPFormSummaryActivity leaves it; plus the device's part: the
 * picture the camera writes and the location fix.
 */
final class PreparedTrip {

    /**
     * The port id the trip is booked at; kiosk() looks it up among the parsed ports, so it must be
     * in the server's list.
     */
    static final String KIOSK = "JFK_4_LOCAL";

    final Application app = RuntimeEnvironment.getApplication();
    final StandInServer server;
    final PersonInfoViewModel people;
    final TripViewModel trips;
    /**
     * Traveler ids in save order: Ada, then Byron.
     */
    final long[] ids = new long[2];

    PreparedTrip(String answer2) throws Exception {
        AppTestSupport.newProcess();
        // Paused, so frames run only when settle or until advances the looper.
        ShadowChoreographer.setPaused(true);
        server = AppTestSupport.startServer();
        // as the app's start does
        JSONManager.parsePortList(app, MpcServiceClient.getInstance(app).getPorts());
        trips = InjectorUtils.provideTripViewModelFactory(app).create(TripViewModel.class);
        people = InjectorUtils.providePersonInfoViewModalFactory(app).create(PersonInfoViewModel.class);

        DocumentViewModel documents = InjectorUtils.provideDocumentViewModalFactory(app).create(DocumentViewModel.class);
        String[] names = {"Ada", "Byron"};
        // Passports expire five years from now.
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, 5);
        for (int i = 0; i < 2; i++) {
            PersonInfo person = new PersonInfo();
            person.firstName = names[i];
            person.lastName = "Lovelace";
            person.sex = "F";
            person.dobString = "12/10/1985";
            // addPerson returns the new row's id. It is copied into person before the second save,
            // because updatePerson needs it to find that row.
            ids[i] = people.addPerson(person);
            // Document numbers X123450 and X123451, each linked to its traveler by id.
            documents.addDocument(new DocumentInfo(0, ids[i], names[i], "Lovelace", "X12345" + i, "P", "USA",
                    expiry.getTime(), "F", null, null, "12/10/1985", null));
            person.id = ids[i];
            person.onTrip = true;
            people.updatePerson(person);
        }
        TripInfo trip = new TripInfo();
        trips.addTrip(trip);
        // Re-read as the latest trip, so the object updated below is the stored row.
        trip = trips.getLatestTrip();
        DeclarationInfo declaration = new DeclarationInfo();
        declaration.answer1 = "NO";
        declaration.answer2 = answer2;
        declaration.answer3 = "NO";
        declaration.answer4 = "NO";
        declaration.answer5 = "NO";
        declaration.answer6 = "NO";
        trip.declarationInfo = declaration;
        trip.sessionID = "0123456789abcdef0123456789abcdef";
        // Comma-joined ids in save order; for ids 1 and 2 this gives "1,2".
        trip.travelerIDList = ids[0] + "," + ids[1];
        trip.kioskID = KIOSK;
        trip.setPrepared(true);
        trips.updateTrip(trip);
    }

    KioskInfo kiosk() {
        return InjectorUtils.provideKioskViewModelFactory(app).create(KioskViewModel.class).getKioskByID(KIOSK);
    }

    /** The device: location granted and a fix the given number of miles north of the port. */
    void deviceAt(double milesNorth) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        KioskInfo kiosk = kiosk();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // A degree of latitude is about 69 miles, so dividing converts miles to degrees: 0.5 miles
        // adds about 0.00724 degrees. Longitude is unchanged, so the fix lies due north of the
        // port.
        fix.setLatitude(kiosk.latitude + milesNorth / 69.05);
        fix.setLongitude(kiosk.longitude);
        // Accurate to 5 m and stamped with the current time.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The device's front camera, as CameraX finds it through the camera2 service. */
    void frontCamera() {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The shadow allows characteristic keys to be set on this characteristics object.
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        // 0 is the backward-compatible capability.
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        // One 320 by 240 size serves every format below.
        Size size = new Size(320, 240);
        // the HAL's formats: BLOB (JPEG), IMPLEMENTATION_DEFINED (preview), YCbCr_420_888
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, size).addOutputSize(0x22, size).addOutputSize(0x23, size).build());
        // The camera is registered as id "1" under the camera2 service.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", camera);
    }

    /** Gives each traveler a photo taken the given minutes ago, as the photo steps save it. */
    void photosTaken(int minutesAgo) throws Exception {
        Calendar taken = Calendar.getInstance();
        // Negative minutes move the date back, so photosTaken(0) stamps the current time.
        taken.add(Calendar.MINUTE, -minutesAgo);
        for (long id : ids) {
            PersonInfo person = people.getPersonById(id);
            // Files are named face plus the id, e.g. face1.jpg, so each traveler gets a separate
            // file.
            person.photoInfo = new PhotoInfo(cameraPicture("face" + id).toString());
            person.photoCaptureDate = taken.getTime();
            people.updatePerson(person);
        }
    }

    /** The JPEG the camera would write to the app's picture folder: an oval face on a plain wall. */
    Uri cameraPicture(String name) throws Exception {
        // A 300 by 400 portrait frame. The 120 by 160 oval spans x 90 to 210, centred on the
        // frame's x = 150 midline, and y 100 to 260.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(150, 90, 60));
        canvas.drawOval(90, 100, 210, 260, paint);
        // Written to the app's output directory; a repeated name overwrites the earlier file.
        File file = new File(UtilityFunctions.getOutputDirectory(app), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** MainActivity opened on the trip tab, as CBPFormSummaryActivity opens it. */
    MainActivity openTripTab() {
        // The extra selects the trip menu item.
        Intent intent = new Intent(app, MainActivity.class).putExtra("CURRENT_SELECTED_MENU_ITEM", R.id.menu_nav_trip);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    /** The fragment the trip tab shows. */
    static Fragment shown(MainActivity main) {
        // The trip tab holds a QRCodeTabFragment, and this returns the fragment inside it, such as
        // ReceiptFragment.
        return ((QRCodeTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getCurrentFragment();
    }

    static void untilReceipt(MainActivity main) throws Exception {
        // Waits for both the receipt fragment to be shown and its lane_name view to be inflated.
        until(() -> shown(main) instanceof ReceiptFragment && main.findViewById(R.id.lane_name) != null);
    }

    /** Runs the main looper while the app's worker threads (server calls, detection) finish. */
    static void until(Callable<Boolean> done) throws Exception {
        // A 30-second wall-clock limit, after which the assert fails.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the paused main looper's clock by 100 ms, then sleeps 20 ms of real
            // time so worker threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static void settle() {
        // Advances the main looper's clock by a full second and runs everything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Date minutesFromNow(int minutes) {
        // 60_000L makes the product a long, so 60 minutes gives 3,600,000 ms. An int product would
        // overflow beyond about 35,791 minutes.
        return new Date(System.currentTimeMillis() + minutes * 60_000L);
    }
}
