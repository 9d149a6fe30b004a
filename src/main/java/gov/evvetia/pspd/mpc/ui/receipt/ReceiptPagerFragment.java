/*
 * Builds the receipt screen for the latest trip: one page per traveler in a ViewPager2, a QR code
 * shared by all pages, and a countdown to the receipt's expiry. onCreateView saves the current
 * system brightness and mode and wires the pager. loadReceipt then pulls the trip, its traveler
 * snapshots and its receipt from view models, adds a ReceiptFragment per traveler, and on the main
 * thread starts the timer and attaches the adapter. While the screen is shown it forces full
 * brightness and restores the saved level on pause and destroy, which needs system-settings write
 * access; a one-time dialog asks for it before the review prompt starts.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.data.TravelerSnapshot;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.ui.receipt.adapters.ReceiptPagerAdapter;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerSnapshotModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerSnapshotModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ReceiptPagerFragment extends Fragment {
    /**
     * Built on the first pass of the loop in loadReceipt; later passes see it non-null and skip
     * encoding.
     */
    public Bitmap qrCodeBitmap;
    private TabLayout layoutTabIndicators;
    public ViewPager2 containerViewPager;
    private ReceiptPagerAdapter adapterReceiptPager;
    /**
     * The single timer that drives every page's countdown text; it is cancelled before a
     * replacement is created so two never tick at once.
     */
    private CountDownTimer expirationTimer;
    /**
     * Holds the same page instances given to the adapter, so the timer can push text and the
     * expired state to each page directly.
     */
    private ArrayList<ReceiptFragment> fragmentList = new ArrayList<>();
    /**
     * The level before this screen raised it, written back on pause and destroy; 125 is used when
     * the setting can't be read.
     */
    private int originalBrightness;
    /**
     * True when the device was in automatic mode on entry, so restoring also turns automatic mode
     * back on.
     */
    private boolean shouldSetAuto = true;
    private ReviewManager reviewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipt_pager, container, false);

        //ask for the brightness permission first if it was never asked; the review prompt
        //then starts once that dialog is dismissed
        if (isCanWriteSettings(requireContext()) || checkAskedForBrightnessPermission()) {
            // Either access is already granted or the dialog was shown on an earlier visit, so the
            // review timer starts right away.
            setupReview();
        } else {
            // The dialog records that it was shown and calls setupReview from its dismiss
            // listener, so the review prompt follows in this branch too.
            createWriteSettingsDialog();
        }

        // Must be read before setupLayout raises brightness to 255; otherwise the saved value
        // would be the forced one.
        originalBrightness = Settings.System.getInt(requireContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        shouldSetAuto = Settings.System.getInt(requireContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        // A fragment whose view is recreated keeps its fields, so a timer left over from an
        // earlier view is stopped before loadReceipt starts another.
        if (expirationTimer != null) {
            expirationTimer.cancel();
        }
        setupLayout(view);
        loadReceipt();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raised again on every return, because onPause lowered it back to the saved level.
        setScreenBrightness(requireContext(), 255, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        setScreenBrightness(requireContext(), originalBrightness, shouldSetAuto);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expirationTimer != null) {
            expirationTimer.cancel();
        }
        setScreenBrightness(requireContext(), originalBrightness, shouldSetAuto);
    }

    private void setupLayout(View view) {
        this.containerViewPager = view.findViewById(R.id.container_view_pager);
        this.layoutTabIndicators = view.findViewById(R.id.layout_tab_indicators);
        // The adapter starts empty; loadReceipt adds the pages, and they are published only in
        // attachAdapterToPager.
        this.adapterReceiptPager = new ReceiptPagerAdapter(this);
        this.containerViewPager.setAdapter(adapterReceiptPager);
        setScreenBrightness(requireContext(), 255, false);
    }

    private void loadReceipt() {
        // Each view model is scoped to this fragment and built from a factory that takes the
        // application.
        Application context = requireActivity().getApplication();

        // Create Trip View Model
        TripViewModelFactory tripViewModelFactory = InjectorUtils.provideTripViewModelFactory(context);
        TripViewModel tripViewModel = new ViewModelProvider(this, tripViewModelFactory).get(TripViewModel.class);

        // Create Traveler View Model
        TravelerViewModelFactory travelerViewModelFactory = InjectorUtils.provideTravelerViewModelFactory(context);
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, travelerViewModelFactory).get(TravelerViewModel.class);

        // Create Receipt View Model
        ReceiptViewModelFactory receiptViewModelFactory = InjectorUtils.provideReceiptViewModelFactory(context);
        ReceiptViewModel receiptViewModel = new ViewModelProvider(this, receiptViewModelFactory).get(ReceiptViewModel.class);

        // Create Traveler Snapshot View Model
        TravelerSnapshotModelFactory travelerSnapshotViewModelFactory = InjectorUtils.
                provideTravelerSnapshotViewModalFactory(context);
        TravelerSnapshotModel travelerSnapshotModel = new ViewModelProvider(this, travelerSnapshotViewModelFactory)
                .get(TravelerSnapshotModel.class);

        // Get latest trip
        TripInfo latestTrip = tripViewModel.getLatestTrip();

        // With no saved trip nothing is added, so the pager stays empty, no timer starts and the
        // indicators keep their layout default.
        if (latestTrip != null) {
            List<TravelerSnapshot> travelerSnapshotList = travelerSnapshotModel.getTravelersByTripId(latestTrip.tripID);
            // The count is passed to every page, sets the tn field of the QR text, and decides
            // whether tab dots show.
            int travelerCount = travelerSnapshotList.size();

            Date receiptExpirationDate = null;

            for (int i = 0; i < travelerSnapshotList.size(); i++) {
                // The receipt is looked up by trip id, so every pass fetches the same trip's
                // receipt; the date from the last pass is the one the timer uses.
                ReceiptInfo receiptInfo = receiptViewModel.getReceipt(latestTrip.tripID);
                Traveler traveler = new Traveler(travelerSnapshotList.get(i), receiptInfo, latestTrip.coa);

                receiptExpirationDate = receiptInfo.expirationDate;

                // The trip's QR string is stored on the receipt object before the page is created
                // from the traveler.
                receiptInfo.qrString = latestTrip.qrCode;

                // Generate QR code if it does not exist
                if (qrCodeBitmap == null) {
                    // The trip's qrCode string is the value passed in and embedded as the en
                    // field.
                    createQRCode(latestTrip.qrCode, travelerCount);
                }

                // i is the zero-based page position; for 3 travelers the pages get 0, 1 and 2,
                // each with a total of 3.
                addReceiptFragmentToAdapter(traveler, travelerCount, i, latestTrip.kioskID);
            }

            Date finalReceiptExpirationDate = receiptExpirationDate;
            // The timer, tab visibility and adapter attach all touch views, so they are posted to
            // the main thread, once, after every page has been added.
            this.requireActivity().runOnUiThread(() -> {
                // Setup countdown timer text
                setupExpirationTimer(finalReceiptExpirationDate);

                // Show tab indicators if traveler count is > 1
                setTabIndicatorDisplay(travelerCount);

                // Attach adapter
                attachAdapterToPager();
            });
        }
    }

    private void setTabIndicatorDisplay(int travelerCount) {
        // Dots show only with two or more travelers; a single traveler's page stands alone.
        if (travelerCount > 1) {
            layoutTabIndicators.setVisibility(View.VISIBLE);
        } else {
            layoutTabIndicators.setVisibility(View.GONE);
        }
    }

    private void addReceiptFragmentToAdapter(Traveler traveler, int totalPassportCount,
                                             int currentPassportNumber, String kioskID) {
        ReceiptFragment receiptFragment = ReceiptFragment.newInstance(traveler, totalPassportCount,
                currentPassportNumber, kioskID);
        // The same instance goes to both the list and the adapter, so timer updates reach the page
        // objects the adapter holds.
        fragmentList.add(receiptFragment);
        adapterReceiptPager.addFragment(receiptFragment);
    }

    private void createQRCode(String tripId, int travelerCount) {
        String generatedString;
        // tn is "01" followed by the count padded to two digits: 3 travelers gives "0103", 12
        // gives "0112"; 100 or more gives a longer value.
        if (travelerCount < 10) {
            generatedString = "{\"apc\":{\"tn\":\"" + "010" + travelerCount + "\",\"en\":\"" + tripId + "\"}}";
        } else {
            generatedString = "{\"apc\":{\"tn\":\"" + "01" + travelerCount + "\",\"en\":\"" + tripId + "\"}}";
        }

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // Encodes the JSON text as an 800 by 800 QR matrix, which is then turned into the
            // shared bitmap.
            BitMatrix bitMatrix = multiFormatWriter.encode(generatedString, BarcodeFormat.QR_CODE, 800, 800);
            qrCodeBitmap = new BarcodeEncoder().createBitmap(bitMatrix);
        } catch (WriterException e) {
            // On failure qrCodeBitmap stays null, so the next traveler pass in loadReceipt tries
            // again, and the error text is shown as a toast.
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void setupExpirationTimer(Date expirationDate) {
        final Date finalExpirationDate;
        // When no date is available (no travelers, or a null date), the countdown runs four hours
        // from now.
        if (expirationDate == null) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.HOUR_OF_DAY, 4);
            finalExpirationDate = cal.getTime();
        } else {
            finalExpirationDate = expirationDate;
        }

        // For example, an expiry 90 minutes away gives 5,400,000 ms.
        long expirationDateDiffMillis = finalExpirationDate.getTime() - new Date().getTime();
        if (expirationTimer != null) {
            expirationTimer.cancel();
        }
        // For an expiry already past no timer is created, so onFinish never runs and the pages get
        // no countdown text from here.
        if (expirationDateDiffMillis <= 0) {
            return;
        }
        expirationTimer = new CountDownTimer(expirationDateDiffMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Recomputed from the clock instead of millisUntilFinished, so the text follows
                // real time; 5,400,000 ms prints "01:30:00". Hours don't wrap, so 30 hours prints
                // "30:00:00".
                long diffInMillis = finalExpirationDate.getTime() - new Date().getTime();
                String hms = String.format(Locale.US, "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(diffInMillis),
                        TimeUnit.MILLISECONDS.toMinutes(diffInMillis) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(diffInMillis) % TimeUnit.MINUTES.toSeconds(1));
                for (ReceiptFragment fragment : fragmentList) {
                    // Pages not yet attached have no context and are skipped; they get text on a
                    // later tick.
                    if (fragment.getContext() != null) {
                        fragment.setTimerText(hms);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs for every page in the list, attached or not, once the countdown ends.
                for (ReceiptFragment fragment : fragmentList) {
                    fragment.setReceiptExpired(false);
                }
            }
        }.start();
    }

    private void setScreenBrightness(Context context, int value, boolean shouldEnableAuto) {
        // Without write access every call returns here, so the raise and restore in the lifecycle
        // methods do nothing.
        if (!isCanWriteSettings(context)) {
            return;
        }
        try {
            // Automatic mode is switched to manual first so the value written next takes effect.
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);

            // Restore calls pass the saved auto flag; raise calls pass false and leave the device
            // in manual mode.
            if (shouldEnableAuto) {
                android.provider.Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }

        } catch (Exception err) {
            // Any failure is logged and ignored, leaving brightness unchanged.
            Log.e("setupLight", "Exception " + err, err);
        }

    }

    private void attachAdapterToPager() {
        // Publishes the pages added in loadReceipt before the mediator links the dots to them.
        adapterReceiptPager.notifyDataSetChanged();
        // The tab callback sets no labels, so the tabs act only as page dots; attach keeps them in
        // step with swipes.
        TabLayoutMediator tabLayoutMediator =
                new TabLayoutMediator(layoutTabIndicators, containerViewPager, (tab, position) -> {
        });
        tabLayoutMediator.attach();
    }

    private void createWriteSettingsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        // Not cancelable, so it closes only through Allow or Decline; both close it, and the
        // dismiss listener then starts the review timer.
        alertDialogBuilder.setMessage("MPC would like permission to automatically change your screen brightness to improve QR code scanning.")
                .setCancelable(false)
                .setPositiveButton("Allow", (dialog, id) -> requestCanWriteSettings(requireActivity()))
                .setNegativeButton("Decline", (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialogInterface -> setupReview());

        //create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("Brightness Setting Permission");
        // show does not wait for an answer, so the flag below is written as soon as the dialog
        // appears.
        alertDialog.show();

        //note permission asked
        SharedPreferences settingsPref = requireContext().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsPref.edit();
        // checkAskedForBrightnessPermission reads this flag, so later visits skip the dialog even
        // if the user declined.
        editor.putBoolean("Brightness Permission", true);
        editor.apply();
    }

    private void requestCanWriteSettings(Activity activity) {
        try {
            // Opens the system screen where the user grants this package write access; the result
            // is only checked on later brightness calls.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception error) {
            Log.e("requestCanWriteSettings", "requestCanWriteSettings " + error, error);
        }
    }

    private boolean isCanWriteSettings(Context context) {
        return Settings.System.canWrite(context);
    }

    private boolean checkAskedForBrightnessPermission() {
        SharedPreferences settingsPref = requireContext().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        // Reports false when the dialog has never been shown.
        return settingsPref.getBoolean("Brightness Permission", false);
    }

    private void setupReview() {
        boolean hasReviewed = false;
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        // The prompt is scheduled whenever the stored value is not 106, including when nothing is
        // stored (-1); showRateApp stores 106 once the flow completes.
        if(sharedPreferences.getInt("LAST_VERSION_REVIEWED", -1) != 106){
            hasReviewed = true;
        }

        if (hasReviewed) {
            reviewManager = ReviewManagerFactory.create(requireContext());
            // Waits two seconds and then calls showRateApp; the ticks do nothing.
            new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    showRateApp();
                }
            }.start();
        }
    }

    public void showRateApp() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // The review request is still made if the fragment was removed during the delay, but its
        // result is only handled while the fragment is added.
        if(isAdded()){
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    // Checked again because the request completes asynchronously and the activity
                    // may be gone by then.
                    if (getActivity() != null) {
                        Task<Void> flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo);
                        // The value is written on completion without checking task1, so any
                        // finished flow stops the prompt on later visits.
                        flow.addOnCompleteListener(task1 -> {
                            SharedPreferences settingsPref = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = settingsPref.edit();
                            if(edit != null){
                                edit.putInt("LAST_VERSION_REVIEWED", 106);
                                edit.apply();
                            }
                        });
                    }
                }
            });
        }
    }

}
