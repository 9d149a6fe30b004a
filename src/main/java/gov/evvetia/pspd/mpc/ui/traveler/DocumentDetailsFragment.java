/*
 * Shows a form for one travel document (type, number, issuing country and expiration date) inside
 * a host that must be a DocumentActivity, and saves it through DocumentViewModel. While the user
 * edits, each change is copied into the working object updateDocument and the host's
 * buildMessagesList is called with it, so the host's messages follow the unsaved values. The
 * fields selectedType and selectedCountry carry the current choices between the listeners, the
 * validators and the save path. On save, the field checks and the duplicate check against the
 * person's other documents run first. The values are then written into the host's documentInfo and
 * inserted or updated, expiration reminders are scheduled, and the host either shows the document
 * again or finishes with a result.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.misc.interfaces.SearchListActionInterface;
import gov.evvetia.pspd.mpc.ui.settings.guides.EligibilityGuideActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.DateMask;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static gov.evvetia.pspd.mpc.utilities.UtilityFunctions.convertDateStringToDate;
import static gov.evvetia.pspd.mpc.utilities.UtilityFunctions.getCountryFromCode;
import static gov.evvetia.pspd.mpc.utilities.UtilityFunctions.getCurrentDateWithoutTime;
import static gov.evvetia.pspd.mpc.utilities.UtilityFunctions.getDocumentCode;
import static gov.evvetia.pspd.mpc.utilities.UtilityFunctions.getDocumentDescription;
import static gov.evvetia.pspd.mpc.utilities.UtilityFunctions.hideKeyboard;
import static gov.evvetia.pspd.mpc.utilities.UtilityFunctions.inputDateFormat;

/**
 * Implements SearchListActionInterface so that listItemSelected can take the Country picked in the
 * list opened by openCountryList.
 */
public class DocumentDetailsFragment extends Fragment implements SearchListActionInterface {
   private TextInputLayout textDocumentType;
   private TextInputLayout textDocumentNumber;
   private TextInputLayout textIssuingCountry;
   private TextInputLayout textExpirationDate;
   private TextInputEditText editDocumentNumber;
   private TextInputEditText editIssuingCountry;
   private TextInputEditText editExpirationDate;
   private AutoCompleteTextView documentType;
   private TextView learnMore;
   /**
    * Holds the display label shown in the dropdown, not the stored code; getDocumentCode turns it
    * into the code. An empty value means no type is chosen yet, and checkDocumentType then fails.
    */
   private String selectedType = "";
   /**
    * Must stay the same array that is given to the adapter, because the click position from the
    * dropdown is used as an index into it.
    */
   private String []documentTypes;
   /**
    * Starts empty and is filled from CountriesManager the first time the country list opens, then
    * reused on later opens.
    */
   private List<Country> countries = new ArrayList<>();
   private List<Country> baseCountries = new ArrayList<>();
   /**
    * Stays null until a country is picked or loaded. A null value makes saveDocument store "USA",
    * and it lets checkDuplicateDocument match any country.
    */
   private Country selectedCountry;
   private Button saveButton;
   private Button deleteDoc;
   private DocumentActivity parentActivity;
   /**
    * Working copy of the unsaved edits, used only for building messages; the host's documentInfo
    * receives the field values only in saveDocument. loadDocumentData replaces it with a copy of
    * the host's document.
    */
   private DocumentInfo updateDocument =  new DocumentInfo();

   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

