/*
 * Shows and edits one traveler's personal details: names, birth date, sex, membership ID, photo
 * avatar and document lists. Nearly all state lives on the hosting PersonFormActivity
 * (currentPerson, documents, invalidDocuments, formMode and several flags), and this fragment
 * reads and writes those fields directly. onViewCreated wires the listeners and, when editing or
 * after a scan, fills blank fields from currentPerson. saveTraveler validates through the check
 * methods and requires a PIN to exist, launching PIN setup and retrying on its result. It then
 * adds or updates the person through a view model. Valid documents go to a child
 * DocumentListFragment and invalid ones to a badge header; refreshDocuments re-syncs both on every
 * resume.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PhotoInfo;
import gov.evvetia.pspd.mpc.ui.misc.BadgeCounter;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.ui.security.PINMode;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.DateMask;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PersonDetailsFragment extends Fragment {
 private FrameLayout travelDocuments;
 private TravelerAvatar travelerAvatar;
 private TextInputEditText editTextFirstName, editTextLastName, editTextBirthDate;
 // For membership Id
 private TextInputEditText editTextMembershipId;
 private Button removePhotoButton;
 /**
  * Random color picked when the view is created; loadTravelerData replaces it with the stored
  * color, and saveTraveler writes it onto the saved person.
  */
 private int avatarColor;
 private Intent mrzData;
 /**
  * Display text of the chosen sex, not a code; getSexCode maps it to F, M or U on save, so the
  * empty default saves as U.
  */
 private String selectedSex = "";
 /**
  * givenName and surname mirror the name fields through their text watchers so the avatar initials
  * can be redrawn from both.
  */
 private String givenName = "";
 private String surname = "";
 private TextInputLayout textFirstNameLayout, textLastNameLayout,textMembershipIdLayout, textBirthDateLayout;
 private TextInputEditText editTextSex;
 /**
  * Filled in onViewCreated as female at index 0 and male at index 1; the sex dialog's item index
  * maps straight into this array.
  */
 private final String[] sexes = new String[2];
 private TextInputLayout textSexLayout;
 private Button saveButton;
 private Button deletePersonLayout;
 public PersonFormActivity parentActivity;

 private DocumentListFragment documentListFragment;
 private IneligibleDocumentsFragment ineligibleDocumentsFragment;
 private LinearLayout invalidDocumentsHeader;
 private BadgeCounter invalidCounter;
 /**
  * Reassigned to the activity's documents list itself, so anything getCreatedDocuments appends
  * also lands in parentActivity.documents.
  */
 List<DocumentInfo> documentInfoList = new ArrayList<>();
 private boolean showInvalidList = false;
 /**
  * Read only in onViewCreated, so setFocusOnMembershipId must be called before the view is created
  * to have any effect.
  */
 private boolean shouldFocusOnMembershipId = false;
 /**
  * Last membership ID written into the field by updateMembershipField; onResume compares against
  * it so the field is rewritten only when the stored value changes.
  */
 private String appliedMembershipId = "";

 @Override
 public void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 return inflater.inflate(R.layout.fragment_person_details, container, false);
 }

 @Override
 public void onViewCreated(View view, Bundle savedInstanceState) {
 super.onViewCreated(view, savedInstanceState);

 // Throws ClassCastException if the host is not a PersonFormActivity; every later use of
 // parentActivity depends on this cast.
 parentActivity = (PersonFormActivity) requireActivity(); // Get reference to parent activity
 avatarColor = new UtilityFunctions.RandomColors(getContext()).getColor();

 removePhotoButton = view.findViewById(R.id.remove_photo);
 invalidDocumentsHeader = view.findViewById(R.id.invalid_documents_header);
 invalidCounter = view.findViewById(R.id.invalid_counter);
 sexes[0] = getString(R.string.female);
 sexes[1] = getString(R.string.male);

 travelerAvatar = view.findViewById(R.id.traveler_avatar);
 editTextFirstName = view.findViewById(R.id.edit_text_firstname);
 editTextLastName = view.findViewById(R.id.edit_text_lastname);
 editTextBirthDate = view.findViewById(R.id.edit_text_birth_date);

 editTextSex = view.findViewById(R.id.edit_text_sex);
 // Both a tap and gaining focus open the picker, and TYPE_NULL keeps the soft keyboard away, so
 // the field is normally filled through the dialog.
 editTextSex.setOnClickListener( v -> showSexSelectionDialog());
 editTextSex.setOnFocusChangeListener( (v, hasFocus) -> {
 if (hasFocus) {
 showSexSelectionDialog();
 }
 });
 editTextSex.setInputType(InputType.TYPE_NULL);

 editTextMembershipId = view.findViewById(R.id.edit_text_membershipId);
 // Shows the keyboard on the membership field only when the caller asked for it before the view
 // existed.
 if (shouldFocusOnMembershipId) {
 editTextMembershipId.requestFocus();
 InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
 imm.showSoftInput(editTextMembershipId, InputMethodManager.SHOW_IMPLICIT);
 }

 textSexLayout = view.findViewById(R.id.text_input_sex);
 textFirstNameLayout = view.findViewById(R.id.traveler_firstname);
 textLastNameLayout = view.findViewById(R.id.text_input_lastname);
 textBirthDateLayout = view.findViewById(R.id.text_input_birth_date);
 textMembershipIdLayout = view.findViewById(R.id.text_input_membership_id);

 // The end icon launches the document scanner; it is started on the activity, so its result goes
 // to the activity's onActivityResult rather than this fragment's. The request code depends on
 // whether the traveler is being created or edited.
 textMembershipIdLayout.setEndIconOnClickListener(v -> {
 Intent intent = new Intent(getContext(), ScanDocumentActivity.class);
 intent.putExtra("TRAVELER_FORM_MODE", parentActivity.formMode);
 intent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
 intent.putExtra("FROM_SUBMISSION_FLOW", false);
 intent.putExtra("TRAVELER_ID", parentActivity.currentPerson.id);

 if (parentActivity.formMode == TravelerFormMode.CREATE) {
 parentActivity.startActivityForResult(intent, Constants.REQ_CODE_ADD_TRAVELER);
 } else {
 parentActivity.startActivityForResult(intent, Constants.REQ_CODE_ADD_DOCUMENT);
 }

 });
 travelDocuments = view.findViewById(R.id.traveler_documents);

 // Use the parent activity's document list
  documentInfoList = parentActivity.documents;

 FragmentManager childFragmentManager = getChildFragmentManager();
 // Looks up by tag so that a child list restored after recreation is reused instead of a second
 // one being created.
 documentListFragment = (DocumentListFragment) childFragmentManager.findFragmentByTag("documentListFragment");

 // Load documents into documentListFragment
 FragmentTransaction transaction = childFragmentManager.beginTransaction();
 if (documentListFragment == null) {
 // The cast requires parentActivity.documents to be an ArrayList at runtime.
 documentListFragment = DocumentListFragment.newInstance(1, (ArrayList<DocumentInfo>) documentInfoList, parentActivity.currentPerson.id, parentActivity.formMode);
 documentListFragment.setFromSubmissionFlow(parentActivity.fromSubmissionFlow);
 transaction.add(R.id.traveler_documents, documentListFragment, "documentListFragment");
 }

 // The invalid-documents header appears only when at least one invalid document exists, with its
 // count shown in the badge.
 if (parentActivity.invalidDocuments.isEmpty()) {
 invalidDocumentsHeader.setVisibility(View.GONE);
 } else {
 invalidDocumentsHeader.setVisibility(View.VISIBLE);
 int invalidCount = parentActivity.invalidDocuments.size();
 invalidCounter.setCount(String.valueOf(invalidCount));
 invalidDocumentsHeader.setOnClickListener(new View.OnClickListener() {
 @Override
 public void onClick(View v) {
 openInvalidDocuments();
 }
 });
 }

 editTextFirstName.addTextChangedListener(new TextWatcher() {
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

 @Override
 public void onTextChanged(CharSequence s, int start, int before, int count) {
 // The avatar initials are redrawn only when the person has no photo, so typing never replaces a
 // shown photo with initials.
 givenName = s.toString();

 if (!parentActivity.currentPerson.hasPhoto()) {
 travelerAvatar.setTraveler(givenName, surname);
 }

 // Only clears the error; errors are set again solely by the check methods during validation.
 if(!givenName.isEmpty()) {
 textFirstNameLayout.setError(null);
 }
 }

 @Override
 public void afterTextChanged(Editable s) {}
 });

 // Add a TextWatcher to detect input changes
 editTextLastName.addTextChangedListener(new TextWatcher() {
 @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

 @Override
 public void onTextChanged(CharSequence s, int start, int before, int count) {
 surname = s.toString();

 if (!parentActivity.currentPerson.hasPhoto()) {
 travelerAvatar.setTraveler(givenName, surname);
 }

 if(!surname.isEmpty()) {
 textLastNameLayout.setError(null);
 }
 }

 @Override
 public void afterTextChanged(Editable s) {}
 });

 editTextMembershipId.addTextChangedListener(new TextWatcher() {

 @Override
 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

 }

 @Override
 public void onTextChanged(CharSequence s, int start, int before, int count) {
 // Clear the error once the ID is complete or the field is emptied.
 if(s.length() == 9 || s.length() == 0) {
 textMembershipIdLayout.setError(null);
 }
 }

 @Override
 public void afterTextChanged(Editable s) {

 }
 });

 // Draws the avatar from currentPerson before any fields are filled in.
 loadPhoto();

 // DateMask formats the birth date as it is typed; checkBirthDate treats anything other than 10
 // characters as incomplete.
 editTextBirthDate.addTextChangedListener(new DateMask());

 saveButton = view.findViewById(R.id.save_button);
 deletePersonLayout = view.findViewById(R.id.button_delete_person);
 saveButton.setOnClickListener(v -> saveTraveler());
 deletePersonLayout.setOnClickListener(view1 -> parentActivity.createConfirmDeleteDialog(parentActivity.currentPerson));

 // Delete is offered only when editing an existing traveler outside the submission flow.
 if (parentActivity.fromSubmissionFlow || parentActivity.formMode != TravelerFormMode.EDIT) {
 deletePersonLayout.setVisibility(View.GONE);
 } else {
 deletePersonLayout.setVisibility(View.VISIBLE);
 }

 // INVISIBLE rather than GONE keeps the remove button's space in the layout, so the avatar row
 // does not shift when a photo comes and goes.
 if (!parentActivity.currentPerson.hasPhoto()) {
 travelerAvatar.setColor(avatarColor);
 removePhotoButton.setVisibility(View.INVISIBLE);
 } else {
 removePhotoButton.setVisibility(View.VISIBLE);
 }

 removePhotoButton.setOnClickListener( v -> {
 if(parentActivity.currentPerson.hasPhoto()) {
 PersonInfo personToUpdate = parentActivity.currentPerson;
 // The photo is cleared by giving the person a PhotoInfo with a null path, and this is persisted
 // at once through the activity's view model, not at Save. The person is then re-read from the
 // database so currentPerson and currentPhotoUriString match what was stored.
 personToUpdate.photoInfo = new PhotoInfo(null, 100, 100);
 parentActivity.personInfoViewModel.updatePerson(personToUpdate);
 parentActivity.currentPerson = parentActivity.personInfoViewModel.getPersonById(personToUpdate.id);
 parentActivity.currentPhotoUriString = parentActivity.currentPerson.photoInfo.photoPathUri;
 travelerAvatar.setTraveler(parentActivity.currentPerson);

 if (!parentActivity.currentPerson.hasPhoto()) {
 travelerAvatar.setColor(avatarColor);
 removePhotoButton.setVisibility(View.INVISIBLE);
 } else {
 removePhotoButton.setVisibility(View.VISIBLE);
 }
 }
 });

 // Fields are prefilled when viewing or editing, or when a scan seeded a new person. isLoaded
 // stays false during the fill until loadTravelerData sets it back.
 if(parentActivity.formMode != TravelerFormMode.CREATE || parentActivity.scannedDocument) {
 parentActivity.isLoaded = false;
 if (parentActivity.scannedDocument) {
 // After a scan, the fresh random color is stored on currentPerson first, because loadTravelerData
 // copies currentPerson.avatarColor back into avatarColor.
 parentActivity.currentPerson.avatarColor = avatarColor;
 }
 loadTravelerData();
 // Runs validation only to show errors on the prefilled fields; the result is ignored here.
 checkInput();
 }

 View ttpSection = view.findViewById(R.id.ttp_section);
 // The section with the ttp_section id is shown only while the PED feature flag is on.
 boolean isPedEnabled = FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED);
 ttpSection.setVisibility(isPedEnabled ? View.VISIBLE : View.GONE);

 }

 public void saveTraveler() {
 // Focus must be cleared before validating, because checkBirthDate accepts an incomplete date
 // while its field has focus. With focus removed, a 5-character partial date is checked and
 // rejected.
 clearFocus();

 if (checkInput()) {
 // Fields are converted before the PIN check. If no PIN exists, the method returns early, and the
 // PIN_SETUP result calls saveTraveler again, rebuilding from the fields at that point.
 PersonInfo personInfo = convertFieldsToPersonInfo();
 PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(this.requireActivity().getApplication());
 // This view model is scoped to the fragment and is a different instance from
 // parentActivity.personInfoViewModel.
 PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);
 MpcSecurityManager securityManager = MpcSecurityManager.getInstance(getContext());
 
 try {
 if (!securityManager.hasPinSet() ){
 Intent intent = new Intent(getContext(), LoginActivity.class);
 intent.putExtra("PIN_MODE", PINMode.CREATE);
 intent.putExtra("previous", "savDoc");
 // Started from the fragment itself, so the result arrives in this fragment's onActivityResult
 // under REQ_CODE_PIN_SETUP.
 startActivityForResult(intent, Constants.REQ_CODE_PIN_SETUP);
 return;
 }
 
 long id;
 // Edit keeps the id copied from currentPerson by convertFieldsToPersonInfo; create takes the id
 // returned by addPerson.
 if (parentActivity.formMode == TravelerFormMode.EDIT) {
 id = personInfo.id;
 personInfo.avatarColor = avatarColor;
 // Update existing person
 personInfoViewModel.updatePerson(personInfo);
 } else {
 personInfo.avatarColor = avatarColor;
 // Add new person to database
 id = personInfoViewModel.addPerson(personInfo);
 }

 // Documents added before the traveler existed are attached to the new id only in create mode.
 if (parentActivity.formMode == TravelerFormMode.CREATE) {
 // Save any created documents
 parentActivity.saveCreatedDocuments(id);
 }
 parentActivity.isChanged = false;
 // Reload the saved person from the database
 parentActivity.currentPerson = personInfoViewModel.getPersonById(id);

 // Editing switches the activity back to its view screen. Creating finishes the activity with the
 // new traveler id and a FROM_DETAILS flag for the caller.
 if (parentActivity.formMode == TravelerFormMode.EDIT) {
 parentActivity.showViewPerson();
 } else {
 Intent returnIntent = new Intent();
 returnIntent.putExtra("TRAVELER_ID", parentActivity.currentPerson.id);
 returnIntent.putExtra("FROM_DETAILS", true);
 requireActivity().setResult(Activity.RESULT_OK, returnIntent);
 requireActivity().finish();
 }
 } catch (Exception e) {
 // Any failure during the PIN check or the database writes is logged and shown as a toast, and the
 // form stays open.
 Log.e("PersonDetailsFragment", e.toString());
 Toast.makeText(requireContext(), "An error occurred while saving the traveler.", Toast.LENGTH_LONG).show();
 }
 } else {
 // Show a message that something is not valid
 new MaterialAlertDialogBuilder(getContext())
 .setCancelable(false)
 .setTitle(getString(R.string.invalid_information))
 .setMessage(getString(R.string.invalid_info_message))
 .setPositiveButton(getString(R.string.got_it), (dialogInterface, i) -> dialogInterface.dismiss()).show();
 }
 }

  private void loadTravelerData () {
  // Load traveler data from currentTraveler object
  PersonInfo currentTraveler = parentActivity.currentPerson;

  // Each field is filled only when it is blank, so text the user typed or the system restored is
  // not overwritten.
  if (UtilityFunctions.isNullOrBlank(editTextLastName)) {
  editTextLastName.setText(currentTraveler.lastName);
  editTextLastName.setError(null);
  }

  if (UtilityFunctions.isNullOrBlank(editTextFirstName)) {
  editTextFirstName.setText(currentTraveler.firstName);
  editTextFirstName.setError(null);
  }

  if (UtilityFunctions.isNullOrBlank(editTextBirthDate)) {
  editTextBirthDate.setText(currentTraveler.dobString);
  editTextBirthDate.setError(null);
  }

  if (UtilityFunctions.isNullOrBlank(editTextSex)) {
  // Converts the stored sex code to display text and keeps it in selectedSex, so the dialog
  // preselects it and getSexCode can map it back on save.
  selectedSex = UtilityFunctions.getSexDescription(currentTraveler.sex, getContext());
  editTextSex.setText(selectedSex);
  editTextSex.setError(null);
  }

  if (UtilityFunctions.isNullOrBlank(editTextMembershipId)) {
  editTextMembershipId.setText(currentTraveler.membershipId);
  editTextMembershipId.setError(null);
  }

  travelerAvatar.setTraveler(currentTraveler);
  avatarColor = currentTraveler.avatarColor;
  parentActivity.currentPhotoCaptureDate = currentTraveler.photoCaptureDate;

  // The photo URI is copied only when a photo exists; otherwise the activity's current URI is left
  // as is.
  if(currentTraveler.hasPhoto()) {
  parentActivity.currentPhotoUriString = currentTraveler.photoInfo.photoPathUri;
  }

  parentActivity.isLoaded = true;

  // Change visibility of save button
  if(parentActivity.formMode != TravelerFormMode.CREATE) {
  // Outside create mode, the save button is hidden once the data has loaded.
  saveButton.setVisibility(View.GONE);
  if (!parentActivity.fromSubmissionFlow) {
  deletePersonLayout.setVisibility(View.VISIBLE);
  }
  }
  }

 // Validate the input fields, stopping at the first invalid one
 private boolean checkInput() {
 // Because && short-circuits, fields after the first failing one are not checked, so their error
 // text is neither set nor cleared on that pass.
 return checkFirstName() && checkLastName() && checkBirthDate() && checkMembershipId();
 }

 private void clearFocus(){
 // Clear focus from all text fields
 FrameLayout mainLayout = requireActivity().findViewById(R.id.parent_layout);
 // Moving focus to the activity's parent FrameLayout pulls focus off every text field; the layout
 // with that id must exist in the host activity.
 mainLayout.requestFocus();

 // Hide keyboard
 UtilityFunctions.hideKeyboard(this);
 }

 // Display sex selection dialog
 private void showSexSelectionDialog() {
 List<String> sexList = Arrays.asList(sexes);
 int checkedItem = -1;

 // Find the index of the previously selected sex
 if (selectedSex != null) {
 // indexOf returns -1 when selectedSex is empty or is not one of the two entries, and -1 leaves no
 // item checked.
 checkedItem = sexList.indexOf(selectedSex);
 }

 // Create a dialog builder
 MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.getContext(),R.style.AlertDialogTheme);
 builder.setTitle(getString(R.string.select_sex));
 builder.setSingleChoiceItems(sexes, checkedItem, (dialog, which) -> {
 selectedSex = sexes[which]; // Get selected sex
 editTextSex.setText(selectedSex); // Set selected sex to input field
 dialog.dismiss(); // Dismiss dialog menu
 });
 builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

 // Create and show dialog
 AlertDialog dropdownDialog = builder.create();
 dropdownDialog.show();
 }

 // Convert fields to PersonInfo object
 private PersonInfo convertFieldsToPersonInfo() {
 // Builds a fresh object instead of mutating currentPerson. In create mode the id stays at its
 // default, and only the caller sets avatarColor.
 PersonInfo personInfo = new PersonInfo();
 String lastName = getInputString(editTextLastName);
 String firstName = getInputString(editTextFirstName);
 String birthDate = getInputString(editTextBirthDate);
 String avatarUrl = parentActivity.currentPhotoUriString;
 // The photo is always rebuilt from the activity's current URI, which may be null when there is no
 // photo, with a fixed 100 by 100 size.
 PhotoInfo photoInfo = new PhotoInfo(avatarUrl, 100, 100);

 if(parentActivity.formMode == TravelerFormMode.EDIT){
 personInfo.id = parentActivity.currentPerson.id;
 }

 String membershipId = getInputString(editTextMembershipId);

 // The parsed Date and the raw text are both stored; dobString keeps exactly what was typed.
 Date birthDateFormatted = UtilityFunctions.convertDateStringToDate(birthDate, UtilityFunctions.inputDateFormat);
 personInfo.firstName = firstName;
 personInfo.lastName = lastName;
 personInfo.sex = getSexCode(selectedSex);
 personInfo.dateOfBirth = birthDateFormatted;
 personInfo.dobString = birthDate;
 personInfo.shouldRetain = true;
 personInfo.photoInfo = photoInfo;
 personInfo.isPrimary = parentActivity.isPrimary;
 personInfo.membershipId = membershipId;

 return personInfo;
 }

 // Helper method to retrieve input string from EditText field
 private String getInputString(TextInputEditText editText) {
 Editable editable = editText.getText();
 // Returns trimmed text, so leading and trailing spaces are never saved, and null text becomes an
 // empty string.
 return editable != null ? editable.toString().trim() : "";
 }

 private void loadPhoto() {
 // Load the photo from the URI into the travelerAvatar view
 travelerAvatar.setTraveler(parentActivity.currentPerson);
 }

 // Validation methods
 private boolean checkLastName() {
 return checkRequiredField(editTextLastName, textLastNameLayout, null);
 }

 private boolean checkFirstName() {
 return checkRequiredField(editTextFirstName, textFirstNameLayout, null);
 }

 private boolean checkBirthDate() {
 // Checks run in this order: present, complete, well formed, then in range. Each failure sets its
 // own error and stops.
 if (!checkRequiredField(editTextBirthDate, textBirthDateLayout, null)){
 return false;
 }

 String dateInput = getInputString(editTextBirthDate);

 // A partial entry is tolerated while the user is still typing in the field; saveTraveler clears
 // focus first, so this never lets a partial date through on save.
 if (dateInput.length() != 10 && this.editTextBirthDate.hasFocus()) {
 textBirthDateLayout.setError(null);
 return true;
 } else if(!UtilityFunctions.isDateValid(dateInput)) {
 textBirthDateLayout.setError(getString(R.string.invalid_date));
 return false;
 }
 else {
 // Get current date and rewind 125 years
 Calendar calendar = Calendar.getInstance();
 // Lower bound is this moment 125 years ago. Any birth date before it is treated as invalid.
 calendar.add(Calendar.YEAR, -125);
 Date clearDate = calendar.getTime();

 // The comparison uses today without a time part, so a birth date equal to today is not after it
 // and passes.
 Date currentDate = UtilityFunctions.getCurrentDateWithoutTime();

 // Get date entered
 Date enteredDate = UtilityFunctions.convertDateStringToDate(dateInput, UtilityFunctions.inputDateFormat);

 if (enteredDate != null) {
 if (enteredDate.after(currentDate)) {
 // If entered date is after today's date, show error
 textBirthDateLayout.setError(getString(R.string.date_must_be_in_past));
 return false;
 } else if (enteredDate.before(clearDate)) {
 // If entered date is more than 125 years in the past, flag it as invalid
 textBirthDateLayout.setError(getString(R.string.invalid_date));
 return false;
 } else {
 textBirthDateLayout.setError(null);
 return true;
 }
 } else {
 // A date that passed isDateValid but still failed to parse is reported as invalid.
 textBirthDateLayout.setError(getString(R.string.invalid_date));
 return false;
 }
 }
 }

 private boolean checkMembershipId() {
 String membershipId = getInputString(editTextMembershipId);

 // The membership ID is optional: empty passes and clears any error.
 if (membershipId.isEmpty()) {
 textMembershipIdLayout.setError(null);
 return true;
 }

 // Only a minimum of 9 characters is enforced here: "12345678" fails and "123456789" passes, with
 // no upper limit. The text watcher clears the error at exactly 9 or 0 characters.
 if (membershipId.length() < 9) {
 textMembershipIdLayout.setError("Membership ID is not long enough");
 return false;
 } else {
 textMembershipIdLayout.setError(null);
 return true;
 }
 }

 /**
  * Every shown caller passes null for validOptions, so in practice only emptiness after trimming
  * is checked. Whitespace-only input counts as empty.
  */
 private boolean checkRequiredField(TextInputEditText editText, TextInputLayout layout, String[] validOptions) {
 Editable editable = editText.getText();
 String input = editable != null ? editable.toString().trim() : "";
 boolean isOptionValid = false;

 if (validOptions != null) {
 for (String option : validOptions) {
 if (option.equals(input)) {
 isOptionValid = true;
 break;
 }
 }
 }

 // Apply validation checks
 if (input.isEmpty()) {
 layout.setError(getString(R.string.field_required));
 return false;
 } else if (validOptions != null && !isOptionValid) {
 layout.setError(getString(R.string.valid_option_from_list));
 return false;
 } else {
 // Clears the error on both the edit text and its layout, since either may have been set.
 editText.setError(null);
 layout.setError(null);
 return true;
 }
 }

 /**
  * Matches the display text case-insensitively against the two localized labels: female gives F,
  * male gives M, and anything else, including empty, gives U.
  */
 private String getSexCode(String sex) {
 String sexCode;
 sex = sex.toUpperCase(Locale.US);
 if (sex.equals(getString(R.string.female).toUpperCase())) {
 sexCode = "F";
 } else if(sex.equals(getString(R.string.male).toUpperCase())) {
 sexCode = "M";
 }else {
 sexCode = "U";
 }
 return sexCode;
 }

 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
 super.onActivityResult(requestCode, resultCode, data);

 switch (requestCode) {
 case Constants.REQ_CODE_EDIT_PHOTO:
 if (resultCode == Activity.RESULT_OK && data != null) {
 // The new photo URI and capture date go onto the activity and currentPerson in memory only; they
 // are written to the database when the traveler is saved.
 parentActivity.currentPhotoUriString = data.getStringExtra("CURRENT_PHOTO_URI");
 // Handle the date received from the intent here
 long receivedTimeMillis = data.getLongExtra("PHOTO_CAPTURE_DATE", -1);
 parentActivity.currentPhotoCaptureDate = new Date(receivedTimeMillis);
 parentActivity.currentPerson.photoCaptureDate = new Date(receivedTimeMillis);
 // Assumes currentPerson.photoInfo is non-null, as it is replaced rather than nulled elsewhere in
 // this class.
 parentActivity.currentPerson.photoInfo.photoPathUri = data.getStringExtra("CURRENT_PHOTO_URI");
 loadPhoto();
 }
 break;

 case Constants.REQ_CODE_ADD_DOCUMENT:
 if (resultCode == Activity.RESULT_OK) {
 Toast.makeText(parentActivity,"Added a doc", Toast.LENGTH_SHORT).show();
 }
 break;
 case Constants.REQ_CODE_PIN_SETUP:
 if (resultCode == Activity.RESULT_OK) {
 // Once a PIN exists, the save is retried from the start, including validation.
 saveTraveler();
 }
 break;
 default:
 }
 }

 public void refreshDocuments() {
 // Can be called by the activity at any time, so it does nothing if the fragment is detached.
 if (!isAdded() || getActivity() == null) {
 return;
 }
 parentActivity = ((PersonFormActivity) requireActivity());
 documentInfoList = parentActivity.documents;

 // Created documents are pulled in by id only when the activity's list is empty or a scan has just
 // happened.
 if (documentInfoList.isEmpty() || parentActivity.scannedDocument) {
 getCreatedDocuments();
 }

 FragmentManager childFragmentManager = getChildFragmentManager();
 documentListFragment = (DocumentListFragment) childFragmentManager.findFragmentByTag("documentListFragment");

 // Load documents into documentListFragment
 FragmentTransaction transaction = childFragmentManager.beginTransaction();
 if (documentListFragment == null) {
 documentListFragment = DocumentListFragment.newInstance(1, (ArrayList<DocumentInfo>) documentInfoList, parentActivity.currentPerson.id, parentActivity.formMode);
 documentListFragment.setFromSubmissionFlow(parentActivity.fromSubmissionFlow);
 // Uses replace so the container holds only this tagged list fragment.
 transaction.replace(R.id.traveler_documents, documentListFragment, "documentListFragment");
 }
 transaction.commit();
 // Hands the current list to the child so it redraws with any documents just added.
 documentListFragment.refreshDocuments(documentInfoList);

 if (parentActivity.invalidDocuments.isEmpty()) {
 invalidDocumentsHeader.setVisibility(View.GONE);
 } else {
 invalidDocumentsHeader.setVisibility(View.VISIBLE);
 int invalidCount = parentActivity.invalidDocuments.size();
 invalidCounter.setCount(String.valueOf(invalidCount));
 invalidDocumentsHeader.setOnClickListener(view -> openInvalidDocuments());
 }

 // An open ineligible-documents dialog is also given the current invalid list.
 if (ineligibleDocumentsFragment != null) {
 ineligibleDocumentsFragment.refreshDocuments(parentActivity.invalidDocuments);
 }
 }

 /**
  * Fetches each created document by id and sorts it: valid ones are appended to the shared
  * documents list, invalid ones to the activity's invalidDocuments. Both contains checks depend on
  * DocumentInfo.equals to skip duplicates, and ids that return null are skipped.
  */
 private void getCreatedDocuments() {
 if (!parentActivity.createdDocIdList.isEmpty()) {
 for (long id : parentActivity.createdDocIdList) {

 DocumentInfo doc = parentActivity.documentViewModel.getDocumentById(id);

 if (doc != null && doc.isValid() && !documentInfoList.contains(doc)) {
 documentInfoList.add(doc);
 } else if (doc != null && !doc.isValid() && !parentActivity.invalidDocuments.contains(doc)){
 if (!parentActivity.invalidDocuments.contains(doc)){
 parentActivity.invalidDocuments.add(doc);
 }
 // Shows the header and updates the badge as soon as an invalid document is found.
 invalidDocumentsHeader.setVisibility(View.VISIBLE);
 int invalidCount = parentActivity.invalidDocuments.size();
 invalidCounter.setCount(String.valueOf(invalidCount));
 invalidDocumentsHeader.setOnClickListener(view -> openInvalidDocuments());
 if (ineligibleDocumentsFragment != null) {
 ineligibleDocumentsFragment.refreshDocuments(parentActivity.invalidDocuments);
 }
 }
 }
 }
 }
 @Override
 public void onResume() {
 super.onResume();
 // Documents are reloaded on every resume, and the membership ID when its stored value has changed,
 // since a scan in another activity may have changed them.
 refreshDocuments();
 // Comparing with appliedMembershipId stops an unchanged stored value from overwriting whatever
 // the user has typed on every resume; a null stored ID differs from the initial empty string.
 if (parentActivity != null && !Objects.equals(parentActivity.currentPerson.membershipId, appliedMembershipId)) {
 updateMembershipField();
 }
 }

 public void setMrzData(Intent data) {
 mrzData = data;
 }

 /**
  * Takes effect only if called before onViewCreated runs.
  */
 public void setFocusOnMembershipId(boolean shouldFocus) {
 this.shouldFocusOnMembershipId = shouldFocus;
 }

 /**
  * Does nothing until the view exists. Setting the text fires the membership watcher, which clears
  * the error at 0 or 9 characters.
  */
 public void updateMembershipField() {
 if (parentActivity != null && isAdded() && editTextMembershipId != null) {
 editTextMembershipId.setText(parentActivity.currentPerson.membershipId);
 appliedMembershipId = parentActivity.currentPerson.membershipId;
 }
 }

 /**
  * Creates a new full-screen dialog on each tap and keeps it in a field, so refreshDocuments and
  * getCreatedDocuments can push later changes to the invalid list into it.
  */
 private void openInvalidDocuments() {
 FragmentManager fragmentManager = getParentFragmentManager();
 ineligibleDocumentsFragment = new IneligibleDocumentsFragment();
 ineligibleDocumentsFragment.setInvalidDocuments(parentActivity.invalidDocuments);
 ineligibleDocumentsFragment.setActivity(parentActivity);
 ineligibleDocumentsFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
 ineligibleDocumentsFragment.show(fragmentManager, SearchListDialogFragment.TAG);
 }

}
