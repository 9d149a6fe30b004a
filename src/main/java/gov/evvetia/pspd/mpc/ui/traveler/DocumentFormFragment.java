/*
 * Collects a traveler's passport details in a form, validates them, and saves them as a
 * TravelerInfo before finishing the hosting PersonFormActivity with a result. The fields can be
 * typed by hand, filled from a machine-readable-zone scan, or prefilled from the parent's current
 * traveler when the form is not in create mode. onCreateView starts the document reader, wires
 * every field, and applies any pending scan. Text watchers validate each field only after the
 * parent's isLoaded flag is set. Saving can detour through the class-of-admission screen or the
 * login screen; onActivityResult then calls saveDocument again. Much of the state lives on the
 * parent activity: isLoaded, isChanged, the photo URI and capture date, formMode and travelerList.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.completions.IDocumentReaderInitCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.params.DocReaderConfig;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PhotoInfo;
import gov.evvetia.pspd.mpc.data.SettingInfo;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.models.ClassOfAdmission;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.ui.cbpform.COAActivity;
import gov.evvetia.pspd.mpc.ui.misc.RadioGroupDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.receipt.PhotoCaptureActivity;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.DateMask;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The fragment must be hosted by PersonFormActivity, because onCreateView casts requireActivity()
 * to that class and reads its fields directly.
 */
public class DocumentFormFragment extends Fragment {

    /**
     * Assigned in onCreateView and used as shared state. The fragment reads formMode, travelerList
     * and the review list from it, and writes isLoaded, isChanged and the current photo URI and
     * capture date.
     */
    public PersonFormActivity parentActivity;
    private View fragmentView;

    /**
     * This is the same object the parent holds, not a copy, so photo updates made here are visible
     * to the parent. It supplies prefill values, the id used for duplicate checks and the id kept
     * in edit mode.
     */
    public Traveler currentTraveler;

    private TextInputEditText editTextPassportNumber;
    private TextInputEditText editTextSurname;
    private TextInputEditText editTextGivenName;
    private TextInputEditText editTextBirthDate;
    private TextInputEditText editTextSex;
    private TextInputEditText editTextNationality;
    private TextInputEditText editTextExpiryDate;
    private TextInputEditText editTextIssueCountry;

    private TextInputLayout textPassportLayout;
    private TextInputLayout textSurnameLayout;
    private TextInputLayout textGivenLayout;
    private TextInputLayout textBirthDateLayout;
    private TextInputLayout textSexLayout;
    private TextInputLayout textNationalityLayout;
    private TextInputLayout textExpiryLayout;
    private TextInputLayout textIssueCountryLayout;

    private CheckBox retainTraveler;
    private Button scanButton;

    private TravelerAvatar travelerAvatar;

    /**
     * Holds the most recent pick-list dialog so that onListSelected can dismiss it after writing
     * the chosen value.
     */
    private DialogFragment dialogFragment;
    /**
     * Filled in onCreateView with the localized United States and Canada labels. It serves both as
     * the dialog options and as the only accepted values for nationality and issuing country.
     * getCountryCode maps these labels back to USA and CAN.
     */
    private final String[] countries = new String[2];
    /**
     * Holds the female, male and other labels. getSexCode turns "other", or any label it does not
     * match, into code U.
     */
    private final String[] sexes = new String[3];
    /**
     * Records which pick-list field opened the dialog; -1 means none. onListSelected ignores a
     * selection whose id matches none of the three fields.
     */
    private int currentFieldId = -1;
    /**
     * Stays NONE until the class-of-admission activity returns a value. Once it is set,
     * saveDocument no longer detours there, and the value is passed back in the result intent.
     */
    private ClassOfAdmission currentCOA = ClassOfAdmission.NONE;

    /**
     * Snapshot of the fields taken right after a scan fills them. hasTravelerInfoChanged compares
     * against it to decide whether the scanned MRZ still describes what is being saved.
     */
    private TravelerInfo loadedTravelerInfo = null;
    /**
     * Raw MRZ text from the last scan. It is copied into each TravelerInfo built here, and
     * saveDocument clears it on the saved copy if the fields were edited after the scan.
     */
    private String travelerMrz = null;
    /**
     * A scan result passed in through setMrzData. onCreateView applies it after the fields are
     * bound and prefilled, so the scanned values take priority.
     */
    private Intent mrzData = null;

    /**
     * Starts true so the scan button works while reader initialization is still pending. It
     * becomes false when the init callback reports failure or when reading the license throws.
     */
    private boolean didScannerInitialize = true;

    /**
     * Copied from the loaded traveler. convertFieldsToTravelerInfo reads the checkbox through a
     * local variable of the same name instead of this field.
     */
    private boolean shouldRetainTraveler = true;

    /**
     * The loaded traveler's class-of-admission code, carried into every TravelerInfo built here.
     * It stays null when the traveler has no code and in create mode.
     */
    private String coaCode = null;

