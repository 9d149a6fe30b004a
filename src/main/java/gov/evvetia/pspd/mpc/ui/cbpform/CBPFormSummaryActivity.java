/*
 * Shows the trip held in TripHolder for review: port and terminal from the kiosk info, then
 * travelers, class of admission and declaration answers, with each list fed through its own
 * RecyclerView adapter. The READ_ONLY intent extra picks one of two modes. In edit mode, submit is
 * enabled only while the certify box is ticked. Submitting writes the answers, class of admission,
 * a new session id, traveler ids and kiosk id into the latest stored trip, marks it prepared,
 * flags each traveler as on a trip and returns to MainActivity. In read-only mode, the screen
 * offers delete and re-editing the declaration answers, whose result is saved back to the latest
 * stored trip.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DeclarationInfo;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.ClassOfAdmission;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.cbpform.adapters.CBPFormSummaryDeclarationAdapter;
import gov.evvetia.pspd.mpc.ui.cbpform.adapters.CBPFormSummaryTravelerAdapter;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class CBPFormSummaryActivity extends BaseNavigationActivity {

    private TextView portEntryCode;
    private TextView portEntryDescription;
    private TextView terminalDescription;
    private LinearLayout coaSection;

    private TextView coaCode;
    private TextView coaType;

    private MaterialButton buttonSubmit;
    private CheckBox checkboxCertify;
    private Button buttonDelete;

    /**
     * Travelers shown in the list. setupLayout fills it from TripHolder, and saveTripInformation
     * later updates each one; it stays null if the holder had no trip.
     */
    private ArrayList<PersonOnTrip> personOnTrips;

    private Context context;

    /**
     * Read from the READ_ONLY extra and false by default; it decides which buttons setupLayout
     * shows and what the edit-questions button does.
     */
    private boolean isReadOnlyMode = false;
    /**
     * Read from TripHolder once in onCreate and never re-read. setupLayout uses it for class of
     * admission and declaration answers, while the traveler list comes straight from the holder.
     */
    private Trip currentTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_summary);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);

        currentTrip = TripHolder.getInstance().getTrip();

        //Check to see if we are viewing this as the "edit" or readonly trip view.
        isReadOnlyMode = getIntent().getBooleanExtra("READ_ONLY", false);

        if (isReadOnlyMode)
            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.cbp_form);
        else
            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.review);

        setupLayout();

    }

    /**
     * Binds every view from the trip and kiosk info. onActivityResult calls it again after
     * questions are edited, so it sets visibility and listeners each time rather than relying on
     * layout defaults.
     */
    private void setupLayout() {

        portEntryCode = findViewById(R.id.port_entry_code);
        portEntryDescription = findViewById(R.id.port_entry_description);
        terminalDescription = findViewById(R.id.terminal_description);

        coaSection = findViewById(R.id.coa_section);

        // First visibility choice: shown when there is no trip, or when the trip has a class of
        // admission other than NONE. It is set again below when travelers exist.
        if (currentTrip == null || (currentTrip.coa != null && currentTrip.coa != ClassOfAdmission.NONE)) {
            coaSection.setVisibility(View.VISIBLE);
        } else
            coaSection.setVisibility(View.GONE);

        coaCode = findViewById(R.id.text_coa_code);
        coaType = findViewById(R.id.text_coa_desc);

        // Port fields are filled only when kiosk info is present; otherwise they keep their layout
        // text.
        if (TripHolder.getInstance().getKioskInfo() != null) {
            KioskInfo kioskInfo = TripHolder.getInstance().getKioskInfo();
            portEntryCode.setText(kioskInfo.portCode);
            portEntryDescription.setText(kioskInfo.getFriendlyPortName());
            terminalDescription.setText(kioskInfo.getFriendlyTerminalName());
        }


        if (TripHolder.getInstance().getTrip() != null) {
            personOnTrips = TripHolder.getInstance().getTrip().getPersonList();
            // Adapters and class-of-admission text are set only when there is at least one
            // traveler; with no travelers, both lists stay empty.
            if (!personOnTrips.isEmpty()) {
                RecyclerView listTravelers = findViewById(R.id.traveler_list);

                CBPFormSummaryTravelerAdapter travelerAdapter = new CBPFormSummaryTravelerAdapter(personOnTrips);

                listTravelers.setLayoutManager(new LinearLayoutManager(context));
                listTravelers.setAdapter(travelerAdapter);

                // NONE hides the section; any other value shows the friendly code from
                // UtilityFunctions and the value's description.
                if (currentTrip.coa.equals(ClassOfAdmission.NONE)) {
                    coaSection.setVisibility(View.GONE);
                } else {
                    coaSection.setVisibility(View.VISIBLE);

                    coaCode.setText(UtilityFunctions.convertCOACodeToFriendlyCode(currentTrip.coa));
                    coaType.setText(currentTrip.coa.description);
                }

                RecyclerView listDeclaration = findViewById(R.id.declaration_list);

                CBPFormSummaryDeclarationAdapter declarationQuestionAdapter = new CBPFormSummaryDeclarationAdapter(currentTrip.declarationQuestionList);

                listDeclaration.setLayoutManager(new LinearLayoutManager(context));
                listDeclaration.setAdapter(declarationQuestionAdapter);

            }
        }

        buttonSubmit = findViewById(R.id.button_submit);
        checkboxCertify = findViewById(R.id.checkbox_certify);
        buttonDelete = findViewById(R.id.button_delete);

        // Edit mode: submit starts disabled and follows the certify checkbox, so it cannot be
        // tapped until the box is ticked, and unticking disables it again.
        if (!isReadOnlyMode) {
            buttonSubmit.setEnabled(false);
            buttonSubmit.setOnClickListener(v -> saveTripInformation());

            checkboxCertify.setChecked(false);
            checkboxCertify.setOnCheckedChangeListener((buttonView, isChecked) -> {
                buttonSubmit.setEnabled(isChecked);
            });
        } else {
            // Read-only mode: delete replaces submit and the certify box.
            buttonDelete.setOnClickListener(v -> handleDeletePressed());
            buttonDelete.setVisibility(View.VISIBLE);
            buttonSubmit.setVisibility(View.GONE);
            checkboxCertify.setVisibility(View.GONE);
        }

        Button editDecQs = findViewById(R.id.edit_dec_qs);

        // In read-only mode the answers are edited in DeclarationQuestionsActivity, started for a
        // result; in edit mode this button simply goes back.
        editDecQs.setOnClickListener(v -> {
            if (isReadOnlyMode) {
                Intent intent = new Intent(this, DeclarationQuestionsActivity.class);
                intent.putExtra("EDITING_QUESTIONS", true);
                startActivityForResult(intent, Constants.REQ_CODE_EDIT_DECQS);
            } else {
                onBackPressed();
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the question editor returned OK. The views are rebuilt, then the six
        // answers from currentTrip overwrite the declaration of the latest stored trip. This
        // expects at least six questions and an existing latest trip.
        if (requestCode == Constants.REQ_CODE_EDIT_DECQS && resultCode == RESULT_OK) {
            // reset the layout
            setupLayout();

            TripViewModelFactory factory = InjectorUtils.provideTripViewModelFactory(this.getApplication());
            TripViewModel viewModel = (TripViewModel) new ViewModelProvider(this, factory).get(TripViewModel.class);
            TripInfo tripInfo = viewModel.getLatestTrip();
            DeclarationInfo decInfo = new DeclarationInfo();
            decInfo.answer1 = currentTrip.declarationQuestionList.get(0).answer.rawValue;
            decInfo.answer2 = currentTrip.declarationQuestionList.get(1).answer.rawValue;
            decInfo.answer3 = currentTrip.declarationQuestionList.get(2).answer.rawValue;
            decInfo.answer4 = currentTrip.declarationQuestionList.get(3).answer.rawValue;
            decInfo.answer5 = currentTrip.declarationQuestionList.get(4).answer.rawValue;
            decInfo.answer6 = currentTrip.declarationQuestionList.get(5).answer.rawValue;

            tripInfo.declarationInfo = decInfo;
            viewModel.updateTrip(tripInfo);


        }
    }

    /**
     * Adds a new empty trip rather than removing a row, then closes the screen. Its id is one past
     * the latest trip's id. Example: latest id 4 gives 5; with no stored trip, -1 + 1 gives 0.
     */
    private void deleteTrip() {
        TripViewModelFactory factory = InjectorUtils.provideTripViewModelFactory(this.getApplication());
        TripViewModel tripViewModel = (TripViewModel) new ViewModelProvider(this, factory).get(TripViewModel.class);
        TripInfo currentTripInfo = tripViewModel.getLatestTrip();
        TripInfo tripInfo = new TripInfo();
        tripInfo.tripID = (currentTripInfo != null ? currentTripInfo.tripID : -1) + 1;
        tripInfo.travelerIDList = null;
        tripInfo.sessionID =  null;
        tripInfo.kioskID =  null;
        tripInfo.declarationInfo = null;
        tripInfo.coa = null;
        tripInfo.submissionAttempts = 0;
        tripInfo.submittedTime = null;
        tripInfo.updatedTime = new Date();
        tripInfo.qrCode = null;
        tripViewModel.addTrip(tripInfo);
        finish();
    }

    /**
     * Confirms before deleting: only the positive button calls deleteTrip, and the neutral one
     * just cancels. The positive button is coloured after show because getButton returns null
     * before then.
     */
    private void handleDeletePressed() {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);

        builder.setMessage(R.string.delete_prepared_submission)
                .setPositiveButton(R.string.delete, (dialog, id) -> {
                    deleteTrip();
                })
                .setNeutralButton(R.string.cancel, (dialog, id) -> {
                    dialog.cancel();
                });

        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.delete_submission);

        dialog.show();

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(this, R.color.homelandSecurityRed));

    }


    /**
     * Writes the reviewed trip into the latest stored trip record, or into a fresh record with id
     * 0 when none exists, and marks it prepared.
     */
    private void saveTripInformation() {
        TripViewModelFactory factory = InjectorUtils.provideTripViewModelFactory(this.getApplication());
        TripViewModel tripViewModel = (TripViewModel) new ViewModelProvider(this, factory).get(TripViewModel.class);
        TripInfo tripInfo = tripViewModel.getLatestTrip();
        if(tripInfo== null) {
            tripInfo = new TripInfo();
            tripInfo.tripID = 0;
            tripInfo.travelerIDList = null;
            tripInfo.sessionID =  null;
            tripInfo.kioskID =  null;
            tripInfo.declarationInfo = null;
            tripInfo.coa = null;
            tripInfo.submissionAttempts = 0;
            tripInfo.submittedTime = null;
            tripInfo.updatedTime = new Date();
            tripInfo.qrCode = null;
        }

        // Answers are copied by index, so the question list must hold at least six entries or get
        // throws IndexOutOfBoundsException.
        DeclarationInfo decInfo = new DeclarationInfo();
        decInfo.answer1 = currentTrip.declarationQuestionList.get(0).answer.rawValue;
        decInfo.answer2 = currentTrip.declarationQuestionList.get(1).answer.rawValue;
        decInfo.answer3 = currentTrip.declarationQuestionList.get(2).answer.rawValue;
        decInfo.answer4 = currentTrip.declarationQuestionList.get(3).answer.rawValue;
        decInfo.answer5 = currentTrip.declarationQuestionList.get(4).answer.rawValue;
        decInfo.answer6 = currentTrip.declarationQuestionList.get(5).answer.rawValue;

        tripInfo.declarationInfo = decInfo;

        // Copies the code of currentTrip.coa, or null when that code is null; currentTrip.coa
        // itself must be non-null here.
        if (currentTrip.coa.code != null) {
            tripInfo.coa = currentTrip.coa.code;
        } else {
            tripInfo.coa = null;
        }

        // A random UUID with its dashes removed gives a 32-character hex session id, new on every
        // save.
        tripInfo.sessionID = UUID.randomUUID().toString().replace("-","");
        tripInfo.updatedTime = new Date();
        // Stores the ids as one comma-joined string; for example, ids 12 and 15 become "12,15",
        // and an empty list gives an empty string.
        tripInfo.travelerIDList= TextUtils.join(",",currentTrip.personIdList);;
        tripInfo.kioskID = currentTrip.kioskID;
        tripInfo.setPrepared(true);
        tripViewModel.updateTrip(tripInfo);

        PersonInfoViewModalFactory personFactory = InjectorUtils.providePersonInfoViewModalFactory(getApplication());
        //onTrip flag set in the PersonInfoTable
        PersonInfoViewModel personInfoViewModel = (PersonInfoViewModel) new ViewModelProvider(this, personFactory).get(PersonInfoViewModel.class);

        // Marks every displayed traveler as on a trip and stores each one's own class-of-admission
        // code.
        for(PersonOnTrip person: personOnTrips ) {
            PersonInfo info = person.personInfo;
            info.coaCode = person.coa.code;
            info.onTrip = true;
            personInfoViewModel.updatePerson(info);
        }

        // Opens MainActivity on the trip menu item; FLAG_ACTIVITY_CLEAR_TOP clears activities
        // above an existing MainActivity in the task instead of stacking another one on top.
        Intent startMainActivity = new Intent(context, MainActivity.class);
        startMainActivity.putExtra("CURRENT_SELECTED_MENU_ITEM", R.id.menu_nav_trip);
        startMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMainActivity);



    }

}
