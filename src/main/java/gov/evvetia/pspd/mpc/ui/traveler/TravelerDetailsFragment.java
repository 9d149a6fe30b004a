/*
 * Shows and edits one traveler's first name, last name, birth date and sex, with an avatar, and
 * hosts two child document lists: one for the traveler's documents and a collapsible read-only one
 * for invalid documents. Nearly all state is shared with the hosting PersonFormActivity: the
 * current person, form mode, document lists and flags, all read and written directly.
 * onViewCreated wires the views, then fills them from the current person when editing, viewing or
 * after a scan. saveTraveler validates the fields and requires a stored PIN, detouring through the
 * login screen and resuming via onActivityResult if none exists. It then inserts or updates the
 * person and either returns to the view screen or finishes with a result.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PhotoInfo;
import gov.evvetia.pspd.mpc.data.SettingInfo;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.DateMask;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModelFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TravelerDetailsFragment extends Fragment {

    /**
     * The edit texts hold the values, while the matching layouts below carry the validation error
     * messages set by checkRequiredField and checkBirthDate.
     */
    private TextInputEditText editTextFirstName;
    private TextInputEditText editTextLastName;
    private TextInputEditText editTextBirthDate;
    private TextInputEditText editTextSex;

    private TextInputLayout textFirstNameLayout;
    private TextInputLayout textLastNameLayout;
    private TextInputLayout textBirthDateLayout;
    private TextInputLayout textSexLayout;

    private Button saveButton;
    private Button deletePersonLayout;

    private TravelerAvatar travelerAvatar;

    /**
     * Display label of the chosen sex, not the stored code; it is compared against sexes for
     * validation and mapped to a code by getSexCode when saving.
     */
    private String selectedSex = "";
    /**
     * givenName and surname mirror the two name fields because each text watcher only sees its own
     * field, yet the avatar initials need both.
     */
    private String givenName = "";
    private String surname = "";

    /**
     * Starts as a random color picked in onViewCreated, is replaced by the stored color in
     * loadTravelerData, and is written into the PersonInfo on save.
     */
    private int avatarColor;
    /**
     * Three localized labels filled in onViewCreated in the order female, male, other; the
     * dialog's checked index and the picker validation both depend on this array.
     */
    private final String[] sexes = new String[3];
    private FrameLayout travelDocuments;
    private DocumentListFragment documentListFragment;
    private LinearLayout invalidDocumentsCard;

    private FrameLayout invalidDocumentsList;
    private LinearLayout invalidDocumentsHeader;
    private TextView invalidCounter;
    private DocumentListFragment invalidDocumentListFragment;

    private Intent mrzData;
    /**
     * Replaced in onViewCreated and refreshDocuments by the activity's own list, so additions made
     * in getCreatedDocuments change the activity's documents too.
     */
    List<DocumentInfo> documentInfoList = new ArrayList<>();
    /**
     * Whether the invalid documents list is expanded; it starts collapsed and is flipped by each
     * tap on the header.
     */
    private boolean showInvalidList = false;
    public PersonFormActivity parentActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_traveler_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Done first because almost every later step reads activity state; hosting this fragment
        // in any other activity fails here with a ClassCastException.
        parentActivity = (PersonFormActivity) requireActivity();

        // A new random color is picked each time the view is created; it survives only when no
        // stored color is loaded afterwards.
        UtilityFunctions.RandomColors colorGenerator = new UtilityFunctions.RandomColors(getContext());
        avatarColor = colorGenerator.getColor();

        invalidDocumentsCard = view.findViewById(R.id.invalid_documents_card);
        invalidDocumentsHeader = view.findViewById(R.id.invalid_documents_header);
        invalidDocumentsList = view.findViewById(R.id.invalid_documents_list);
        invalidCounter = view.findViewById(R.id.invalid_counter);

        sexes[0] = getString(R.string.female);
        sexes[1] = getString(R.string.male);
        sexes[2] = getString(R.string.other);

        travelerAvatar = view.findViewById(R.id.traveler_avatar);

        editTextFirstName = view.findViewById(R.id.edit_text_firstname);
        editTextLastName = view.findViewById(R.id.edit_text_lastname);
        editTextBirthDate = view.findViewById(R.id.edit_text_birth_date);

        editTextSex = view.findViewById(R.id.edit_text_sex);

        // Both a click and gaining focus open the picker, and TYPE_NULL keeps the keyboard from
        // typing into the field, so its value only comes from the dialog or from loaded data.
        editTextSex.setOnClickListener(clicked -> showSexSelectionDialog());
        editTextSex.setOnFocusChangeListener((focused, hasFocus) -> {
            if (hasFocus) {
                showSexSelectionDialog();
            }
        });
        editTextSex.setInputType(InputType.TYPE_NULL);


        textSexLayout = view.findViewById(R.id.text_input_sex);
        textFirstNameLayout = view.findViewById(R.id.traveler_firstname);
        textLastNameLayout = view.findViewById(R.id.text_input_lastname);
        textBirthDateLayout = view.findViewById(R.id.text_input_birth_date);
        travelDocuments = view.findViewById(R.id.traveler_documents);

        documentInfoList = parentActivity.documents;

        FragmentManager fragmentManager = getChildFragmentManager();
        // Looking the child up by tag first avoids adding a second copy when the view is recreated
        // and the child fragment manager has already restored the first one.
        documentListFragment = (DocumentListFragment) fragmentManager.findFragmentByTag("documentListFragment");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (documentListFragment == null) {
            // The cast requires the activity's documents list to be an ArrayList; any other List
            // type fails here.
            documentListFragment = DocumentListFragment.newInstance(1, (ArrayList<DocumentInfo>) documentInfoList, parentActivity.currentPerson.id, parentActivity.formMode);

            documentListFragment.setFromSubmissionFlow(parentActivity.fromSubmissionFlow);
            fragmentTransaction.add(R.id.traveler_documents, documentListFragment, "documentListFragment");
        }

        invalidDocumentListFragment = (DocumentListFragment) fragmentManager.findFragmentByTag("invalidDocumentListFragment");
        if (invalidDocumentListFragment == null) {
            // The invalid list is always opened in VIEW mode with adding disabled, whatever the
            // form mode, so invalid documents can only be looked at.
            invalidDocumentListFragment = DocumentListFragment.newInstance(1, (ArrayList<DocumentInfo>) parentActivity.invalidDocuments, parentActivity.currentPerson.id, TravelerFormMode.VIEW);
            invalidDocumentListFragment.setShowAdd(false);
            invalidDocumentListFragment.setFromSubmissionFlow(parentActivity.fromSubmissionFlow);
            fragmentTransaction.add(R.id.invalid_documents_list, invalidDocumentListFragment, "invalidDocumentListFragment");
        }

        // A single commit covers both adds; it runs asynchronously, so the children are not
        // attached yet when the following lines execute.
        fragmentTransaction.commit();


        // With no invalid documents the whole card is hidden; otherwise the counter shows their
        // number, for example "2" for two invalid documents.
        if (parentActivity.invalidDocuments.isEmpty()) {
            invalidDocumentsCard.setVisibility(View.GONE);
        } else {
            invalidDocumentsCard.setVisibility(View.VISIBLE);
            int invalidDocsCount = parentActivity.invalidDocuments.size();
            invalidCounter.setText(String.valueOf(invalidDocsCount));
            invalidDocumentsHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the list: collapsed shows a right chevron and expanded a down
                    // chevron on the counter.
                    if (showInvalidList) {
                        invalidDocumentsList.setVisibility(View.GONE);
                        invalidCounter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
                        showInvalidList = false;
                    } else {
                        invalidDocumentsList.setVisibility(View.VISIBLE);
                        invalidCounter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
                        showInvalidList = true;
                        // Scroll to bottom to show invalid documents list
                        parentActivity.scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                parentActivity.scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                }
            });
        }

        editTextFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Initials are redrawn only while the person has no photo, so typing never
                // replaces a photo avatar with letters.
                givenName = s.toString();
                if(!parentActivity.currentPerson.hasPhoto()) {
                    travelerAvatar.setTraveler(givenName, surname);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                surname = s.toString();
                if(!parentActivity.currentPerson.hasPhoto()) {
                    travelerAvatar.setTraveler(givenName, surname);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Draws the avatar from the current person before any field values are known.
        loadPhoto();

        // DateMask formats the birth date as it is typed.
        editTextBirthDate.addTextChangedListener(new DateMask());

        saveButton = view.findViewById(R.id.save_button);
        deletePersonLayout = view.findViewById(R.id.button_delete_person);

        saveButton.setOnClickListener(clicked -> saveTraveler());
        deletePersonLayout.setOnClickListener(clicked -> parentActivity.createConfirmDeleteDialog(parentActivity.currentPerson));

        // Deleting is offered only in EDIT mode and never in the submission flow.
        if (parentActivity.fromSubmissionFlow ||
                parentActivity.formMode != TravelerFormMode.EDIT) {
            deletePersonLayout.setVisibility(View.GONE);
        } else {
            deletePersonLayout.setVisibility(View.VISIBLE);
        }

        if(!parentActivity.currentPerson.hasPhoto()) {
            travelerAvatar.setColor(avatarColor);
        }

        // True for every mode except CREATE.
        boolean inEditOrView = parentActivity.formMode != TravelerFormMode.CREATE;

        // Data is loaded when editing or viewing, or when a scan has prefilled the person;
        // isLoaded stays false until loadTravelerData finishes. For a scan the random color is
        // first copied into the person, because loadTravelerData overwrites avatarColor with the
        // person's stored color. checkInput then runs so errors show at once.
        if (inEditOrView || parentActivity.scannedDocument) {
            parentActivity.isLoaded = false;
            if (parentActivity.scannedDocument) {
                parentActivity.currentPerson.avatarColor = avatarColor;
            }
            loadTravelerData();
            checkInput();
        }

    }

    public void saveTraveler() {

        // Focus must leave the birth date field before validating, because checkBirthDate accepts
        // a partial date while that field is focused.
        clearFocus();

        // The non-cancelable dialog reports that the input is invalid and leaves nothing saved;
        // the per-field errors set during validation stay visible.
        if (!checkInput()) {

            new AlertDialog.Builder(this.getContext())
                    .setCancelable(false)
                    .setTitle(getString(R.string.invalid_information))
                    .setMessage(getString(R.string.invalid_info_message))
                    .setPositiveButton(getString(R.string.got_it), (dialog, which) -> dialog.dismiss())
                    .show();

            return;
        }

        PersonInfo personInfo = convertFieldsToPersonInfo();

        Application app = requireActivity().getApplication();
        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(app);
        // Both view models are scoped to this fragment and built through factories from
        // InjectorUtils.
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);

        SettingViewModelFactory settingFactory = InjectorUtils.provideSettingViewModelFactory(app);
        SettingViewModel settingModel = new ViewModelProvider(this, settingFactory).get(SettingViewModel.class);

        try {
            long travelerId;
            SettingInfo settingInfo = settingModel.getSetting("PIN");

            // Without a non-blank PIN setting the save is abandoned and the login screen opened;
            // onActivityResult calls saveTraveler again when that screen returns RESULT_OK.
            if (settingInfo == null || UtilityFunctions.isNullOrBlank(settingInfo.settingValue)) {
                Intent intent = new Intent(this.getContext(), LoginActivity.class);
                intent.putExtra("previous", "savDoc");
                startActivityForResult(intent, Constants.REQ_CODE_PIN_SETUP);
                return;
            }

            // EDIT updates the existing row using the id copied from the current person; every
            // other mode inserts and uses the id returned by addPerson.
            if (parentActivity.formMode == TravelerFormMode.EDIT) {

                travelerId = personInfo.id;
                personInfo.avatarColor = avatarColor;
                personInfoViewModel.updatePerson(personInfo);

            } else {

                personInfo.avatarColor = avatarColor;
                travelerId = personInfoViewModel.addPerson(personInfo);
            }

            // Only a newly created traveler gets the documents gathered during creation linked to
            // its new id.
            if (parentActivity.formMode == TravelerFormMode.CREATE) {
                parentActivity.saveCreatedDocuments(travelerId);
            }

            parentActivity.isChanged = false;
            // Reloads the person from storage so the activity holds the saved version.
            parentActivity.currentPerson = personInfoViewModel.getPersonById(travelerId);

            // EDIT goes back to the view screen inside the activity; other modes finish the
            // activity with TRAVELER_ID and FROM_DETAILS=true as the result.
            if (parentActivity.formMode == TravelerFormMode.EDIT) {
                parentActivity.showViewPerson();
            } else {
                Intent activityResultIntent = new Intent();
                activityResultIntent.putExtra("TRAVELER_ID", parentActivity.currentPerson.id);
                activityResultIntent.putExtra("FROM_DETAILS", true);
                requireActivity().setResult(Activity.RESULT_OK, activityResultIntent);
                requireActivity().finish();

            }
        } catch (Exception ex) {
            Log.e("TravelerDetailsFragment", ex.toString());
            Toast.makeText(requireContext(), "An error occurred while saving the traveler.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the current person into the form. Each field is filled only when
     * UtilityFunctions.isNullOrBlank reports it empty, so text already typed or restored is kept,
     * and the field's error is cleared.
     */
    private void loadTravelerData() {

        PersonInfo personInfo = parentActivity.currentPerson;

        if (UtilityFunctions.isNullOrBlank(editTextLastName)) {
            editTextLastName.setText(personInfo.lastName);
            editTextLastName.setError(null);
        }

        if (UtilityFunctions.isNullOrBlank(editTextFirstName)) {
            editTextFirstName.setText(personInfo.firstName);
            editTextFirstName.setError(null);
        }

        if (UtilityFunctions.isNullOrBlank(editTextBirthDate)) {
            editTextBirthDate.setText(UtilityFunctions.convertDateToDateString(personInfo.dateOfBirth, UtilityFunctions.inputDateFormat));
            editTextBirthDate.setError(null);
        }

        if (UtilityFunctions.isNullOrBlank(editTextSex)) {
            // The stored sex code is turned into a display label, so selectedSex can match one of
            // the labels in sexes when validated or preselected.
            selectedSex = UtilityFunctions.getSexDescription(personInfo.sex, getContext());
            editTextSex.setText(selectedSex);
            editTextSex.setError(null);
        }

        travelerAvatar.setTraveler(personInfo);

        // The stored color replaces the random one picked in onViewCreated and is reused on save.
        avatarColor = personInfo.avatarColor;
        parentActivity.currentPhotoCaptureDate = personInfo.photoCaptureDate;

        if (personInfo.hasPhoto()) {
            parentActivity.currentPhotoUriString = personInfo.photoInfo.photoPathUri;
        }

        parentActivity.isLoaded = true;

        // Outside CREATE the save button is hidden, and delete is shown unless in the submission
        // flow.
        if (parentActivity.formMode != TravelerFormMode.CREATE) {
            saveButton.setVisibility(View.GONE);
            if (!parentActivity.fromSubmissionFlow)
                deletePersonLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkInput() {

        // The && chain stops at the first failing check, so only that field gets an error; for
        // example, with both names blank only the first name is marked until it is filled.
        return checkFirstName() &&
                checkLastName() &&
                checkBirthDate() &&
                checkSexInput();

    }

    private void clearFocus() {
        // Moving focus to the activity's parent layout takes it off any input field before the
        // keyboard is hidden.
        final FrameLayout layout = requireActivity().findViewById(R.id.parent_layout);
        layout.requestFocus();
        UtilityFunctions.hideKeyboard(this);
    }

    private void showSexSelectionDialog() {

        List<String> sexesList = Arrays.asList(sexes);

        // indexOf gives -1 when selectedSex is not one of the labels, including the initial empty
        // string, and -1 shows the dialog with nothing checked.
        int sexIndex = -1;

        if (selectedSex != null) {
            sexIndex = sexesList.indexOf(selectedSex);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle(getString(R.string.select_sex));

        // Picking an item stores its label, writes it into the field and closes the dialog at
        // once, with no confirm step.
        builder.setSingleChoiceItems(sexes, sexIndex, (dialog, which) -> {
            selectedSex = sexes[which];
            editTextSex.setText(selectedSex);
            dialog.dismiss();
        });

        builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a new PersonInfo from the trimmed field values rather than editing the current
     * person. The id is copied only in EDIT so that inserts get a new id, and the photo URI comes
     * from the activity with a 100 by 100 size.
     */
    private PersonInfo convertFieldsToPersonInfo() {

        PersonInfo pngs = new PersonInfo();

        String inpLastName = getInputString(editTextLastName);
        String inpFirstName = getInputString(editTextFirstName);
        String inpBirthDate = getInputString(editTextBirthDate);

        String inpPhotoUri = parentActivity.currentPhotoUriString;
        PhotoInfo photoInfo = new PhotoInfo(inpPhotoUri, 100, 100);

        if (parentActivity.formMode == TravelerFormMode.EDIT) {
            pngs.id = parentActivity.currentPerson.id;
        }

        // Parsing relies on checkInput having already accepted the date in the same format.
        Date birthDate = UtilityFunctions.convertDateStringToDate(inpBirthDate, UtilityFunctions.inputDateFormat);

        pngs.firstName = inpFirstName;
        pngs.lastName = inpLastName;
        pngs.sex = getSexCode(selectedSex);
        pngs.dateOfBirth = birthDate;
        pngs.shouldRetain = true;
        pngs.photoInfo = photoInfo;

        return pngs;
    }

    /**
     * Returns the trimmed text, or an empty string when the field has no Editable.
     */
    private String getInputString(TextInputEditText inputEditText) {

        String answer = "";

        if (inputEditText.getText() != null) {
            answer = inputEditText.getText().toString().trim();
        }

        return answer;

    }

    /**
     * The avatar is drawn from the activity's current person, so it reflects any photo set in
     * onActivityResult.
     */
    private void loadPhoto() {
        travelerAvatar.setTraveler(parentActivity.currentPerson);
    }

    private boolean checkLastName() {
        return checkRequiredField(editTextLastName, textLastNameLayout, null);
    }

    private boolean checkFirstName() {
        return checkRequiredField(editTextFirstName, textFirstNameLayout, null);
    }

    /**
     * A required-field failure ends the check first. A value that is not ten characters long is
     * accepted, with its error cleared, only while the field has focus, so a half-typed date is
     * not flagged mid-entry; saveTraveler clears focus before validating.
     */
    private boolean checkBirthDate() {

        if (!checkRequiredField(editTextBirthDate, textBirthDateLayout, null)) {
            return false;
        }

        String ans = getInputString(editTextBirthDate);

        if (ans.length() != 10 && editTextBirthDate.hasFocus()) {
            textBirthDateLayout.setError(null);
            return true;
        }

        // Date cannot be more than 125 years ago
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -125);

        Date minDate = cal.getTime();
        Date maxDate = UtilityFunctions.getCurrentDateWithoutTime();

        Date inputDate = UtilityFunctions.convertDateStringToDate(ans, UtilityFunctions.inputDateFormat);

        if (inputDate != null) {
            if (inputDate.after(maxDate)) {
                textBirthDateLayout.setError(getString(R.string.date_must_be_in_past));
                return false;
            } else if (inputDate.before(minDate)) {
                textBirthDateLayout.setError(getString(R.string.invalid_date));
                return false;
            } else {
                textBirthDateLayout.setError(null);
                return true;
            }
        } else {
            // An unparsable string leaves inputDate null and is reported as an invalid date.
            textBirthDateLayout.setError(getString(R.string.invalid_date));
        }

        return false;
    }

    private boolean checkSexInput() {
        return checkRequiredField(editTextSex, textSexLayout, sexes);
    }

    /**
     * Trims the text and, when pickerList is given, requires an exact case-sensitive match with
     * one entry. An empty value gives the required-field error, a value not in the list gives the
     * choose-from-list error, and a valid value clears errors on both the edit text and its
     * layout.
     */
    private boolean checkRequiredField(TextInputEditText textEdit, TextInputLayout textLayout, String[] pickerList) {

        String text = "";
        boolean isPickInList = false;

        if (textEdit.getText() != null) {
            text = textEdit.getText().toString().trim();
        }

        if (pickerList != null) {

            for (String str : pickerList) {

                if (str.equals(text)) {
                    isPickInList = true;
                    break;
                }

            }

        }

        if (text.isEmpty()) {
            textLayout.setError(getString(R.string.field_required));
            return false;
        } else if (pickerList != null && !isPickInList) {
            textLayout.setError(getString(R.string.valid_option_from_list));
            return false;
        } else {
            textEdit.setError(null);
            textLayout.setError(null);
            return true;
        }
    }

    /**
     * Maps a display label to a stored code: the female label gives F, the male label gives M, and
     * anything else, including the other label and an empty string, gives U.
     */
    private String getSexCode(String sex) {

        String sexCode = "U";
        String sexUpper = sex.toUpperCase(Locale.US);

        if (sexUpper.equals(getString(R.string.female).toUpperCase())) {
            sexCode = "F";
        } else if (sexUpper.equals(getString(R.string.male).toUpperCase())) {
            sexCode = "M";
        }

        return sexCode;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case Constants.REQ_CODE_EDIT_PHOTO:
                // Photo capture result
                if (resultCode == Activity.RESULT_OK) {

                    if (data != null) {
                        parentActivity.currentPhotoUriString = data.getStringExtra("CURRENT_PHOTO_URI");
                        // A missing capture date extra defaults to -1, which becomes the Date one
                        // millisecond before the epoch.
                        long photoDate = data.getLongExtra("PHOTO_CAPTURE_DATE", -1);
                        parentActivity.currentPhotoCaptureDate = new Date(photoDate);
                        parentActivity.currentPerson.photoCaptureDate = new Date(photoDate);
                        // The new URI is written into both the activity and the current person, so
                        // loadPhoto and later saves see the new photo.
                        parentActivity.currentPerson.photoInfo.photoPathUri = data.getStringExtra("CURRENT_PHOTO_URI");
                        loadPhoto();
                    }
                }
                break;

            case Constants.REQ_CODE_PIN_SETUP:

                // Returning from login screen.
                if (resultCode == Activity.RESULT_OK) {
                    // Returning successfully from PIN setup re-runs the whole save, validation
                    // included.
                    saveTraveler();
                }
                break;

            case Constants.REQ_CODE_ADD_DOCUMENT:
                if(resultCode == Activity.RESULT_OK){
                    // A successful document add only shows a toast here; the list itself is
                    // refreshed in onResume.
                    Toast.makeText(parentActivity, "Added a doc", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns early when the fragment is not attached, since it is public and may be called at any
     * time. Otherwise it re-reads the activity's documents and recreates the child list if it is
     * missing. It then hands the list to that child.
     */
    public void refreshDocuments() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        parentActivity = (PersonFormActivity) this.requireActivity();

        documentInfoList = parentActivity.documents;

        // Fetch created documents if list is empty OR if scanned and need to fetch document data.
        if (documentInfoList.isEmpty() || parentActivity.scannedDocument){
            getCreatedDocuments();
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction;

        documentListFragment = (DocumentListFragment) fragmentManager.findFragmentByTag("documentListFragment");

        fragmentTransaction = fragmentManager.beginTransaction();

        if (documentListFragment == null) {
            documentListFragment = DocumentListFragment.newInstance(1, (ArrayList<DocumentInfo>) documentInfoList, parentActivity.currentPerson.id, parentActivity.formMode);
            documentListFragment.setFromSubmissionFlow(parentActivity.fromSubmissionFlow);
            // Replace is used rather than add because this path runs when no child is found by
            // tag, and it clears the container of anything else.
            fragmentTransaction.replace(R.id.traveler_documents, documentListFragment, "documentListFragment");
        }

        fragmentTransaction.commit();
        // Called right after the commit, which is asynchronous, so the child fragment may not be
        // attached yet when it receives the list.
        documentListFragment.refreshDocuments(documentInfoList);

    }

    /**
     * Loads every document id created during this form session from the document view model. It
     * appends those not already in the list (by equals) and skips any the document reports as
     * invalid, so invalid documents never enter the main list.
     */
    private void getCreatedDocuments() {

        if (!parentActivity.createdDocIdList.isEmpty()) {

            for (long docId : parentActivity.createdDocIdList) {
                DocumentInfo userDoc = parentActivity.documentViewModel.getDocumentById(docId);

                if (!documentInfoList.contains(userDoc) && !userDoc.isInvalid(getContext())) {
                    documentInfoList.add(userDoc);
                }
            }

        }

    }

    /**
     * Refreshing on every resume picks up documents added or changed on other screens, such as the
     * add-document flow.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshDocuments();
    }

    public void setMrzData(Intent mrz) {
        mrzData = mrz;
    }
}