    /**
     * Routes the results of the four activities this fragment starts, distinguished by request
     * code. The COA and PIN branches re-enter saveDocument so that an interrupted save resumes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case Constants.REQ_CODE_EDIT_PHOTO: {
                if(resultCode == Activity.RESULT_OK && data != null) {
                    parentActivity.currentPhotoUriString = data.getStringExtra("CURRENT_PHOTO_URI");
                    // If the extra is missing, millis is -1 and both dates become one millisecond
                    // before the epoch.
                    long millis = data.getLongExtra("PHOTO_CAPTURE_DATE", -1);
                    // Both the parent and the traveler get the new date, because
                    // convertFieldsToTravelerInfo reads the parent's URI and date while loadPhoto
                    // renders from the traveler.
                    parentActivity.currentPhotoCaptureDate = new Date(millis);
                    currentTraveler.photoCaptureDate = new Date(millis);
                    currentTraveler.photoPathUri = data.getStringExtra("CURRENT_PHOTO_URI");
                    loadPhoto();
                }
                break;
            }
            case Constants.REQ_CODE_COA: {
                if(resultCode == Activity.RESULT_OK && data != null) {
                    // With currentCOA no longer NONE, the rerun of saveDocument skips the COA
                    // check and continues to the PIN check.
                    currentCOA = (ClassOfAdmission) data.getSerializableExtra("CURRENT_COA");
                    saveDocument();
                }
                break;
            }
            case Constants.REQ_CODE_PIN_SETUP: {
                // After login reports OK, the save is retried from the start. The PIN setting is
                // read again at that point.
                if(resultCode == Activity.RESULT_OK) {
                    saveDocument();
                }
                break;
            }
            case Constants.REQ_CODE_MRZ_CAPTURE: {
                // data is null when the scanner returns without a result; handleMRZResult ignores
                // null.
                handleMRZResult(data);
                break;
            }
       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_document_form, container, false);
        // Runs before anything else so the reader has as long as possible to finish its
        // asynchronous start. It returns at once if the reader is already ready.
        initializeDocReader();

        // Throws ClassCastException if the fragment is hosted by any other activity.
        parentActivity = (PersonFormActivity) requireActivity();
        ActionBar actionBar = parentActivity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        currentTraveler = parentActivity.currentTraveler;
        // The option arrays must be filled before setupLayout wires the dialogs and validators
        // that read them.
        countries[0] = getString(R.string.united_states);
        countries[1] = getString(R.string.canada);
        sexes[0] = getString(R.string.female);
        sexes[1] = getString(R.string.male);
        sexes[2] = getString(R.string.other);

        // setupLayout assigns travelerAvatar, so it must run before loadPhoto.
        setupLayout(fragmentView);
        loadPhoto();

        if (parentActivity.formMode != TravelerFormMode.CREATE) {
            ((TextView) fragmentView.findViewById(R.id.textViewTitle)).setText(R.string.edit_passport);
            fragmentView.findViewById(R.id.add_photo).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.add_photo).setOnClickListener(view -> handleEditPhotoClicked());

            // isLoaded stays false while loadTravelerData fills the fields. This keeps the
            // watchers from validating and from marking the form changed. checkInput then shows
            // any errors in the loaded data.
            parentActivity.isLoaded = false;
            loadTravelerData();
            checkInput();
        } else {
            // In create mode every edit is validated as it happens and marks the form as changed.
            parentActivity.isLoaded = true;
            fragmentView.findViewById(R.id.add_photo).setVisibility(View.GONE);
        }

        // Runs after loadTravelerData. That method only fills blank fields, and handleMRZResult
        // then overwrites all eight fields with scanned values.
        if(mrzData != null) { handleMRZResult(mrzData); };

        return fragmentView;
    }

    /**
     * Binds the fields and their error layouts, and attaches list dialogs, watchers, date masks
     * and buttons. It also decides whether the retain checkbox is visible.
     */
    private void setupLayout(View v) {
        travelerAvatar = fragmentView.findViewById(R.id.traveler_avatar);
        travelerAvatar.setOnClickListener(view -> handleEditPhotoClicked());

        editTextPassportNumber = v.findViewById(R.id.edit_text_passport_number);
        editTextSurname = v.findViewById(R.id.edit_text_surname);
        editTextGivenName = v.findViewById(R.id.edit_text_given_name);
        editTextBirthDate = v.findViewById(R.id.edit_text_birth_date);

        editTextSex = v.findViewById(R.id.edit_text_sex);
        // The three pick-list fields open their dialog on a click and also on gaining focus. The
        // click covers a tap on a field that already has focus, where no focus change fires.
        editTextSex.setOnClickListener(view -> {
            currentFieldId = R.id.edit_text_sex;
            showListDialog(sexes, getString(R.string.select_sex));
        });
        editTextSex.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                currentFieldId = R.id.edit_text_sex;
                showListDialog(sexes, getString(R.string.select_sex));
            }
        });

        editTextNationality = v.findViewById(R.id.edit_text_nationality);
        editTextNationality.setOnClickListener(view -> {
            currentFieldId = R.id.edit_text_nationality;
            showListDialog(countries, getString(R.string.country_of_citizenship));
        });
        editTextNationality.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                currentFieldId = R.id.edit_text_nationality;
                showListDialog(countries, getString(R.string.country_of_citizenship));
            }
        });

        editTextExpiryDate = v.findViewById(R.id.edit_text_expiry_date);
        editTextExpiryDate.setOnFocusChangeListener(((view, hasFocus) -> {}));

        editTextIssueCountry = v.findViewById(R.id.edit_text_issue_country);
        editTextIssueCountry.setOnClickListener(view -> {
            currentFieldId = R.id.edit_text_issue_country;
            showListDialog(countries, getString(R.string.select_issuing_authority));
        });
        editTextIssueCountry.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                currentFieldId = R.id.edit_text_issue_country;
                showListDialog(countries, getString(R.string.select_issuing_authority));
            }
        });

        textPassportLayout = v.findViewById(R.id.text_input_passport_number);
        textSurnameLayout = v.findViewById(R.id.text_input_surname);
        textGivenLayout = v.findViewById(R.id.text_input_given_name);
        textBirthDateLayout = v.findViewById(R.id.text_input_birth_date);
        textSexLayout = v.findViewById(R.id.text_input_sex);
        textNationalityLayout = v.findViewById(R.id.text_input_nationality);
        textExpiryLayout = v.findViewById(R.id.text_input_expiry_date);
        textIssueCountryLayout = v.findViewById(R.id.text_input_issue_country);

        // Each watcher compares its own field with the bound fields to pick the matching check, so
        // these must run after all eight fields are assigned.
        addTextWatcher(editTextPassportNumber);
        addTextWatcher(editTextSurname);
        addTextWatcher(editTextGivenName);
        addTextWatcher(editTextBirthDate);
        addTextWatcher(editTextSex);
        addTextWatcher(editTextNationality);
        addTextWatcher(editTextExpiryDate);
        addTextWatcher(editTextIssueCountry);

        setTextFieldMasks();

        scanButton = v.findViewById(R.id.document_scan_button);
        scanButton.setOnClickListener(view -> {
            // When initialization failed, an error prompt appears instead of the scanner.
            if(didScannerInitialize) {
                startActivityForResult(new Intent(requireContext(), MRZScanActivity.class), Constants.REQ_CODE_MRZ_CAPTURE);
            } else {
                showScannerDownPrompt();
            }
        });

        Button saveButton = v.findViewById(R.id.document_save_button);
        saveButton.setOnClickListener(view -> {
            saveDocument();
        });

        retainTraveler = v.findViewById(R.id.retain_traveler_checkbox);
        // The retain option is shown only when creating a traveler from the submission flow. When
        // it is hidden, the checkbox's state is still read at save time.
        if(parentActivity.fromSubmissionFlow && parentActivity.formMode == TravelerFormMode.CREATE) {
            fragmentView.findViewById(R.id.retain_layout).setVisibility(View.VISIBLE);
        } else {
            fragmentView.findViewById(R.id.retain_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Without the permissions, this only requests them through the parent and does not open the
     * camera; the user must tap again after granting them.
     */
    private void handleEditPhotoClicked() {
        if(!UtilityFunctions.hasPermissions(parentActivity)){
            parentActivity.requestPermissions(Constants.PERMISSIONS_REQUIRED, Constants.PERMISSIONS_REQUEST_CODE);
        } else {
            Intent cameraIntent = new Intent(requireContext(), PhotoCaptureActivity.class);
            cameraIntent.putExtra("PHOTO_CAPTURE_MODE", TravelerFormMode.EDIT);
            startActivityForResult(cameraIntent, Constants.REQ_CODE_EDIT_PHOTO);
        }
    }

    private void loadPhoto() {
        travelerAvatar.setTraveler(currentTraveler);
    }

    /**
     * Each call creates a new dialog in the child fragment manager and hides the keyboard.
     * onListSelected writes the picked value into the field recorded in currentFieldId and
     * dismisses this dialog.
     */
    private void showListDialog(String[] list, String title) {
        dialogFragment = new RadioGroupDialogFragment(list, title);
        dialogFragment.show(getChildFragmentManager(), null);
        UtilityFunctions.hideKeyboard(this);
    }

    /**
     * Moves focus through the form in order: sex, then nationality, then expiry. For example,
     * picking a sex while nationality is empty focuses nationality, whose focus listener opens the
     * country dialog next.
     */
    public void onListSelected(String type) {
        if(currentFieldId == R.id.edit_text_sex) {
            editTextSex.setText(Editable.Factory.getInstance().newEditable(type));
            dialogFragment.dismiss();
            if(!UtilityFunctions.isNullOrBlank(editTextSex) && UtilityFunctions.isNullOrBlank(editTextNationality)) {
                editTextNationality.requestFocus();
            } else {
                clearFocus();
            }
        } else if(currentFieldId == R.id.edit_text_nationality) {
            editTextNationality.setText(Editable.Factory.getInstance().newEditable(type));
            dialogFragment.dismiss();
            if(!UtilityFunctions.isNullOrBlank(editTextNationality) && UtilityFunctions.isNullOrBlank(editTextExpiryDate)) {
                // Expiry is a typed field, so the soft keyboard is forced open once focus lands
                // there.
                editTextExpiryDate.requestFocus();
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                clearFocus();
            }
        } else if(currentFieldId == R.id.edit_text_issue_country) {
            editTextIssueCountry.setText(Editable.Factory.getInstance().newEditable(type));
            dialogFragment.dismiss();
            // Issuing country ends the pick-list chain, so focus is cleared rather than moved.
            clearFocus();
        }
    }

    /**
     * Reads the scan extras by key and converts the sex and country codes into the localized
     * labels the pick lists use. If the document type is not supported, it shows an alert and
     * returns before touching any field.
     */
    public void handleMRZResult(Intent data) {
        if(data != null) {
            String returnedDocumentNumber = data.getStringExtra("passport");
            String returnedSurName = data.getStringExtra("surname");
            String returnedGivenName = data.getStringExtra("given");
            String returnedBirthDate = data.getStringExtra("birth");
            // A missing sex code becomes "" and will trigger the scan-error alert. A code other
            // than F or M becomes the "other" label.
            String returnedSex = getSexDescription(data.getStringExtra("sex"));
            String returnedExpiryDate = data.getStringExtra("expire");
            // Any code other than USA or CAN becomes "", so a scan of another country's document
            // raises the scan-error alert.
            String returnedNationality = getCountryDescription(data.getStringExtra("nationality"));
            String returnedIssueCountry = getCountryDescription(data.getStringExtra("issuing"));
            travelerMrz = data.getStringExtra("mrz");

            // The first MRZ character gives the document type, and it is checked against
            // Constants.SUPPORTED_MRZ_DOC_TYPES.
            Character docType = travelerMrz.charAt(0);
            if (!Constants.SUPPORTED_MRZ_DOC_TYPES.contains(docType)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
                builder.setTitle("Invalid Document Type")
                       .setMessage("Only U.S. and Canadian passports are accepted. Please ensure you are scanning the correct document.")
                       .setCancelable(false)
                       .setPositiveButton("OK", (dialog, which) -> dialog.cancel());
                AlertDialog error = builder.create();
                error.show();
                return;
            }

            // The error is worked out before the fields are filled. Fields are still filled when
            // it is true, so the user can correct only the blank pick-list values.
            boolean hasScanError = returnedSex.isEmpty() || returnedNationality.isEmpty() || returnedIssueCountry.isEmpty();
            editTextPassportNumber.setText(returnedDocumentNumber);
            editTextSurname.setText(returnedSurName);
            editTextGivenName.setText(returnedGivenName);
            editTextBirthDate.setText(returnedBirthDate);
            editTextSex.setText(returnedSex);
            editTextExpiryDate.setText(returnedExpiryDate);
            editTextNationality.setText(returnedNationality);
            editTextIssueCountry.setText(returnedIssueCountry);

            // The snapshot is taken after the fields are set, so any later edit makes
            // hasTravelerInfoChanged report a change.
            loadedTravelerInfo = convertFieldsToTravelerInfo();

            scanButton.setText(R.string.rescan_passport);

            if (hasScanError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
                builder.setTitle(R.string.doc_scan_error)
                       .setMessage(R.string.doc_scan_error_message)
                       .setCancelable(false)
                       .setPositiveButton("OK", (dialog, which) -> dialog.cancel());
                AlertDialog error = builder.create();
                error.show();
            }
        }
    }

    /**
     * Fills only the fields that are still blank, so values already present, such as scanned ones,
     * are kept. Codes are turned into labels, and dates are formatted with inputDateFormat.
     */
    private void loadTravelerData() {
        // loadedTravelerInfo is set only by handleMRZResult. When its MRZ does not start with 'P',
        // an alert is shown and the method returns before filling any field.
        if(loadedTravelerInfo != null && loadedTravelerInfo.mrz != null && loadedTravelerInfo.mrz.charAt(0) != 'P') {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
            builder.setTitle("Invalid Document Type")
                   .setMessage("Only U.S. and Canadian passports are accepted. Please ensure you are scanning the correct document.")
                   .setCancelable(false)
                   .setPositiveButton("OK", (dialog, which) -> dialog.cancel());
            AlertDialog error = builder.create();
            error.show();
            return;
        }

        if(UtilityFunctions.isNullOrBlank(editTextPassportNumber)) {
            editTextPassportNumber.setText(currentTraveler.documentNumber);
            editTextPassportNumber.setError(null);
        }
        if(UtilityFunctions.isNullOrBlank(editTextSurname)) {
            editTextSurname.setText(currentTraveler.surName);
            editTextSurname.setError(null);
        }
        if(UtilityFunctions.isNullOrBlank(editTextGivenName)) {
            editTextGivenName.setText(currentTraveler.givenName);
            editTextGivenName.setError(null);
        }
        if(UtilityFunctions.isNullOrBlank(editTextBirthDate)) {
            editTextBirthDate.setText(UtilityFunctions.convertDateToDateString(currentTraveler.dateOfBirth, UtilityFunctions.inputDateFormat));
            editTextBirthDate.setError(null);
        }
        if(UtilityFunctions.isNullOrBlank(editTextSex)) {
            // The stored sex is a key-value pair whose key is the code; getSexDescription turns it
            // into a label.
            editTextSex.setText(getSexDescription(currentTraveler.sex.keyValuePair.key));
            editTextSex.setError(null);
        }
        if(UtilityFunctions.isNullOrBlank(editTextNationality)) {
            editTextNationality.setText(getCountryDescription(currentTraveler.citizenshipCountry.key));
            editTextNationality.setError(null);
        }
        if(UtilityFunctions.isNullOrBlank(editTextExpiryDate)) {
            editTextExpiryDate.setText(UtilityFunctions.convertDateToDateString(currentTraveler.expirationDate, UtilityFunctions.inputDateFormat));
            editTextExpiryDate.setError(null);
        }
        if(UtilityFunctions.isNullOrBlank(editTextIssueCountry)) {
            editTextIssueCountry.setText(getCountryDescription(currentTraveler.issuingAuthorityCountry.key));
            editTextIssueCountry.setError(null);
        }
        // The code is copied only when present, so coaCode otherwise stays null.
        if(currentTraveler.classOfAdmission != null && currentTraveler.classOfAdmission.code != null) {
            coaCode = currentTraveler.classOfAdmission.code;
        }

        shouldRetainTraveler = currentTraveler.shouldRetain;
        retainTraveler.setChecked(shouldRetainTraveler);
        // This is seeded from the traveler so that a save without a new photo keeps the original
        // capture date.
        parentActivity.currentPhotoCaptureDate = currentTraveler.photoCaptureDate;

        // Set only after all setText calls, so from this point the watchers validate edits and
        // mark the form changed.
        parentActivity.isLoaded = true;
    }

    /**
     * Steps run in order: field checks, duplicate check, invalid-data alert, building the
     * TravelerInfo, the COA detour, the PIN detour, the repository write, and finishing with a
     * result. The duplicate alert takes priority, so it appears even when other fields are also
     * invalid.
     */
    private void saveDocument() {
        // Focus is cleared first because the date checks accept a partial date while their field
        // has focus. Without focus, a 7-character date is parsed and rejected.
        clearFocus();
        boolean allValid = checkInput();

        if(!checkDuplicateDocument()) {
            new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle(getString(R.string.duplicate_document))
                    .setMessage(getString(R.string.duplicate_document_message))
                    .setPositiveButton(getString(R.string.got_it), (dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }

        if(!allValid) {
            new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle(getString(R.string.invalid_information))
                    .setMessage(getString(R.string.invalid_info_message))
                    .setPositiveButton(getString(R.string.got_it), (dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }

        TravelerInfo travelerInfo = convertFieldsToTravelerInfo();
        // With no scan snapshot, hasTravelerInfoChanged returns true, so a traveler typed by hand
        // is always saved without MRZ text.
        if(hasTravelerInfoChanged()) { travelerInfo.mrz = null; }

        // Only for a non-US citizen, which includes Canada, and only while no COA has been chosen
        // and the parent asks for the check. The COA screen's result reruns this method.
        if(currentCOA == ClassOfAdmission.NONE && parentActivity.shouldCheckForCOA) {
            if(!travelerInfo.citizenshipCode.equals("USA")) {
                Intent coaUpdateIntent = new Intent(getContext(), COAActivity.class);
                coaUpdateIntent.putExtra("TRAVELER_FORM_CHECK_COA", true);
                startActivityForResult(coaUpdateIntent, Constants.REQ_CODE_COA);
                return;
            }
        }

        Application application = requireActivity().getApplication();
        TravelerViewModelFactory factory = InjectorUtils.provideTravelerViewModelFactory(application);
        // All three view models are scoped to this fragment through ViewModelProvider(this, ...)
        // and built from the injector's factories.
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, factory).get(TravelerViewModel.class);

        SettingViewModelFactory settingViewModelFactory = InjectorUtils.provideSettingViewModelFactory(application);
        SettingViewModel settingViewModel = new ViewModelProvider(this, settingViewModelFactory).get(SettingViewModel.class);

        TripViewModelFactory tripViewModelFactory = InjectorUtils.provideTripViewModelFactory(application);
        TripViewModel tripViewModel = new ViewModelProvider(this, tripViewModelFactory).get(TripViewModel.class);

        try {
            //Require login if no PIN is set
            SettingInfo pinSetting = settingViewModel.getSetting("PIN");
            // A null setting and a blank value both count as no PIN. The login result, under
            // REQ_CODE_PIN_SETUP, reruns saveDocument.
            if (pinSetting == null || UtilityFunctions.isNullOrBlank(pinSetting.settingValue)) {
                Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                loginIntent.putExtra("previous", "savDoc");
                startActivityForResult(loginIntent, Constants.REQ_CODE_PIN_SETUP);
                return;
            }

            // The same call is used in every mode. In create mode the TravelerInfo carries a
            // freshly generated id; otherwise it carries the current traveler's id.
            travelerViewModel.addTraveler(travelerInfo);
            // Clears the flag that the text watchers set on each edit, since the data is now
            // stored.
            parentActivity.isChanged = false;

            Intent resultIntent = new Intent(requireActivity(), PersonFormActivity.class);
            if(parentActivity.formMode == TravelerFormMode.REVIEW) {
                // In review mode the saved traveler is removed from the pending list, and the rest
                // of the list is sent back to the next PersonFormActivity.
                parentActivity.travelersToReview.remove(travelerInfo);
                resultIntent.putExtra("REVIEW_TRAVELER_LIST", parentActivity.travelersToReview);
            }

            resultIntent.putExtra("TRAVELER_ID", travelerInfo.travelerID);
            if(currentCOA != ClassOfAdmission.NONE) { resultIntent.putExtra("CURRENT_COA", currentCOA); }
            requireActivity().setResult(Activity.RESULT_OK, resultIntent);
            requireActivity().finish();

        } catch (Exception e) {
            Log.e("DocumentFormFragment", e.toString());
            Toast.makeText(requireContext(), "An error occurred while saving the traveler.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each field gets its own watcher that runs only that field's check, and only after the
     * parent's isLoaded is true. Every counted edit sets the parent's isChanged.
     */
    private void addTextWatcher(TextInputEditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(parentActivity.isLoaded) {
                    if (editTextPassportNumber.equals(text)) {
                        checkPassport();
                    } else if (editTextSurname.equals(text)) {
                        checkSurname();
                    } else if (editTextGivenName.equals(text)) {
                        checkGivenName();
                    } else if (editTextBirthDate.equals(text)) {
                        checkBirthDate();
                    } else if (editTextSex.equals(text)) {
                        checkSexInput();
                    } else if (editTextNationality.equals(text)) {
                        checkNationality();
                    } else if (editTextExpiryDate.equals(text)) {
                        checkExpiry();
                    } else if (editTextIssueCountry.equals(text)) {
                        checkIssuingCountry();
                    }
                    parentActivity.isChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    private boolean checkInput() {
        // Stops at the first failing field
        boolean isValidInput = checkPassport() && checkSurname() && checkGivenName() && checkBirthDate();
        isValidInput = isValidInput && checkSexInput() && checkNationality() && checkExpiry() && checkIssuingCountry();

        // checkCountriesMatch is evaluated first, so it runs even after an earlier check failed
        // and keeps its mismatch error current.
        isValidInput = checkCountriesMatch() && isValidInput;
        return isValidInput;
    }

    /**
     * Returns true when no other traveler in the parent's travelerList has the same trimmed
     * document number, compared with String.equals. An entry with the current traveler's own id is
     * skipped, so re-saving an existing traveler is not a duplicate.
     */
    private boolean checkDuplicateDocument() {
        boolean duplicateExists = false;
        Editable docNumber = editTextPassportNumber.getText();
        String docNumberString = docNumber != null ? docNumber.toString().trim() : "";

        for(TravelerInfo ti : parentActivity.travelerList) {
            if(ti.documentNumber != null && ti.documentNumber.equals(docNumberString)) {
                if(ti.travelerID.equals(currentTraveler.travelerId)) {
                    continue;
                } else {
                    duplicateExists = true;
                    break;
                }
            }
        }

        return !duplicateExists;
    }

    /**
     * The passport, surname and given-name checks only require non-blank text, with no list of
     * allowed values.
     */
    private boolean checkPassport() {
        return checkRequiredField(editTextPassportNumber, textPassportLayout, null);
    }

    private boolean checkSurname() {
        return checkRequiredField(editTextSurname, textSurnameLayout, null);
    }

    private boolean checkGivenName() {
        return checkRequiredField(editTextGivenName, textGivenLayout, null);
    }

    /**
     * A required date that must lie between 125 years ago and today. For example, tomorrow fails
     * with date_must_be_in_past, 126 years back fails with invalid_date, and today passes because
     * after() is strict.
     */
    private boolean checkBirthDate() {
        boolean checkDateString = checkRequiredField(editTextBirthDate, textBirthDateLayout, null);
        if(checkDateString == false) { return false; }

        String dateString = getInputString(editTextBirthDate);

        // Text shorter or longer than 10 characters in a focused field counts as still being typed
        // and passes with no error. The full check happens once focus leaves.
        if (dateString.length() != 10 && editTextBirthDate.hasFocus()) {
            textBirthDateLayout.setError(null);
            return true;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -125);
        Date minimumDate = calendar.getTime();
        Date maximumDate = UtilityFunctions.getCurrentDateWithoutTime();
        // Text that inputDateFormat cannot parse gives null, which is reported as invalid_date.
        Date parsedDate = UtilityFunctions.convertDateStringToDate(dateString, UtilityFunctions.inputDateFormat);

        if(parsedDate != null) {
            if(parsedDate.after(maximumDate)) {
                textBirthDateLayout.setError(getString(R.string.date_must_be_in_past));
                return false;
            } else if (parsedDate.before(minimumDate)) {
                textBirthDateLayout.setError(getString(R.string.invalid_date));
                return false;
            } else {
                textBirthDateLayout.setError(null);
                return true;
            }
        } else {
            textBirthDateLayout.setError(getString(R.string.invalid_date));
            return false;
        }
    }

    private boolean checkSexInput() {
        return checkRequiredField(editTextSex, textSexLayout, sexes);
    }

    private boolean checkNationality() {
        // Also runs the country match, so changing either country field re-evaluates the pair.
        return checkRequiredField(editTextNationality, textNationalityLayout, countries) && checkCountriesMatch();
    }

    /**
     * The expiry must lie between today and ten years from now. Yesterday fails with
     * document_expired, a date eleven years ahead fails with document_expired_10_years, and today
     * passes.
     */
    private boolean checkExpiry() {
        boolean checkDateString = checkRequiredField(editTextExpiryDate, textExpiryLayout, null);
        if (!checkDateString) { return false; }

        String dateString = getInputString(editTextExpiryDate);

        if (dateString.length() != 10 && editTextExpiryDate.hasFocus()) {
            textExpiryLayout.setError(null);
            return true;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 10);
        Date minimumDate = UtilityFunctions.getCurrentDateWithoutTime();
        Date maximumDate = calendar.getTime();
        Date parsedDate = UtilityFunctions.convertDateStringToDate(dateString, UtilityFunctions.inputDateFormat);

        if (parsedDate != null) {
            if (parsedDate.before(minimumDate)) {
                textExpiryLayout.setError(getString(R.string.document_expired));
                return false;
            } else if (parsedDate.after(maximumDate)) {
                textExpiryLayout.setError(getString(R.string.document_expired_10_years));
                return false;
            } else {
                textExpiryLayout.setError(null);
                return true;
            }
        } else {
            textExpiryLayout.setError(getString(R.string.invalid_date));
            return false;
        }
    }

    private boolean checkIssuingCountry() {
        return checkRequiredField(editTextIssueCountry, textIssueCountryLayout, countries) && checkCountriesMatch();
    }

    /*
    ==========================
        SHARED FUNCTIONS
    ==========================
    */

    private boolean checkRequiredField(TextInputEditText editText, TextInputLayout textLayout, String[] validOptions) {
        // Trims the text, then checks emptiness before list membership. Membership is an exact,
        // case-sensitive match, so text differing from an option only in case fails with
        // valid_option_from_list. On success, the errors on both the field and its layout are
        // cleared.
        Editable displayEditable = editText.getText();
        String displayText = displayEditable != null ? displayEditable.toString().trim() : "";
        boolean validOption = false;
        if (validOptions != null) {
            for (String option : validOptions) {
                if (option.equals(displayText)) {
                    validOption = true;
                    break;
                }
            }
        }

        if (displayText.isEmpty()) {
            textLayout.setError(getString(R.string.field_required));
            return false;
        } else if (validOptions != null && !validOption){
            textLayout.setError(getString(R.string.valid_option_from_list));
            return false;
        } else {
            editText.setError(null);
            textLayout.setError(null);
            return true;
        }
    }

    /**
     * Returns false only when both countries are filled and differ, and then marks both layouts. A
     * blank side is left to the required-field checks.
     */
    private boolean checkCountriesMatch() {
        String errorMessage = getString(R.string.countries_must_match);

        if(!UtilityFunctions.isNullOrBlank(editTextNationality) && !UtilityFunctions.isNullOrBlank(editTextIssueCountry)) {
            if(!compareInputs(editTextNationality, editTextIssueCountry)) {
                textNationalityLayout.setError(errorMessage);
                textIssueCountryLayout.setError(errorMessage);
                return false;
            }
        }

        if(textNationalityLayout.getError() == errorMessage || textIssueCountryLayout.getError() == errorMessage) {
            textNationalityLayout.setError(null);
            textIssueCountryLayout.setError(null);
        }

        return true;
    }

    /**
     * With no scan snapshot, this reports a change. Otherwise only fields that were non-null in
     * the snapshot are compared. For example, if the scanned birth date failed to parse and was
     * stored as null, later edits to the birth date do not count as a change.
     */
    private boolean hasTravelerInfoChanged() {
        TravelerInfo currentTravelerInfo = convertFieldsToTravelerInfo();

        if(loadedTravelerInfo == null) { return true; }

        return ((loadedTravelerInfo.documentNumber != null && !loadedTravelerInfo.documentNumber.equals(currentTravelerInfo.documentNumber))
                || (loadedTravelerInfo.surName != null && !loadedTravelerInfo.surName.equals(currentTravelerInfo.surName))
                || (loadedTravelerInfo.givenName != null && !loadedTravelerInfo.givenName.equals(currentTravelerInfo.givenName))
                || (loadedTravelerInfo.dateOfBirth != null && !loadedTravelerInfo.dateOfBirth.equals(currentTravelerInfo.dateOfBirth))
                || (loadedTravelerInfo.sex != null && !loadedTravelerInfo.sex.equals(currentTravelerInfo.sex))
                || (loadedTravelerInfo.citizenshipCode != null && !loadedTravelerInfo.citizenshipCode.equals(currentTravelerInfo.citizenshipCode))
                || (loadedTravelerInfo.expiryDate != null && !loadedTravelerInfo.expiryDate.equals(currentTravelerInfo.expiryDate))
                || (loadedTravelerInfo.issueCountryCode != null && !loadedTravelerInfo.issueCountryCode.equals(currentTravelerInfo.issueCountryCode)));
    }

    /**
     * Builds a TravelerInfo from the current field text. The passport number is upper-cased, sex
     * and country labels become codes ("" for an unknown country, U for other), and the dates are
     * parsed and may be null. The document type is always "P", the photo uses the parent's URI at
     * 100 by 100, and the timestamp is now.
     */
    private TravelerInfo convertFieldsToTravelerInfo() {
        String passportNumber = getInputString(editTextPassportNumber).toUpperCase(Locale.US);
        String surname = getInputString(editTextSurname);
        String givenName = getInputString(editTextGivenName);
        String birthDateString = getInputString(editTextBirthDate);
        String sexType = getSexCode(getInputString(editTextSex));
        String nationality = getCountryCode(getInputString(editTextNationality));
        String expiryStr = getInputString(editTextExpiryDate);
        String issueCountry = getCountryCode(getInputString(editTextIssueCountry));

        String oldPhotoUri = currentTraveler.photoPathUri;
        String newPhotoUri = parentActivity.currentPhotoUriString;
        PhotoInfo itemPhotoInfo = new PhotoInfo(newPhotoUri, 100, 100);

        // Each create-mode call draws a new random id, 32 hex characters once the four hyphens are
        // removed. Only the id built inside saveDocument is stored.
        String travelerID = parentActivity.formMode == TravelerFormMode.CREATE ? UUID.randomUUID().toString().replace("-", "") : currentTraveler.travelerId;

        Calendar minimumExpiry = Calendar.getInstance();
        minimumExpiry.add(Calendar.YEAR, -1);

        Date expiryDate = UtilityFunctions.convertDateStringToDate(expiryStr, UtilityFunctions.inputDateFormat);
        Date dateOfBirth = UtilityFunctions.convertDateStringToDate(birthDateString, UtilityFunctions.inputDateFormat);

        // A missing or unparseable expiry counts as not expired. Otherwise the document is expired
        // when its expiry is before today.
        boolean isExpired = expiryDate != null ? expiryDate.before(UtilityFunctions.getCurrentDateWithoutTime()) : false;

        boolean shouldRetainTraveler = retainTraveler.isChecked();

        TravelerInfo newTravelerInfo = new TravelerInfo(travelerID, passportNumber, "P", givenName, surname, issueCountry,
                                                        nationality, dateOfBirth, sexType, expiryDate, travelerMrz,
                                                        itemPhotoInfo, coaCode, null, null, new Date(),
                                                        parentActivity.currentPhotoCaptureDate, isExpired, shouldRetainTraveler);

        return newTravelerInfo;
    }

    /**
     * Returns at once if the reader is already ready. Otherwise it reads the license from a raw
     * resource into a byte array and starts the reader asynchronously. Non-production builds can
     * switch to an alternate license resource through a shared-preference flag.
     */
    private void initializeDocReader() {
        if(DocumentReader.Instance().isReady()) {
            return;
        }

        try {
            InputStream licIn;
            // The preference is read only when the non-production flag is on; in production builds
            // the override is always false.
            boolean overrideLicense = Constants.FEATURE_FLAG_NON_PROD ?
                    getActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE)
                    .getBoolean("OVERRIDE_REGULA_LICENSE", false) : false;

            licIn = getResources().openRawResource(R.raw.regula);

            if(Constants.FEATURE_FLAG_NON_PROD && overrideLicense) {
                licIn = getResources().openRawResource(R.raw.expired_regula);
            }

            ByteArrayOutputStream byteStream  = new ByteArrayOutputStream();

            // Copies one byte at a time until read() returns -1 at the end of the stream.
            int i = licIn.read();
            while (i != -1) {
                byteStream.write(i);
                i = licIn.read();
            }
            byte[] license = byteStream.toByteArray();

            DocumentReader.Instance().initializeReader(requireActivity().getApplicationContext(), new DocReaderConfig(license),
                    new IDocumentReaderInitCompletion() {
                        @Override
                        public void onInitCompleted(boolean success, DocumentReaderException e) {
                            // The callback may arrive after the user can already tap scan. Until
                            // then the flag keeps its initial true.
                            didScannerInitialize = success;

                            if(success) {
                                Log.d("DocumentFormFragment", "MRZ initialization successful.");
                            } else {
                                Log.e("DocumentFormFragment", "MRZ initialization was not successful. \nERROR: "
                                        + e.getLocalizedMessage());
                            }
                        }
                    });
        } catch (Exception ex) {
            // A failure to read the license also disables scanning, so the button shows the error
            // prompt instead.
            didScannerInitialize = false;
            Log.e("DocumentFormFragment", "Error reading MRZ license file. \nError: " + ex.getLocalizedMessage());
        }

    }

    /*
    ========================
        HELPER FUNCTIONS
    ========================
    */

    private boolean compareInputs(TextInputEditText editText1, TextInputEditText editText2) {
        // Returns false when either text is null. Otherwise it compares the untrimmed strings
        // exactly.
        Editable text1 = editText1.getText();
        Editable text2 = editText2.getText();

        if (text1 == null) return false;
        if (text2 == null) return false;

        String input1 = text1.toString();
        String input2 = text2.toString();

        return input1.equals(input2);
    }

    /**
     * Maps the United States label to USA and the Canada label to CAN, ignoring case. Anything
     * else, including blank text, becomes "".
     */
    private String getCountryCode(String displayValue) {
        String countryCode = "";
        displayValue = displayValue.toUpperCase(Locale.US);

        if(displayValue.equals(getString(R.string.united_states).toUpperCase())) {
            countryCode = "USA";
        } else if (displayValue.equals(getString(R.string.canada).toUpperCase())) {
            countryCode = "CAN";
        }

        return countryCode;
    }

    /**
     * The reverse of getCountryCode, ignoring case: "usa" gives the United States label, while
     * null or any other code gives "".
     */
    private String getCountryDescription(String countryCode) {
        if(countryCode == null) { return ""; }
        String countryDescription = "";
        countryCode = countryCode.toUpperCase(Locale.US);

        if(countryCode.equals("USA")) {
            countryDescription = getString(R.string.united_states);
        } else if (countryCode.equals("CAN")) {
            countryDescription = getString(R.string.canada);
        }

        return countryDescription;
    }

    /**
     * Defaults to U, so the "other" label and any unmatched text both become U.
     */
    private String getSexCode(String displayValue) {
        String sexCode = "U";
        displayValue = displayValue.toUpperCase(Locale.US);

        if(displayValue.equals(getString(R.string.female).toUpperCase())) {
            sexCode = "F";
        } else if (displayValue.equals(getString(R.string.male).toUpperCase())) {
            sexCode = "M";
        }

        return sexCode;
    }

    /**
     * Null gives "", which handleMRZResult treats as a scan error. Any non-null code other than F
     * or M, such as X, gives the "other" label.
     */
    private String getSexDescription(String sexCode) {
        if(sexCode == null) { return ""; }
        String sexDescription = getString(R.string.other);
        sexCode = sexCode.toUpperCase(Locale.US);

        if(sexCode.equals("F")) {
            sexDescription = getString(R.string.female);
        } else if (sexCode.equals("M")) {
            sexDescription = getString(R.string.male);
        }

        return sexDescription;
    }

    /**
     * Null text becomes "", so callers can trim, compare and parse without null checks.
     */
    private String getInputString(TextInputEditText editText) {
        Editable editable = editText.getText();

        if (editable != null) {
            return editable.toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Each date field gets its own DateMask watcher, alongside the validation watcher added
     * earlier.
     */
    private void setTextFieldMasks() {
        editTextBirthDate.addTextChangedListener(new DateMask());
        editTextExpiryDate.addTextChangedListener(new DateMask());
    }

    /**
     * Moving focus to the activity's parent layout leaves no field focused. This makes the date
     * checks validate fully and stops the pick-list focus listeners from reopening dialogs. The
     * keyboard is hidden too.
     */
    private void clearFocus() {
        ConstraintLayout parentLayout = requireActivity().findViewById(R.id.parent_layout);
        parentLayout.requestFocus();
        UtilityFunctions.hideKeyboard(this);
    }

    /**
     * Stores a scan result to be applied by onCreateView once the fields exist.
     */
    public void setMrzData(Intent data) {
        mrzData = data;
    }

    /**
     * Shown when the scan button is tapped after the document reader failed to initialize.
     */
    private void showScannerDownPrompt() {
        AlertDialog.Builder mrzErrorBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        mrzErrorBuilder.setMessage(R.string.mrz_error_description);
        mrzErrorBuilder.setTitle(R.string.mrz_error_title);

        mrzErrorBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> { dialogInterface.cancel(); });

        AlertDialog alert = mrzErrorBuilder.create();
        alert.show();
    }

}
