/*
 * Asks the user whether to move stored traveler records into the person and document tables,
 * looping an animated vector while it waits. Yes shows a spinner and, after a two-second timer,
 * migrateData copies each traveler into a PersonInfo and a linked DocumentInfo, deletes all
 * travelers, resets the latest trip and finishes with RESULT_OK. No, or the back button, opens a
 * confirmation dialog whose positive choice deletes all travelers and finishes with result code 4.
 * The view models and the traveler list are all set up in onCreate, and both paths rely on them.
 */
package gov.evvetia.pspd.mpc.ui.onboarding;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.utilities.BarUtils;
import gov.evvetia.pspd.mpc.utilities.DateUtils;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.List;

public class MigrateDataActivity extends AppCompatActivity {

    /**
     * Read once in onCreate. migrateData copies this snapshot rather than reading the table again.
     */
    private List<TravelerInfo> travelerInfoList;
    private PersonInfoViewModel personInfoViewModel;
    private DocumentViewModel documentViewModel;
    private TravelerViewModel travelerViewModel;
    /**
     * Kept so that onDestroy can cancel a pending migration if the activity goes away during the
     * two-second wait.
     */
    private CountDownTimer migrateTimer;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migrate_data);

        // Pads the root by the system bar insets so content stays clear of them, and applies the
        // status bar color again whenever insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            BarUtils.setStatusBarColor(this,
                    ContextCompat.getColor(getApplicationContext(),
                            R.color.colorPrimary));
            return insets;
        });

        ImageView statusImage = findViewById(R.id.transfer_dots);
        Drawable drawable = statusImage.getDrawable();

        // The image's drawable must be either the compat or the platform animated vector; anything
        // else fails the cast in the else branch.
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat animatedVectorDrawableCompat = (AnimatedVectorDrawableCompat) drawable;
            animatedVectorDrawableCompat.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd (Drawable drawable) {
                    super.onAnimationEnd(drawable);

                    // Restarting half a second after each end makes the dots loop with a pause
                    // instead of playing once.
                    statusImage.postDelayed(animatedVectorDrawableCompat::start, 500);
                }
            });

            animatedVectorDrawableCompat.start();
        }else{
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
            animatedVectorDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd (Drawable drawable) {
                    super.onAnimationEnd(drawable);

                    statusImage.postDelayed(animatedVectorDrawable::start, 500);
                }
            });

            animatedVectorDrawable.start();
        }

        Button yesButton = findViewById(R.id.yes_button);
        Button noButton = findViewById(R.id.no_button);

        yesButton.setOnClickListener((view)->{
            // Disabling the button first keeps a second tap from starting another timer and a
            // duplicate migration.
            view.setEnabled(false);
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
            findViewById(R.id.transfer_dots).setVisibility(View.GONE);

            // Only onFinish matters, since the 1000 ms tick does nothing. Migration therefore
            // starts about two seconds after the tap while the spinner shows.
            migrateTimer = new CountDownTimer(2000, 1000) {
                public void onTick (long millisUntilFinished) {
                    //nothing
                }

                public void onFinish () {
                    migrateData();
                }

            }.start();
        });

        noButton.setOnClickListener((view)->{
            showDeleteDataDialog();
        });

        PersonInfoViewModalFactory personInfoFactory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
        personInfoViewModel = new ViewModelProvider(this, personInfoFactory)
          .get(PersonInfoViewModel.class);

        DocumentViewModelFactory documentViewModalFactory = InjectorUtils.provideDocumentViewModalFactory(this.getApplication());
        documentViewModel = new ViewModelProvider(this, documentViewModalFactory)
          .get(DocumentViewModel.class);

        TravelerViewModelFactory factory = InjectorUtils.provideTravelerViewModelFactory(this.getApplication());
        travelerViewModel = new ViewModelProvider(this, factory)
          .get(TravelerViewModel.class);

        travelerInfoList = travelerViewModel.getAllTravelers();
    }

    private void showDeleteDataDialog(){
        MaterialAlertDialogBuilder builder =
            new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        builder.setMessage("Are you sure you would like to discard your old traveler data?");

        // Not cancelable, so the dialog closes only through its two buttons. Cancel leaves the
        // user on this screen to choose again.
        builder.setCancelable(false)
          .setPositiveButton("Discard Old Data",
            (dialog, id) -> {
                deleteData();
            })
          .setNegativeButton(R.string.cancel,
            (dialog, id) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton is called after show() because the dialog's buttons exist only once it has
        // been shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat
            .getColor(this, R.color.homelandSecurityRed));
    }

    /**
     * Deletes the old travelers without copying them, shows the check mark, and after two seconds
     * finishes with result code 4. The caller can tell this code apart from the RESULT_OK of a
     * migration.
     */
    private void deleteData(){

        travelerViewModel.deleteAllTravelers();
        findViewById(R.id.check).setVisibility(View.VISIBLE);
        findViewById(R.id.transfer_dots).setVisibility(View.GONE);
        findViewById(R.id.loading).setVisibility(View.GONE);


        new CountDownTimer(2000, 1000) {
            public void onTick (long millisUntilFinished) {
                //nothing
            }

            public void onFinish () {
                setResult(4);
                finish();
            }

        }.start();
    }

    private void migrateData(){
        for(TravelerInfo traveler: travelerInfoList){
            PersonInfo personInfo = new PersonInfo();
            personInfo.firstName = traveler.givenName;
            personInfo.lastName = traveler.surName;
            personInfo.sex = traveler.sex;
            personInfo.dateOfBirth = traveler.dateOfBirth;
            personInfo.dobString = DateUtils.convertToStringFormat(traveler.dateOfBirth);
            personInfo.shouldRetain = traveler.shouldRetain;
            personInfo.travelerPhotoResponse = traveler.travelerPhotoResponse;
            personInfo.coaCode = traveler.coaCode;
            personInfo.sessionId = traveler.sessionId;
            personInfo.apisResponse = traveler.apisResponse;
            personInfo.updatedTime = traveler.updatedTime;
            personInfo.photoCaptureDate = traveler.photoCaptureDate;
            // Each migrated person gets a newly drawn avatar color rather than one carried over
            // from the traveler.
            personInfo.avatarColor = new UtilityFunctions.RandomColors(getApplicationContext()).getColor();
            personInfo.photoInfo = traveler.photoInfo;
            // The id returned by addPerson is stored on the document, which links the document to
            // this person.
            long personId = personInfoViewModel.addPerson(personInfo);

            DocumentInfo documentInfo = new DocumentInfo();
            documentInfo.personId = personId;
            documentInfo.firstName = personInfo.firstName;
            documentInfo.lastName = personInfo.lastName;
            documentInfo.documentNumber = traveler.documentNumber;
            documentInfo.documentType = traveler.documentType;
            // Legacy type codes are rewritten: VWP becomes P and LPR becomes C1. Any other code is
            // copied unchanged.
            if(traveler.documentType.equals("VWP")){
                documentInfo.documentType = "P";
            }else if(traveler.documentType.equals("LPR")){
                documentInfo.documentType = "C1";
            }
            documentInfo.issueCountry = traveler.issueCountryCode;
            documentInfo.expirationDate = traveler.expiryDate;
            documentInfo.sex = traveler.sex;
            documentInfo.dateOfBirth = traveler.dateOfBirth;
            documentInfo.mrz = traveler.mrz;
            documentViewModel.addDocument(documentInfo);

        }

        // Travelers are deleted only after every person and document has been added.
        travelerViewModel.deleteAllTravelers();

        findViewById(R.id.check).setVisibility(View.VISIBLE);
        findViewById(R.id.transfer_dots).setVisibility(View.GONE);
        findViewById(R.id.loading).setVisibility(View.GONE);

        TripViewModelFactory ffactory = InjectorUtils.provideTripViewModelFactory(this.getApplication());
        TripViewModel activeTripViewModel = new ViewModelProvider(this, ffactory)
          .get(TripViewModel.class);

        // Only the latest trip is touched. Its traveler list, declaration and coa are cleared, it
        // is marked inactive and unprepared and saved, and the in-memory TripHolder trip is
        // cleared. With no trip, this step is skipped.
        TripInfo trip = activeTripViewModel.getLatestTrip();
        if (trip != null) {
            trip.travelerIDList = null;
            trip.declarationInfo = null;
            trip.coa = null;
            trip.setActive(false);
            trip.setPrepared(false);
            activeTripViewModel.updateTrip(trip);

            TripHolder.getInstance().clearTrip();
        }

        // The two-second delay keeps the check mark visible before the activity closes.
        new CountDownTimer(2000, 1000) {
            public void onTick (long millisUntilFinished) {
                //nothing
            }

            public void onFinish () {
                setResult(RESULT_OK);
                finish();
            }

        }.start();
    }

    @Override
    protected void onDestroy () {
        // Stops a migration still waiting on its timer. The field is null when Yes was never
        // tapped.
        if (migrateTimer != null) {
            migrateTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed () {
        showDeleteDataDialog();
    }




}