       return inflater.inflate(R.layout.fragment_document_details, container, false);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);

       // The cast requires the host to be a DocumentActivity; any other host throws
       // ClassCastException here.
       parentActivity = (DocumentActivity) getActivity();
       // Initialize UI elements
       editDocumentNumber = view.findViewById(R.id.edit_text_document_number);
       editIssuingCountry = view.findViewById(R.id.edit_text_issuing_country);
       editExpirationDate = view.findViewById(R.id.edit_text_expiration_date);
       textDocumentType = view.findViewById(R.id.document_type_spinner_layout);
       textDocumentNumber = view.findViewById(R.id.text_input_document_number);
       textIssuingCountry = view.findViewById(R.id.text_input_issuing_country);
       textExpirationDate = view.findViewById(R.id.text_input_expiration_date);
       learnMore = view.findViewById(R.id.learn_more);
       learnMore.setOnClickListener(click -> {
           startActivity(new Intent(parentActivity, EligibilityGuideActivity.class));
       });

       documentType = view.findViewById(R.id.document_type_spinner);

       documentTypes = getResources().getStringArray(R.array.document_type_values);
       // The removal goes by position, so it depends on the entry at index 1 of
       // document_type_values; the adapter below then shows the shortened array.
       if(!FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED)){
           //remove PED Document option
           documentTypes = UtilityFunctions.removeElement(documentTypes, 1);
       }

       ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, documentTypes);
       documentType.setAdapter(arrayAdapter);
       // The issuing country is hidden for LPR cards and visas and shown for every other type.
       // After that, the icon and the working copy get the new type code and the messages and
       // helper text are refreshed.
       documentType.setOnItemClickListener((parent, v, position, idx) -> {
           selectedType = documentTypes[position];
           if (selectedType.equals(getString(R.string.lpr_card))) {
               textIssuingCountry.setVisibility(View.GONE);
           } else if (selectedType.equals(getString(R.string.visa))) {
               textIssuingCountry.setVisibility(View.GONE);
           } else {
               textIssuingCountry.setVisibility(View.VISIBLE);
           }
           parentActivity.setDocIcon(getDocumentCode(selectedType, getContext()));
           updateDocument.documentType = getDocumentCode(selectedType, getContext());
           parentActivity.buildMessagesList(updateDocument);
           showUSDocHelperText();
       });

       // Both a click and gaining focus open the picker, so the country field acts as a selector
       // rather than a typed input.
       editIssuingCountry.setOnClickListener(e -> {
               openCountryList();
       });

       editIssuingCountry.setOnFocusChangeListener((e,f) -> {
          if(f){openCountryList();}
       });

       //format the expiration date as it is typed
       DateMask dateMask = new DateMask();
       // DateMask calls expirationUpdates as the text changes, so the messages follow the date
       // while it is typed, not only when focus leaves.
       dateMask.setCallback( this::expirationUpdates);
       editExpirationDate.addTextChangedListener(dateMask);

       //show keyboard on focus, refresh messages when focus is lost
       editExpirationDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {
               if (hasFocus) {
                   InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                   imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
               }else{
                   // Copies the trimmed date when focus leaves, which covers the moment clearFocus
                   // moves focus away during save.
                   updateDocument.expiryString = getInputString(editExpirationDate);
                   parentActivity.buildMessagesList(updateDocument);
               }
           }
       });

       // Save button
       saveButton = view.findViewById(R.id.save_button);
       saveButton.setOnClickListener(e -> {
           saveDocument();
       });

       // Existing documents, and new ones prefilled from a scan, are loaded into the fields and
       // validated at once, so wrong loaded values show their errors straight away.
       if(parentActivity.docFormMode != DocumentFormMode.CREATE || parentActivity.scannedDocument){
           loadDocumentData();
           checkInput();
       }

       deleteDoc = view.findViewById(R.id.button_delete_doc);

       deleteDoc.setOnClickListener(e -> {
           parentActivity.createConfirmDeleteDialog();
       });

       // Delete is offered only for an existing document that was not opened from the submission
       // flow.
       if(parentActivity.fromSubmissionFlow || parentActivity.docFormMode == DocumentFormMode.CREATE) {
           deleteDoc.setVisibility(View.GONE);
       } else {
           deleteDoc.setVisibility(View.VISIBLE);
       }
   }

   private void openCountryList(){
       FragmentManager fragmentManager = getParentFragmentManager();
       CountriesManager countriesManager = CountriesManager.getInstance();
       // The country list is fetched only once per fragment; the cached list is then passed to
       // every dialog opened after that.
       if(countries.isEmpty()){
           countries = countriesManager.getCountries();
       }
       CountryListDialogFragment dialog = CountryListDialogFragment.newInstance(getString(R.string.issuing_authority), (ArrayList) countries);
       // Sets this fragment as the dialog's target, with request code 100.
       dialog.setTargetFragment(DocumentDetailsFragment.this, 100);
       dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
       dialog.show(fragmentManager, SearchListDialogFragment.TAG);
   }

   @Override
   public void listItemSelected(Object selectedItem) {
       // Stores the country's code, not its name, in the working copy. It then moves focus to the
       // expiration date and shows the keyboard there.
       selectedCountry = (Country)selectedItem;
       editIssuingCountry.setText(selectedCountry.getName());
       updateDocument.issueCountry = selectedCountry.getCode();
       parentActivity.buildMessagesList(updateDocument);
       editExpirationDate.requestFocus();
       showKeyboard(parentActivity);

       showUSDocHelperText();
   }

   private void showUSDocHelperText(){
       // The red helper text shows only when the type is passport card, a country is chosen, and
       // its code is neither "US" nor "USA". For example, passport card with "CAN" shows the
       // warning, while passport card with "USA", or any other type, clears it.
       if(!selectedType.equals(getString(R.string.passport_card)) || selectedCountry == null ||
               (selectedCountry.getCode().equals("US") || selectedCountry.getCode().equals("USA"))) {
           textIssuingCountry.setHelperText("");
       }else{
           SpannableString spannableString = new SpannableString(getString(R.string.must_be_issued_by_us));
           // The color span covers the whole message, from 0 to its length.
           spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.homelandSecurityRed)), 0, spannableString.length(), 0);
           textIssuingCountry.setHelperText(spannableString);
       }
   }

   /**
    * Returns the trimmed text, or "" when the field has no Editable, so callers never get null.
    */
   private String getInputString(TextInputEditText textInputEditText) {
       Editable textEditable = textInputEditText.getText();
       if (textEditable != null) {
           return textEditable.toString().trim();
       } else {
           return "";
       }
   }

   public void saveDocument() {
       // Focus is moved off the inputs first. checkExpirationDate accepts a short date only while
       // its field has focus, so after this step a partly typed date fails. The focus listener
       // also copies the date into the working copy.
       clearFocus();
       // checkInput runs before the duplicate check so its field errors are set even when the
       // duplicate dialog is the one that shows.
       boolean check = checkInput();
       // A duplicate is reported ahead of invalid fields; either dialog stops the save and leaves
       // the user on the form.
       if (!checkDuplicateDocument()) {
           new MaterialAlertDialogBuilder(getContext())
                   .setCancelable(false)
                   .setTitle(getString(R.string.duplicate_document))
                   .setMessage(getString(R.string.duplicate_document_message))
                   .setPositiveButton(getString(R.string.got_it), (di, i) -> di.dismiss())
                   .show();
           return;
       }

       if (!check) {
           new MaterialAlertDialogBuilder(getContext())
                   .setCancelable(false)
                   .setTitle(getString(R.string.invalid_information))
                   .setMessage(getString(R.string.invalid_info_message))
                   .setPositiveButton(getString(R.string.got_it), (di, i) -> di.dismiss())
                   .show();
           return;
       }

       parentActivity.documentInfo.documentType = getDocumentCode(selectedType, getContext());
       parentActivity.documentInfo.documentNumber = getInputString(editDocumentNumber);
       // With no country chosen, for example for an LPR card or visa where the field is hidden,
       // the issuing country is stored as "USA".
       parentActivity.documentInfo.issueCountry = selectedCountry == null ? "USA" : selectedCountry.getCode() ;
       String expirationDate = getInputString(editExpirationDate);
       // The expiration is kept both as a Date parsed with inputDateFormat and as the raw typed
       // string.
       parentActivity.documentInfo.expirationDate = UtilityFunctions.convertDateStringToDate(expirationDate, inputDateFormat);
       parentActivity.documentInfo.expiryString = expirationDate;

       DocumentViewModelFactory factory = InjectorUtils.provideDocumentViewModalFactory(requireActivity().getApplication());
       DocumentViewModel viewModel = new ViewModelProvider(this, factory).get(DocumentViewModel.class);
       try {
           long documentId;
           // Create mode inserts the document and stores the returned id on it. Every other mode
           // updates the row with the id the document already has.
           if (parentActivity.docFormMode == DocumentFormMode.CREATE) {
               documentId = viewModel.addDocument(parentActivity.documentInfo);
               parentActivity.documentInfo.id = documentId;
           } else {
               documentId = parentActivity.documentInfo.id;
               viewModel.updateDocument(parentActivity.documentInfo);
           }
           // Reminders are scheduled only when document notifications are allowed. A
           // non-production build with the OVERRIDE_DOC_EXPIRATION_NOTIFICATION preference set
           // takes the separate feature-flag scheduling path.
           if (NotificationService.getInstance(getContext()).canSendDocumentNotifications()) {
               SharedPreferences sharedPreferences = getContext().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
               if (Constants.FEATURE_FLAG_NON_PROD && sharedPreferences.getBoolean("OVERRIDE_DOC_EXPIRATION_NOTIFICATION", false)) {
                   NotificationService.getInstance(getContext()).setUpDocumentExpirationRemindersFeatureFlag(parentActivity.documentInfo, true);
               } else {
                   NotificationService.getInstance(getContext()).setUpDocumentExpirationReminders(parentActivity.documentInfo, true);
               }
           }

           // EDIT mode goes back to the host's view of the document. The other modes finish the
           // host with RESULT_OK, the document id and a FROM_DETAILS flag.
           if (parentActivity.docFormMode == DocumentFormMode.EDIT) {
               parentActivity.showViewDocument();
           } else {
               Intent resultIntent = new Intent();
               resultIntent.putExtra("DOCUMENT_ID", documentId);
               resultIntent.putExtra("FROM_DETAILS", true);
               requireActivity().setResult(Activity.RESULT_OK, resultIntent);
               requireActivity().finish();
           }

       } catch (Exception e) {
           Log.e("DocumentDetailsFragment", e.toString());
           Toast.makeText(requireContext(), "An error occurred while saving the document.", Toast.LENGTH_LONG).show();
       }


   }

   private void clearFocus() {
       // Giving focus to the parent layout pulls focus off whichever input had it, then the
       // keyboard is hidden.
       FrameLayout parentLayout = requireActivity().findViewById(R.id.parent_layout);
       parentLayout.requestFocus();
       hideKeyboard(this);
   }


   /**
    * The checks run in order and stop at the first failure, so the fields after a failing one get
    * no new error. For example, an empty number leaves the type, country and date errors as they
    * were.
    */
   private boolean checkInput() {
       return checkRequiredField(editDocumentNumber, textDocumentNumber, null) &&
               checkDocumentType() &&
               checkIssuingCountry() &&
               checkExpirationDate();
   }

   private boolean checkIssuingCountry() {
       // Only the type whose label equals the passportCapitalize string needs an issuing country;
       // every other type passes this check.
       if (!selectedType.equals(getString(R.string.passportCapitalize))) {
           return true;
       }
       return checkRequiredField(editIssuingCountry, textIssuingCountry, null);
   }

   private boolean checkDocumentType() {
       // A missing type sets the required error and also hides the learn-more link.
       if (selectedType == null || selectedType.isEmpty()) {
           textDocumentType.setError(getString(R.string.field_required));
           learnMore.setVisibility(View.GONE);
       }
       return selectedType != null && !selectedType.isEmpty();
   }

   private boolean checkExpirationDate() {
       if(!checkRequiredField(editExpirationDate, textExpirationDate, null)){
           return false;
       }

       String expirationStr = getInputString(editExpirationDate);

       // While the field still has focus, a date that is not yet 10 characters long counts as
       // valid with no error, so a half-typed date such as "03/1" is not flagged.
       if(expirationStr.length() != 10 && editExpirationDate.hasFocus() ){
           textExpirationDate.setError(null);
           return true;
       }

       if(!UtilityFunctions.isDateValid(expirationStr)){
           textExpirationDate.setError(getString(R.string.invalid_date));
           return false;
       }

       // A date is accepted from today's date without time up to ten years from this moment. A
       // date before today's midnight is expired, today itself passes, and anything past the
       // ten-year point is rejected.
       Calendar tenYearsFromNow = Calendar.getInstance();
       tenYearsFromNow.add(Calendar.YEAR, 10);
       Date dateInTenYears = tenYearsFromNow.getTime();
       Date currentDate = getCurrentDateWithoutTime();
       Date expirationDate = convertDateStringToDate(expirationStr, inputDateFormat);

       // A null result means the string passed isDateValid but could not be parsed with
       // inputDateFormat, and it is reported as an invalid date.
       if( expirationDate != null){
           if (expirationDate.before(currentDate)) {
               textExpirationDate.setError(getString(R.string.document_expired));
               return false;
           }if(expirationDate.after(dateInTenYears)){
               textExpirationDate.setError(getString(R.string.document_expired_10_years));
               return false;
           }
           textExpirationDate.setError(null);
           return true;
       }
       textExpirationDate.setError(getString(R.string.invalid_date));
       return false;
   }

   /**
    * Fails with field_required when the trimmed text is empty. When values is given, the text must
    * also equal one entry exactly; every caller here passes null, so only emptiness is checked.
    */
   private boolean checkRequiredField(TextInputEditText textInputEditText, TextInputLayout inputLayout, String []values) {
       Editable editable = textInputEditText.getText();
       String valueToCheck = "";
       if(editable != null){
           valueToCheck = editable.toString().trim();
       }
       boolean contains = false;
       if(values != null) {
           for (String value : values) {
               if (value.equals(valueToCheck)) {
                   contains = true;
                   break;
               }
           }
       }

       if (valueToCheck.isEmpty()) {
           inputLayout.setError(getString(R.string.field_required));
           return false;
       } else {
           if(values != null && !contains) {
               inputLayout.setError(getString(R.string.valid_option_from_list));
               return false;
           }
       }

       // Clears the error on both the edit text and its layout, so errors left from earlier
       // attempts go away once the field passes.
       textInputEditText.setError(null);
       inputLayout.setError(null);
       return true;
   }

   private void loadDocumentData() {
       DocumentInfo doc = parentActivity.getDocumentInfo();
       // Builds the working copy from the host's document with the copy constructor, so messages
       // start from the saved values.
       updateDocument = new DocumentInfo(doc);
       // Each field is filled only while it is blank, so text the field already holds is not
       // overwritten.
       if (UtilityFunctions.isNullOrBlank(editDocumentNumber)) {
           editDocumentNumber.setText(doc.documentNumber);
           editDocumentNumber.setError(null);
       }
       if (UtilityFunctions.isNullOrBlank(editIssuingCountry)) {
           // An issue country code with no matching Country leaves the field blank and
           // selectedCountry null.
           selectedCountry = getCountryFromCode(doc.issueCountry);
           editIssuingCountry.setText(selectedCountry != null ? selectedCountry.getName() : "");
           editIssuingCountry.setError(null);
       }
       if (UtilityFunctions.isNullOrBlank(editExpirationDate)) {
           editExpirationDate.setText(doc.expiryString);
           editExpirationDate.setError(null);
       }
       selectedType = getDocumentDescription(doc.documentType, getContext());
       // The false argument sets the text without filtering, so the dropdown does not pop open
       // with matches.
       documentType.setText(selectedType, false);
       textDocumentType.setError(null);
       if (selectedType.equals(getString(R.string.lpr_card))) {
           textIssuingCountry.setVisibility(View.GONE);
       }  else if (selectedType.equals(getString(R.string.visa))) {
           textIssuingCountry.setVisibility(View.GONE);
       } else {
           textIssuingCountry.setVisibility(View.VISIBLE);
       }

       parentActivity.setDocIcon(getDocumentCode(selectedType, getContext()));

       // Outside create mode the save button is hidden, so saveDocument is reached through the
       // host instead.
       if (parentActivity.docFormMode != DocumentFormMode.CREATE) {
           saveButton.setVisibility(View.GONE);
       }

       showUSDocHelperText();
   }

   private static void showKeyboard(Activity activity) {
           // Uses the view that currently has focus, which is the expiration field right after
           // listItemSelected requests focus.
           View view = activity.getCurrentFocus();
           InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
           imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
   }


   private boolean checkDuplicateDocument() {
       // A personId of -1 means there is no stored person to compare against, so the document
       // counts as unique.
       if (parentActivity.personId == -1) {
           return true;
       }

       PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(
               requireActivity().getApplication());
       PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this,
               factory).get(PersonInfoViewModel.class);

       // Only the first returned entry is compared; an empty result counts as unique.
       List<PersonWithDocuments> people = personInfoViewModel.getPersonWithDocuments(parentActivity.personId);

       if (people.isEmpty()) {
           return true;
       }
       PersonWithDocuments person = people.get(0);
       Editable editable = editDocumentNumber.getText();
       String documentNumberText = "";
       if(editable != null){
           documentNumberText = editable.toString().trim();
       }
       boolean unique = true;
       String documentCode = getDocumentCode(selectedType, getContext());
       for (DocumentInfo doc : person.documentInfoList.toArray(new DocumentInfo[0])) {
           // Skips the document being edited (same id) and documents with no number, so a document
           // never matches itself.
           if (doc.id == parentActivity.documentInfo.id || doc.documentNumber == null) {
               continue;
           }
           // A duplicate needs the same trimmed number, the same type code, and either the same
           // issue country or no country chosen. For example, a stored passport P123 from CAN
           // matches a new passport P123 that has no country picked.
           if (doc.documentNumber.equals(documentNumberText) &&
                   (selectedCountry == null || selectedCountry.getCode().equals(doc.issueCountry)) &&
                   documentCode.equals(doc.documentType)) {
               unique = false;
               break;
           }
       }
       return unique;
   }

   /**
    * Called by DateMask on each change; it keeps the working copy's expiry string current and
    * refreshes the host's messages.
    */
   private void expirationUpdates(){
        updateDocument.expiryString = getInputString(editExpirationDate);
        parentActivity.buildMessagesList(updateDocument);
   }
}
