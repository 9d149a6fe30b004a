/*
 * Runs a three-step photo capture for a queue of travelers passed in UPDATE_PHOTO_LIST: step 1
 * checks camera permissions, step 2 is shown for each traveler in turn, and step 3 follows when
 * navigateToStep3 is called. The step fragments call back into the public handlers here.
 * handleUsePhotoClicked stores currentPhotoUri on the head of the queue, saves that traveler and
 * removes it, then either loops back to step 2 for the next traveler or finishes with RESULT_OK.
 * Progress fields are saved in onSaveInstanceState and restored in onCreate, and the back button
 * asks for confirmation before cancelling.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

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

public class PhotoCaptureActivity extends BaseNavigationActivity {

    /**
     * 1-based count of the traveler being photographed, raised by one after each accepted photo.
     */
    public int currentTravelerNumber = 1;
    public int currentStep = 1;
    public boolean skipInstructions = false;
    /**
     * Queue of travelers still needing a photo; index 0 is the one on screen and is removed once
     * its photo is used.
     */
    public ArrayList<PersonInfo> updatePhotoList;
    public Uri currentPhotoUri;
    /**
     * Id of the last traveler saved, returned as TRAVELER_ID; it stays -1 if no photo was used.
     */
    private long mostRecentTravelerUpdated = -1;
    /**
     * Not put in saved state, because it is read again from the launching intent on every
     * onCreate.
     */
    private int updatePhotoPosition = -1;
    private PhotoStep2Fragment step2Fragment;
    private PhotoStep3Fragment step3Fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_capture);
        // Restored state takes priority over the intent, so travelers already removed from the
        // queue are not asked for again.
        if (savedInstanceState != null) {
            updatePhotoList = (ArrayList<PersonInfo>) savedInstanceState.getSerializable("UPDATE_PHOTO_LIST");
            currentStep = savedInstanceState.getInt("CURRENT_STEP", 1);
            currentTravelerNumber = savedInstanceState.getInt("CURRENT_TRAVELER_NUMBER", 1);
            skipInstructions = savedInstanceState.getBoolean("SKIP_INSTRUCTIONS", false);
            currentPhotoUri = savedInstanceState.getParcelable("CURRENT_PHOTO_URI");
            mostRecentTravelerUpdated = savedInstanceState.getLong("MOST_RECENT_TRAVELER", -1);
        } else {
            updatePhotoList = (ArrayList<PersonInfo>)getIntent().getSerializableExtra("UPDATE_PHOTO_LIST");
        }
        updatePhotoPosition = getIntent().getIntExtra("UPDATE_PHOTO_POSITION", -1);

        setupToolbar();
        setupLayout();

        // Replaces the default back action with a dialog: "Yes" finishes with RESULT_CANCELED, and
        // "No" leaves the current step as it is.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PhotoCaptureActivity.this, R.style.AlertDialogTheme);
                builder.setMessage(R.string.would_you_like_to_stop_your_submission);
                builder.setTitle(R.string.cancel_submission);
                builder.setPositiveButton(R.string.yes, (dialog, id) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                });
                builder.setNegativeButton(R.string.no, (dialog, id) -> {
                    dialog.cancel();
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

       ActionBar actionBar = getSupportActionBar();
       if(actionBar != null){
           actionBar.setDisplayHomeAsUpEnabled(true);
           actionBar.setDisplayShowTitleEnabled(false);
       }

        toolbar.setTouchscreenBlocksFocus(false);

    }

    /**
     * Step 2 and step 3 instances are made on every call so later navigation has them; after
     * recreation the fragment already in the container is kept, and step 1 is not added again.
     */
    private void setupLayout(){
        PhotoStep1Fragment step1Fragment = new PhotoStep1Fragment();
        step2Fragment = new PhotoStep2Fragment();
        step3Fragment = new PhotoStep3Fragment();
        if (getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        currentStep = 1;
        transaction.add(R.id.container_fragment, step1Fragment);
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("UPDATE_PHOTO_LIST", updatePhotoList);
        outState.putInt("CURRENT_STEP", currentStep);
        outState.putInt("CURRENT_TRAVELER_NUMBER", currentTravelerNumber);
        outState.putBoolean("SKIP_INSTRUCTIONS", skipInstructions);
        outState.putParcelable("CURRENT_PHOTO_URI", currentPhotoUri);
        outState.putLong("MOST_RECENT_TRAVELER", mostRecentTravelerUpdated);
    }

    /**
     * Without permission, this requests Constants.PERMISSIONS_REQUIRED and continues in
     * onRequestPermissionsResult; with permission, it goes straight to step 2.
     */
    public void handleStep1ButtonClick(){
        if(!UtilityFunctions.hasPermissions(this)){
            requestPermissions(Constants.PERMISSIONS_REQUIRED, Constants.PERMISSIONS_REQUEST_CODE);
        } else {
            invalidateOptionsMenu();
            navigateToStep2(false);
        }
    }

    /**
     * instantSwitch true is the retake path, with a fast fade and skipInstructions set to true;
     * false slides in and leaves skipInstructions false. The queue must not be empty, because its
     * head supplies the toolbar title.
     */
    public void navigateToStep2(boolean instantSwitch) {
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(updatePhotoList.get(0).fullName());
        invalidateOptionsMenu();
        currentStep = 2;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (instantSwitch) {
            skipInstructions = true;
            transaction.setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out);
        } else {
            skipInstructions = false;
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
        transaction.replace(R.id.container_fragment, step2Fragment);
        transaction.commit();
    }

    public void navigateToStep3(){
        currentStep = 3;
        invalidateOptionsMenu();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out);
        transaction.replace(R.id.container_fragment, step3Fragment);
        transaction.commit();
    }

    /**
     * Example with travelers A, B and C queued: using A's photo removes A, sets the traveler
     * number to 2 and returns to step 2; after C the queue is empty, so the result carries C's id.
     * currentPhotoUri must already be set. If the queue is empty on entry, the activity finishes
     * OK with whatever id is stored.
     */
    public void handleUsePhotoClicked(){
        if(!updatePhotoList.isEmpty()){
            PersonInfo traveler = updatePhotoList.get(0);
            // A null head cancels the whole activity instead of skipping to the next traveler.
            if(traveler == null){
                setResult(RESULT_CANCELED, new Intent());
                finish();
                return;
            }
            traveler.photoInfo = new PhotoInfo(currentPhotoUri.toString());
            traveler.photoCaptureDate = new Date();
            saveTraveler(traveler);
            mostRecentTravelerUpdated = traveler.id;
            updatePhotoList.remove(traveler);

            if(!updatePhotoList.isEmpty()){
                currentTravelerNumber++;
                navigateToStep2(false);
                return;
            }
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("TRAVELER_ID", mostRecentTravelerUpdated);
        // The position from the launching intent is returned unchanged so the caller knows which
        // entry to refresh.
        resultIntent.putExtra("UPDATE_PHOTO_POSITION", updatePhotoPosition);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public void handleRetakePhotoClicked(){
        navigateToStep2(true);
    }

    public void saveTraveler(PersonInfo traveler){
        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(getApplication());
        // Scoped to this activity, so repeated saves reuse the same view model instance.
        PersonInfoViewModel personViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);
        personViewModel.updatePerson(traveler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode!=Constants.PERMISSIONS_REQUEST_CODE){
            return;
        }
        getPackageManager();
        // Only the first grant result decides whether capture continues.
        if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            //we have permissions
            navigateToStep2(false);
        } else{ //show an alert pointing to the app settings
            // On denial, the dialog offers to open this package's app details page in system
            // settings.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
            builder.setMessage(R.string.camera_permissions_message);
            builder.setTitle(R.string.camera_permissions_title);
            builder.setPositiveButton(R.string.go_to_settings, (dialog, id) -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri =  Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            });
            builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
                dialog.cancel();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
