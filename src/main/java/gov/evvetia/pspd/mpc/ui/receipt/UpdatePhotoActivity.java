/*
 * Runs a three-step photo update for a queue of travelers passed in the launching intent. The
 * steps are an intro with a camera button, a live camera, and a review of the photo. The head of
 * updatePhotoList is always the traveler being photographed. Accepting a photo saves that traveler
 * through a view model, removes them, and returns to the camera for the next one; the activity
 * finishes with RESULT_OK once the queue is empty. The fragments call back through public fields
 * and methods. The list, the step, the traveler number, the skip flag and the photo URI are saved
 * across recreation.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PhotoInfo;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Date;

public class UpdatePhotoActivity extends BaseNavigationActivity {

    /**
     * Public so the step 2 fragment can read the current traveler's name; index 0 is always the
     * current traveler.
     */
    public ArrayList<PersonInfo> updatePhotoList;
    private UpdatePhotoStep1Fragment step1Fragment;
    private UpdatePhotoStep2Fragment step2Fragment;
    private UpdatePhotoStep3Fragment step3Fragment;

    /**
     * Written by the step 2 fragment after a successful capture, and read when the photo is
     * accepted.
     */
    public Uri currentPhotoUri;

    /**
     * Incremented only when an accepted photo leaves more travelers in the queue.
     */
    public int currentTravelerNumber = 1; //1 indexed
    public int currentStep = 1; //1 indexed
    /**
     * Set true only when returning from review, so the camera screen skips its instruction
     * overlay.
     */
    public boolean skipInstructions = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_capture);

        // After recreation, state comes from the saved bundle. On a fresh start, the queue comes
        // from the intent extra under the same key.
        if (savedInstanceState != null) {
            updatePhotoList = (ArrayList<PersonInfo>) savedInstanceState.getSerializable("UPDATE_PHOTO_LIST");
            currentStep = savedInstanceState.getInt("CURRENT_STEP", 1);
            currentTravelerNumber = savedInstanceState.getInt("CURRENT_TRAVELER_NUMBER", 1);
            skipInstructions = savedInstanceState.getBoolean("SKIP_INSTRUCTIONS", false);
            currentPhotoUri = savedInstanceState.getParcelable("CURRENT_PHOTO_URI");
        } else {
            updatePhotoList = (ArrayList<PersonInfo>) getIntent().getSerializableExtra("UPDATE_PHOTO_LIST");
        }

        setupToolbar();
        setupLayout();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar= getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
    }

    private void setupLayout() {
        step1Fragment = new UpdatePhotoStep1Fragment();
        step2Fragment = new UpdatePhotoStep2Fragment();
        step3Fragment = new UpdatePhotoStep3Fragment();
        // New fragment instances are always created for later navigation. If the container already
        // holds a restored fragment, it is kept, and currentStep stays at its restored value
        // instead of being reset to 1.
        if (getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null) {
            return;
        }
        currentStep = 1;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container_fragment, step1Fragment);
        transaction.commit();
    }

    public void handleStep1ButtonClick() {
        // Without permissions the request is made and the flow waits; onRequestPermissionsResult
        // moves to step 2 when the permission is granted.
        if (!UtilityFunctions.hasPermissions(this)) {
            requestPermissions(Constants.PERMISSIONS_REQUIRED, Constants.PERMISSIONS_REQUEST_CODE);
        } else {
            this.invalidateOptionsMenu();
            this.navigateToStep2(false);
        }
    }

    /**
     * The flag picks the transition. From review it fades and hides the instructions. Otherwise it
     * slides in and shows the instructions for the traveler named in the toolbar title.
     */
    public void navigateToStep2(boolean isReturningFromStep3) {
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(updatePhotoList.get(0).fullName());
        this.invalidateOptionsMenu();
        currentStep = 2;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isReturningFromStep3) {
            skipInstructions = true;
            transaction.setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out);
        } else {
            skipInstructions = false;
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
        // replace is used without adding to the back stack, so back presses reach onBackPressed
        // instead of popping steps.
        transaction.replace(R.id.container_fragment, step2Fragment);
        transaction.commit();
    }

    public void navigateToStep3() {
        currentStep = 3;
        this.invalidateOptionsMenu();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out);
        transaction.replace(R.id.container_fragment, step3Fragment);
        transaction.commit();
    }

    /**
     * Example with two travelers A and B. The first accept saves A, removes it, leaves one
     * traveler, bumps the number to 2 and returns to the camera. The second accept saves B,
     * empties the queue, and falls through to RESULT_OK. An empty queue on entry finishes with
     * RESULT_OK at once, and a null head cancels.
     */
    public void handleUsePhotoClicked() {
        if (updatePhotoList.size() > 0) {
            PersonInfo traveler = updatePhotoList.get(0);
            if (traveler == null) {
                setResult(RESULT_CANCELED, new Intent());
                finish();
                return;
            }
            // Requires currentPhotoUri to have been set by step 2. The URI is stored as a string
            // along with the capture time.
            traveler.photoInfo = new PhotoInfo(currentPhotoUri.toString());
            traveler.photoCaptureDate = new Date();
            saveTraveler(traveler);
            // Removing the saved traveler moves the next one to index 0, which navigateToStep2 and
            // the camera screen read.
            updatePhotoList.remove(traveler);

            // Navigate to photo step 2 for the next traveler
            if (updatePhotoList.size() > 0) {
                currentTravelerNumber += 1;
                navigateToStep2(false);
                return;
            }
        }

        // All photos captured, finish with success
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void handleRetakePhotoClicked() {
        navigateToStep2(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreate reads back. The travelers in the list must be
        // serializable for the bundle to be saved.
        outState.putSerializable("UPDATE_PHOTO_LIST", updatePhotoList);
        outState.putInt("CURRENT_STEP", currentStep);
        outState.putInt("CURRENT_TRAVELER_NUMBER", currentTravelerNumber);
        outState.putBoolean("SKIP_INSTRUCTIONS", skipInstructions);
        outState.putParcelable("CURRENT_PHOTO_URI", currentPhotoUri);
    }

    public void saveTraveler(PersonInfo traveler) {
        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(getApplication());
        // ViewModelProvider scoped to this activity returns the same view model on repeated calls,
        // so each save goes through one instance.
        PersonInfoViewModel viewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);
        viewModel.updatePerson(traveler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A grant moves to the camera; a denial or an
        // empty result shows a dialog that can open this app's system settings page.
        if (requestCode == Constants.PERMISSIONS_REQUEST_CODE) {
            getPackageManager();
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    navigateToStep2(false);
                    return;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage(R.string.camera_permissions_message);
            builder.setTitle(R.string.camera_permissions_title);
            builder.setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
            });
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(R.string.would_you_like_to_stop_your_submission);
        builder.setTitle(R.string.cancel_submission);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                setResult(RESULT_CANCELED);
                finish();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
