/*
 * Shows the captured photos for review behind a ten-minute countdown and reports the outcome to
 * the activity that started it. onCreate reads the person list from the intent and gets the view
 * model. It then builds the layout, which shows the photo list fragment and starts the timer.
 * Submitting before expiry returns RESULT_OK. When the timer finishes, setPhotosExpired swaps in
 * the expired fragment and rewires the button. Two paths run clearPhotos, which backdates and
 * saves each person through the view model: cancelling through the back or home confirmation, and
 * recapturing after expiry.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PhotoReviewActivity extends BaseNavigationActivity {
    /**
     * Replaced in onCreate by the list from the launching intent; clearPhotos walks this same
     * list.
     */
    private ArrayList<PersonInfo> personInfos = new ArrayList<>();
    private PersonInfoViewModel personInfoViewModel;
    private Button submitButton;
    private TextView reviewTime;
    private CountDownTimer expirationTimer;
    private PhotoListFragment photoListFragment;
    private PhotoReviewExpiredFragment photoReviewExpiredFragment;
    private FragmentManager fragmentManager;
    private String TAG = "PhotoReviewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_photo_review);

        // Enabled from the start, so the back gesture never finishes the activity directly; it
        // always opens the cancel dialog.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                openConfirmationDialog();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Cast from the Serializable extra "UPDATE_PHOTO_LIST"; this list is handed to
        // PhotoListFragment and later backdated by clearPhotos.
        personInfos = (ArrayList<PersonInfo>) getIntent().getSerializableExtra("UPDATE_PHOTO_LIST");

        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(getApplication());
        personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);

        setupLayout();
        setupToolbar();
    }

    private void setupLayout() {
        submitButton = findViewById(R.id.button_submit);
        reviewTime = findViewById(R.id.review_timer);

        fragmentManager = getSupportFragmentManager();
        // Fragments already in the manager under these tags are reused; a new instance is made
        // only when the lookup returns null.
        photoListFragment = (PhotoListFragment) fragmentManager.findFragmentByTag("photoListFragment");
        photoReviewExpiredFragment = (PhotoReviewExpiredFragment) fragmentManager.findFragmentByTag("photoReviewExpiredFragment");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (photoListFragment == null) {
            photoListFragment = PhotoListFragment.newInstance(1, personInfos);
        }
        if (photoReviewExpiredFragment == null) {
            // Built now but placed in the container only when the timer finishes.
            photoReviewExpiredFragment = new PhotoReviewExpiredFragment();
        }
        fragmentTransaction.replace(R.id.fragment_container, photoListFragment);
        fragmentTransaction.commit();

        // Each call computes a fresh deadline, so every onCreate, including one after recreation,
        // starts a new ten-minute window.
        setupExpirationTimer();
        // Before expiry the button accepts the photos with RESULT_OK and leaves capture dates
        // unchanged; setPhotosExpired replaces this listener.
        submitButton.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
        // Resolves the theme's primary text color attribute to a resource id, then tints the up
        // arrow with that color.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        int primaryColor = ContextCompat.getColor(getApplicationContext(), typedValue.resourceId);
        toolbar.getNavigationIcon().setTint(primaryColor);
    }

    private void setupExpirationTimer() {
        Calendar photoReviewTime = Calendar.getInstance();
        photoReviewTime.add(Calendar.MINUTE, 10);
        Date expirationDate = photoReviewTime.getTime();
        Date currentTime = new Date();
        // Deadline minus now in milliseconds, about 600000 here; a non-positive value returns
        // without starting a timer.
        long countDownTimeInMinutes = expirationDate.getTime() - currentTime.getTime();

        // Cancels any earlier timer first, so only one countdown drives reviewTime and onFinish.
        if (expirationTimer != null) {
            expirationTimer.cancel();
        }

        if (countDownTimeInMinutes <= 0) {
            return;
        } else {
            // Ticks every 1000 ms and calls setPhotosExpired once the whole span has elapsed.
            expirationTimer = new CountDownTimer(countDownTimeInMinutes, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Date currentTime = new Date();
                    // Remaining time is recomputed from the wall clock against the fixed deadline
                    // instead of using millisUntilFinished.
                    long millisRemaining = expirationDate.getTime() - currentTime.getTime();

                    // Minutes and seconds are each reduced modulo 60; for 125000 ms, 2 minutes and
                    // 125 % 60 = 5 seconds give "02:05".
                    String time = String.format(Locale.US, "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisRemaining) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisRemaining) % TimeUnit.MINUTES.toSeconds(1));

                    reviewTime.setText(time);
                }
                @Override
                public void onFinish() {
                    setPhotosExpired();
                }
            }.start();
        }
    }

    private void setPhotosExpired() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        Log.d(TAG, "setPhotosExpired: is fragment destroyed " + fragmentManager.isDestroyed());
        // Skips the swap once the manager is destroyed; commitAllowingStateLoss lets the swap run
        // even if the timer fires after state was saved, where a plain commit would throw.
        if (!fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container ,photoReviewExpiredFragment)
                    .commitAllowingStateLoss();
        }
        // Header, button label and timer text change even when the swap is skipped, leaving 00:00
        // shown in red.
        findViewById(R.id.photo_review_header).setVisibility(View.GONE);
        submitButton.setText(R.string.recapture);
        reviewTime.setText(R.string._00_00);
        reviewTime.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.homelandSecurityRed));
        // After expiry the button returns result code -5, distinct from RESULT_OK (-1) and
        // RESULT_CANCELED (0), and backdates the photos before finishing.
        submitButton.setOnClickListener(view -> {
            setResult(-5);
            clearPhotos();
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful REQ_CODE_UPDATE_PHOTO result reaches the list fragment; anything else
        // goes to super only.
        if (requestCode == Constants.REQ_CODE_UPDATE_PHOTO) {
            if (resultCode == RESULT_OK) {
                photoListFragment.refresh(data);
            }
        }
    }

    public PersonInfoViewModel getPersonInfoViewModel() {
        return personInfoViewModel;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so onFinish cannot run setPhotosExpired against a destroyed
        // activity's views.
        if (expirationTimer != null) {
            expirationTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow gets the same confirmation as the back gesture instead of default
        // up navigation.
        if (item.getItemId() == android.R.id.home) {
            openConfirmationDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openConfirmationDialog() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        materialAlertDialogBuilder.setMessage(R.string.would_you_like_to_stop_your_submission);
        materialAlertDialogBuilder.setTitle(R.string.cancel_submission);
        // Yes ends the submission with RESULT_CANCELED after backdating the photos; No only closes
        // the dialog, and the timer keeps running.
        materialAlertDialogBuilder.setPositiveButton(R.string.yes, (dialog, which) -> {
            setResult(RESULT_CANCELED);
            clearPhotos();
            finish();
        });
        materialAlertDialogBuilder.setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel());
        AlertDialog alert = materialAlertDialogBuilder.create();
        alert.show();
    }

    private void clearPhotos() {
        // Sets each person's photoCaptureDate to one year before now and saves it through the view
        // model; an empty list writes nothing.
        for (PersonInfo personInfo : personInfos) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            personInfo.photoCaptureDate = calendar.getTime();
            personInfoViewModel.updatePerson(personInfo);
        }
    }
}
