/*
 * Collects a traveler's surname and given name plus an optional photo, checks them, and saves them
 * as a TravelerInfo through TravelerViewModel. It keeps most of its state on the hosting
 * PersonFormActivity. There, formMode decides whether the form is prefilled from currentTraveler
 * and whether the photo button shows, isLoaded gates validation in the text watchers, and
 * isChanged records edits. The photo URI and capture date returned by PhotoCaptureActivity are
 * also stored there. Saving validates the fields and then needs a stored PIN setting; without one
 * it opens LoginActivity and retries on an OK result, otherwise it writes the traveler and
 * finishes the activity with its ID.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PhotoInfo;
import gov.evvetia.pspd.mpc.data.SettingInfo;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.receipt.PhotoCaptureActivity;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class LPRFragment extends Fragment {

    public PersonFormActivity parentActivity;
    /**
     * Holds the same object as parentActivity.currentTraveler, so the photo fields set after a
     * capture change the activity's traveler too.
     */
    public Traveler currentTraveler;
    private View fragmentView;

    private TravelerInfo loadedTravelerInfo = null;
    private TravelerAvatar travelerAvatar;

    private TextInputEditText editTextSurname;
    private TextInputEditText editTextGivenName;

    // Layout containers for showing error message when validation fails
    private TextInputLayout textSurnameLayout;
    private TextInputLayout textGivenLayout;

    private CheckBox retainTraveler;

    private int currentFieldId = -1;
    /**
     * Stays null unless the loaded traveler has a class of admission code; the value is passed
     * through unchanged into the saved TravelerInfo.
     */
    private String coaCode = null;

    public LPRFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_lpr, container, false);

        // The cast ties this fragment to PersonFormActivity; hosting it in any other activity
        // throws ClassCastException here.
        parentActivity = (PersonFormActivity) requireActivity();

        // Pan the window so the focused field stays visible above the soft keyboard
        parentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        currentTraveler = parentActivity.currentTraveler;
        setupToolbar();
        setupLayout(fragmentView);

        // isLoaded is cleared before prefilling so the text watchers neither validate nor set
        // isChanged while loadTravelerData writes the stored names; loadTravelerData sets it back
        // to true at its end. The following checkInput then flags a stored name that is empty.
        if(parentActivity.formMode != TravelerFormMode.CREATE) {
            parentActivity.isLoaded = false;
            fragmentView.findViewById(R.id.add_photo).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.add_photo).setOnClickListener(view -> handleEditPhotoClicked());
            loadTravelerData();
            checkInput();
        } else {
            // A new traveler has nothing to load, so typing validates and marks the form changed
            // from the first keystroke.
            parentActivity.isLoaded = true;
            fragmentView.findViewById(R.id.add_photo).setVisibility(View.GONE);
        }

        // Runs in every mode, so the avatar reflects currentTraveler even before any photo is
        // taken.
        loadPhoto();

        return fragmentView;
    }

    // Setup toolbar
    private void setupToolbar() {
        ActionBar actionBar = parentActivity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // Setup the layout and initialize UI elements
    private void setupLayout(View v) {
        travelerAvatar = fragmentView.findViewById(R.id.traveler_avatar);
        // The avatar opens the photo flow in every mode, while the separate add_photo button is
        // shown only outside CREATE.
        travelerAvatar.setOnClickListener(view -> handleEditPhotoClicked());

        editTextSurname = v.findViewById(R.id.edit_text_surname);
        editTextGivenName = v.findViewById(R.id.edit_text_given_name);

        textSurnameLayout = v.findViewById(R.id.text_input_surname);
        textGivenLayout = v.findViewById(R.id.text_input_given_name);

        addTextWatcher(editTextSurname);
        addTextWatcher(editTextGivenName);

        Button buttonSave = v.findViewById(R.id.document_save_button);
        buttonSave.setOnClickListener(view -> saveDocument());

        retainTraveler = v.findViewById(R.id.retain_traveler_checkbox);

        // The retain choice is offered only for a new traveler created from the submission flow;
        // elsewhere the hidden checkbox keeps the value loadTravelerData gave it, or unchecked in
        // CREATE.
        if (parentActivity.fromSubmissionFlow && parentActivity.formMode == TravelerFormMode.CREATE) {
            fragmentView.findViewById(R.id.retain_layout).setVisibility(View.VISIBLE);
        }
        else {
            fragmentView.findViewById(R.id.retain_layout).setVisibility(View.GONE);
        }
    }

    // Handle the intermediate results from starting external activities
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // When result returns from PhotoCaptureActivity
            case Constants.REQ_CODE_EDIT_PHOTO: {
                // If there is a result
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Retrieve the photo Uri as string and set it in parentActivity
                    parentActivity.currentPhotoUriString = data.getStringExtra("CURRENT_PHOTO_URI");

                    // Retrieve the photo capture date as long and store it along with the document
                    long photoCaptureDate = data.getLongExtra("PHOTO_CAPTURE_DATE", -1);
                    // The capture date goes both to the activity, which is saved with the
                    // traveler, and to currentTraveler, which the avatar reads.
                    parentActivity.currentPhotoCaptureDate = new Date(photoCaptureDate);
                    currentTraveler.photoCaptureDate = new Date(photoCaptureDate);
                    currentTraveler.photoPathUri = data.getStringExtra("CURRENT_PHOTO_URI");

                    loadPhoto();
                }
                break;
            }
            case Constants.REQ_CODE_PIN_SETUP: {
                if(resultCode == Activity.RESULT_OK) {
                    // Retries the save once the PIN has been set up; if the PIN setting is still
                    // blank, saveDocument opens LoginActivity again.
                    saveDocument();
                }
                break;
            }
        }
    }

    // Handle click event on the edit photo button
    private void handleEditPhotoClicked() {
        // If we don't have permissions
        if (!UtilityFunctions.hasPermissions(parentActivity)) {
            // Request for permissions then return
            parentActivity.requestPermissions(
                    Constants.PERMISSIONS_REQUIRED,
                    10
            );
        } else {
            // Else if we have permission, start taking photos
            Intent intent = new Intent(requireContext(), PhotoCaptureActivity.class);
            // EDIT is passed whatever the form mode, including CREATE when the avatar is tapped.
            intent.putExtra("PHOTO_CAPTURE_MODE", TravelerFormMode.EDIT);

            // Start the activity with a specific request code 103
            startActivityForResult(intent, Constants.REQ_CODE_EDIT_PHOTO);
        }
    }

    // Load the photo to it's view
    private void loadPhoto() {
        travelerAvatar.setTraveler(currentTraveler);
    }

    private void loadTravelerData() {
        // A field is filled only when it is blank, which keeps text already present in the view
        // instead of overwriting it with the stored name.
        if (UtilityFunctions.isNullOrBlank(editTextSurname)) {
            editTextSurname.setText(currentTraveler.surName);
            editTextSurname.setError(null);
        }
        // Load or reinitialize given name
        if (UtilityFunctions.isNullOrBlank(editTextGivenName)) {
            editTextGivenName.setText(currentTraveler.givenName);
            editTextGivenName.setError(null);
        }

        if (currentTraveler.classOfAdmission != null && currentTraveler.classOfAdmission.code != null) {
            coaCode = currentTraveler.classOfAdmission.code;
        }

        // The stored retain flag is restored only here, in the non-CREATE path.
        retainTraveler.setChecked(currentTraveler.shouldRetain);

        // Retrieve and set the photo capture date
        parentActivity.currentPhotoCaptureDate = currentTraveler.photoCaptureDate;
        parentActivity.isLoaded = true;
    }

    private void saveDocument() {
        // Clearing focus and hiding the keyboard first means the dialog or the next screen is not
        // covered by the keyboard.
        clearFocus();
        // If we have an invalid input
        if (!checkInput()) {
            // Show dialog then return
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setTitle(getString(R.string.invalid_information))
                    .setMessage(getString(R.string.invalid_info_message))
                    .setPositiveButton(getString(R.string.got_it), (dialog, which) -> dialog.dismiss())
                    .show();

            return;
        }

        TravelerInfo updatedTraveler = convertFieldsToTravelerInfo();
        Application application = requireActivity().getApplication();

        TravelerViewModelFactory travelerViewModelFactory = InjectorUtils.provideTravelerViewModelFactory(application);
        // Both view models are scoped to this fragment, so repeated saves on the same fragment
        // reuse the same instances.
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, travelerViewModelFactory).get(TravelerViewModel.class);

        SettingViewModelFactory settingViewModelFactory = InjectorUtils.provideSettingViewModelFactory(application);
        SettingViewModel settingViewModel = new ViewModelProvider(this, settingViewModelFactory).get(SettingViewModel.class);

        try {
            SettingInfo pinSetting = settingViewModel.getSetting("PIN");
            // Any missing or blank PIN value sends the user to set one up before anything is
            // written; the result comes back through onActivityResult with REQ_CODE_PIN_SETUP.
            if (pinSetting == null || UtilityFunctions.isNullOrBlank(pinSetting.settingValue)) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("previous", "savDoc");
                startActivityForResult(intent, Constants.REQ_CODE_PIN_SETUP);
                return;
            }

            travelerViewModel.addTraveler(updatedTraveler);

            // Cleared after the write so the activity treats the form as unchanged when it
            // finishes.
            parentActivity.isChanged = false;

            Intent intent = new Intent(requireActivity(), PersonFormActivity.class);

            // In review mode, the saved traveler is dropped from the activity's review list and
            // the remaining list is sent back with the result.
            if(parentActivity.formMode == TravelerFormMode.REVIEW) {
                parentActivity.travelersToReview.remove(updatedTraveler);
                intent.putExtra("REVIEW_TRAVELER_LIST", parentActivity.travelersToReview);
            }

            intent.putExtra("TRAVELER_ID", updatedTraveler.travelerID);
            // The result intent carries the traveler ID so the caller can find the saved record.
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        }
        catch(Exception e) {
            // Any exception from reading the setting or saving is logged and shown as a toast; the
            // activity stays open with the entered data.
            Log.e("DocumentFormFragment", e.toString());
            Toast.makeText(requireContext(), "An error occurred while saving the traveler.", Toast.LENGTH_LONG).show();
        }
    }

    private TravelerInfo convertFieldsToTravelerInfo() {
        String surname = getInputString(editTextSurname);
        String givenName = getInputString(editTextGivenName);
        String photoPathUri = currentTraveler.photoPathUri;

        TravelerFormMode formMode = parentActivity.formMode;
        String currentPhotoUri = parentActivity.currentPhotoUriString;
        PhotoInfo photoResource = new PhotoInfo(currentPhotoUri, 100, 100);

        // A new traveler gets a random UUID with its dashes removed, 36 characters becoming 32 hex
        // digits; editing or reviewing keeps the existing ID so the same traveler is saved again.
        String existingTravelerId = formMode == TravelerFormMode.CREATE
                ? UUID.randomUUID().toString().replace("-", "")
                : currentTraveler.travelerId;

        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);

        // The document type comes from the host activity's enum and is stored by its constant
        // name.
        String requestName = ((PersonFormActivity) getActivity()).travelerDocumentType.name();
        boolean inRetain = retainTraveler.isChecked();

        // The constructor is positional, so the order of these arguments must match TravelerInfo
        // exactly; the new Date() records the time of this save.
        return new TravelerInfo(
                existingTravelerId,
                null,
                requestName,                // document type name
                givenName,                  // given name
                surname,                    // surname
                null,
                null,
                null,
                null,
                null,
                null,
                photoResource,              // photo info
                coaCode,                    // class of admission
                null,
                null,
                new Date(),
                parentActivity.currentPhotoCaptureDate,                  // photo capture date
                false,
                inRetain                    // retain traveler
        );
    }

    private String getInputString(TextInputEditText editText) {
        Editable text = editText.getText();
        // Trimming means input of only spaces is saved, and validated, as an empty string.
        return text != null ? text.toString().trim() : "";
    }

    /**
     * Adds a text changed listener for the field specified
     *
     * @param editText
     */
    private void addTextWatcher(TextInputEditText editText) {
        editText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Do nothing yet
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Edits made while isLoaded is false, during prefill, are neither
                        // validated nor counted as changes.
                        if(parentActivity.isLoaded) {
                            // Both watchers share this code, so the changed field is identified by
                            // comparing it with the two stored fields.
                            if (editTextSurname.equals(editText)) {
                                checkSurname();
                            } else if (editTextGivenName.equals(editText)) {
                                checkGivenName();
                            }
                            parentActivity.isChanged = true;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Do nothing yet
                    }
                }
        );
    }

    private boolean checkSurname() {
        return checkRequiredField(editTextSurname, textSurnameLayout, null);
    }

    private boolean checkGivenName() {
        return checkRequiredField(editTextGivenName, textGivenLayout, null);
    }

    /**
     * Checks if input is empty and, when a list is given, that it is one of its options
     *
     * @param editText
     * @param textLayout
     * @param searchSpace
     * @return
     */
    private boolean checkRequiredField(
            TextInputEditText editText,
            TextInputLayout textLayout,
            String[] searchSpace
    ) {
        Editable editable = editText.getText();
        // Trimming makes "  " count as empty, so it fails with the required-field error.
        String inputString = editable != null ? editable.toString().trim() : "";
        boolean inSet = false;

        // If the searchSpace is not null
        if (searchSpace != null) {
            // For each string in the searchSpace
            for (String field : searchSpace) {
                // If our inputString matches the field
                if (field.equals(inputString)) {
                    // Set inSet to true then break out of loop
                    inSet = true;
                    break;
                }
            }
        }

        // Emptiness is checked before list membership, so an empty field shows field_required even
        // when a list is given.
        if (inputString.isEmpty()) {
            textLayout.setError(getString(R.string.field_required));
            return false;
        }
        else if (searchSpace != null && !inSet) {
            textLayout.setError(getString(R.string.valid_option_from_list));
            return false;
        } else {
            // The error is cleared on both the edit text and its layout so no message from either
            // remains once the input is valid.
            editText.setError(null);
            textLayout.setError(null);
            return true;
        }
    }

    private boolean checkInput() {
        // Returns true only when both names are non-empty after trimming.
        return checkSurname() && checkGivenName();
    }

    // Clear focus from the edit text fields
    private void clearFocus() {
        // Remove focus from TextEdit by setting focus to the parent layout
        FrameLayout parentLayout = requireActivity().findViewById(R.id.parent_layout);
        // Moving focus to the activity's parent layout takes it off the text fields.
        parentLayout.requestFocus();

        // Hide keyboard
        UtilityFunctions.hideKeyboard(this);
    }

    private boolean checkDuplicateDocument() {
        String surname = getInputString(editTextSurname);
        String givenName = getInputString(editTextGivenName);

        for (TravelerInfo tempTraveler : parentActivity.travelerList) {
            if (tempTraveler.givenName != null
                    && tempTraveler.givenName.equals(givenName)
                    && tempTraveler.surName != null
                    && tempTraveler.surName.equals(surname)) {
                return false;
            }
        }

        return true;

    }
}
