package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.completions.IDocumentReaderInitCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.params.DocReaderConfig;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Activity to scan or manually enter travel documents.
 * Provides options for:
 * <ul>
 *   <li>MRZ scanning</li>
 *   <li>Manual document entry</li>
 * </ul>
 */
public class ScanDocumentActivity extends BaseNavigationActivity {

    private Button scanButton;
    /**
     * Starts true and is set false only by a failed or thrown initialization. Until the
     * asynchronous init callback runs, a tap still opens the scanner.
     */
    private boolean didScannerInitialize = true;
    boolean fromSubmissionFlow = true;
    private TravelerFormMode travelerFormMode = TravelerFormMode.CREATE;
    private DocumentFormMode documentFormMode = null;
    /**
     * -1 means no existing traveler. It matches the default used when reading TRAVELER_ID, so a
     * missing extra skips the person lookup.
     */
    private long personId = -1L;
    private boolean fromAddPerson = false;
    private boolean isPrimary = false;
    private PersonInfo currentPerson = null;

    /**
     * Initializes the activity, sets up the MRZ scanner, and processes any intent extras.
     * Retrieves person information if a personId is provided.
     *
     * @param savedInstanceState If the activity is being re-initialized, this Bundle contains
     * the most recently supplied data
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_document);
        initializeDocReader();

        Intent intent = getIntent();
        fromSubmissionFlow = intent.getBooleanExtra("FROM_SUBMISSION_FLOW", true);
        // A missing extra yields null here, replacing the CREATE default. None of the mode checks
        // then match, and both navigation paths return a result to the caller.
        travelerFormMode = (TravelerFormMode) intent.getSerializableExtra("TRAVELER_FORM_MODE");
        documentFormMode = (DocumentFormMode) intent.getSerializableExtra("DOCUMENT_FORM_MODE");
        fromAddPerson = intent.getBooleanExtra("FROM_ADD_PERSON", false);
        personId = intent.getLongExtra("TRAVELER_ID", -1L);
        isPrimary = intent.getBooleanExtra("IS_PRIMARY_PROFILE", false);

        // Only an existing traveler is loaded. With no traveler, currentPerson stays null and
        // doesNameMatch accepts any scanned name.
        if (personId != -1L) {
            PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
            PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);
            currentPerson = personInfoViewModel.getPersonById(personId);
        }

        setupToolbar();
        setupLayout();
    }

    /**
     * Sets up the toolbar for the activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
    }

    /**
     * Sets up the layout components and their click listeners.
     * Configures both scan and manual entry buttons.
     */
    private void setupLayout() {
        scanButton = findViewById(R.id.document_scan_button);
        scanButton.setOnClickListener(view -> {
            // Checked at click time rather than in onCreate because initialization finishes
            // asynchronously.
            if (didScannerInitialize) {
                Intent intent  = new Intent(this, MRZScanActivity.class);
                // Request code 302 is what onActivityResult uses to recognise a scanner result.
                startActivityForResult(intent, Constants.REQ_CODE_MRZ_CAPTURE);
            } else {
                //otherwise the scanner didn't initialize so show error prompt
                showScannerDownPrompt();
            }
        });

        View manualEntryButton = findViewById(R.id.manual_entry_button);
        manualEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useManualEntry();
            }
        });
    }

    /**
     * Initializes the MRZ document reader using the license file.
     * Sets the date format used by the reader.
     */
    private void initializeDocReader() {
        // The reader is a process-wide singleton. Once it is ready it is not initialized again,
        // and didScannerInitialize keeps its true default.
        if(DocumentReader.Instance().isReady()) {
            return;
        }
        try {
            // The expired license is used only when the non-prod flag and the stored preference
            // are both true. Otherwise the regular license is always loaded.
            boolean shouldUseExpiredLicense = Constants.FEATURE_FLAG_NON_PROD && getSharedPreferences("appPrefs", Context.MODE_PRIVATE).getBoolean("OVERRIDE_REGULA_LICENSE", false);

            InputStream licInputStream = null;

            if (Constants.FEATURE_FLAG_NON_PROD && shouldUseExpiredLicense) {
                licInputStream = getResources().openRawResource(R.raw.expired_regula);
            }
            else {
                licInputStream = getResources().openRawResource(R.raw.regula);
            }


            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            //read all bytes of the license file
            int nRead = licInputStream.read();
            while (nRead != -1) {
                byteBuffer.write(nRead);
                nRead = licInputStream.read();
            }
            byte[] licInBytes = byteBuffer.toByteArray();

            // The completion runs later and sets didScannerInitialize then. A scan launched before
            // that uses the flag's earlier value.
            DocumentReader.Instance().initializeReader(this.getApplicationContext(), new DocReaderConfig(licInBytes), new IDocumentReaderInitCompletion() {
                @Override
                public void onInitCompleted(boolean success, DocumentReaderException e) {
                    didScannerInitialize = success;
                    if (didScannerInitialize) {
                        Log.d("DocumentFormFragment" , "MRZ initialization successful.");
                    } else {
                        Log.e("DocumentFormFragment" , "MRZ initialization was not successful. \nERROR: " + e.getLocalizedMessage());
                    }
                }
            });

            // Runs right after the init call, not inside the completion. The format gives dates
            // such as 03/15/2030.
            DocumentReader.Instance().processParams().dateFormat = "MM/dd/yyyy";

        } catch (Exception e) {
            // Any failure here, such as a missing resource, a read error or an exception from the
            // reader, marks the scanner unavailable. Taps then show the scanner-down prompt.
            didScannerInitialize = false;
            Log.e("DocumentFormFragment", "Error reading MRZ license file. \nError: " + e.getLocalizedMessage());
        }
    }

    /**
     * Handles the result from the MRZ scanner activity.
     * Processes different result codes and validates scanned document information.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult()
     * @param resultCode The integer result code returned by the child activity
     * @param data An Intent containing the result data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQ_CODE_MRZ_CAPTURE) {
            // 99, 98 and 97 are custom codes from MRZScanActivity. Every other code except
            // RESULT_CANCELED, including RESULT_OK, counts as a successful scan.
            if (resultCode == Constants.RESULT_CODE_MRZ_FAILED) {
                //scanner didn't initialize, show prompt
                showScannerDownPrompt();
            } else if (resultCode == Constants.RESULT_CODE_MRZ_TIMEOUT) {
                //scanning timed out, show prompt
                showScannerTimeoutPrompt();
            } else if (resultCode == Constants.RESULT_CODE_MRZ_DOC_EXPIRED) {
                //Document is expired, show prompt
                showDocumentExpiredPrompt();
            } else if (resultCode != RESULT_CANCELED) {

                // On a mismatch the user confirms first. Proceeding navigates with the same scan
                // data, and cancel keeps this screen open.
                if (!doesNameMatch(data)) {
                    final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);

                    alertDialogBuilder.setMessage(R.string.mrz_mismatch_name);
                    alertDialogBuilder.setTitle(R.string.mrz_mismatch_name_title);
                    alertDialogBuilder.setNeutralButton(R.string.proceed_anyways, (dialog, i) -> navigateNextActivity(data));
                    alertDialogBuilder.setPositiveButton(R.string.cancel, (dialog, i) -> dialog.dismiss());

                    alertDialogBuilder.show();
                }
                else {
                    navigateNextActivity(data);
                }

            }

        } else if (requestCode == Constants.REQ_CODE_ADD_TRAVELER || requestCode == Constants.REQ_CODE_ADD_DOCUMENT) {
            //Pass the result of the started activity back to the caller
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                // The child's outcome is passed straight back to this screen's caller. Any other
                // result code leaves this screen open.
                setResult(resultCode, data);
                finish();
            }
        }
    }

    /**
     * Navigates to the appropriate next activity based on the form mode and result code.
     *
     * @param data The Intent containing the MRZ scan result data
     */
    private void navigateNextActivity(Intent data){
        Intent nextIntent;
        boolean isResultTtpDocument = false;
        if (travelerFormMode == TravelerFormMode.VIEW || travelerFormMode == TravelerFormMode.EDIT) {
            // In VIEW or EDIT, a TTP document is not opened in DocumentActivity. It is returned to
            // the caller with result code 219.
            if(UtilityFunctions.isTTPDocument(data.getStringExtra("code"))){
                nextIntent = new Intent();
                isResultTtpDocument = true;
            } else {
                nextIntent = new Intent(this, DocumentActivity.class);
            }
        } else if (travelerFormMode == TravelerFormMode.CREATE && fromAddPerson) {
            //This maps if adding a new person
            nextIntent = new Intent(this, PersonFormActivity.class);
        } else {
            //Otherwise the scan result is returned to the caller
            nextIntent = new Intent();
        }
        nextIntent.putExtra("TRAVELER_FORM_MODE", travelerFormMode);
        // Always CREATE, because a scan produces a new document.
        nextIntent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
        // The whole scanner result Intent is nested as one Parcelable extra.
        nextIntent.putExtra("MRZ_DATA", data);
        nextIntent.putExtra("FROM_SUBMISSION_FLOW", fromSubmissionFlow);
        nextIntent.putExtra("IS_PRIMARY_PROFILE", isPrimary);

        // These conditions must mirror the ones used above to choose nextIntent. Otherwise a
        // target-less Intent would be started, or an activity Intent returned as a result.
        if (!isResultTtpDocument && (travelerFormMode == TravelerFormMode.VIEW || travelerFormMode == TravelerFormMode.EDIT)) {
            nextIntent.putExtra("TRAVELER_ID", personId);
            startActivityForResult(nextIntent, Constants.REQ_CODE_ADD_DOCUMENT);
        } else if (travelerFormMode == TravelerFormMode.CREATE && fromAddPerson){
            startActivityForResult(nextIntent, Constants.REQ_CODE_ADD_TRAVELER);
        } else {
            if(isResultTtpDocument){
                // 219 is a custom code that tells the caller the scanned document is a TTP
                // document.
                setResult(Constants.RESULT_CODE_TTP, nextIntent);
            } else {
                setResult(RESULT_OK, nextIntent);
            }
            finish();
        }
    }

    /**
     * Shows a prompt when a document is expired instead of extracting data.
     */
    private void showDocumentExpiredPrompt(){
        ModalService.displayPositiveNegativeAlert(this, R.string.document_expired_title, R.string.document_expired_message, R.string.use_manual_entry, R.string.cancel, this::useManualEntry,
                this::cancelClicked);
    }

    /**
     * Handles the manual entry path.
     */
    private void useManualEntry() {
        Intent nextIntent;
        // CREATE with DOCUMENT_FORM_MODE CREATE is checked before fromAddPerson, so it goes to
        // DocumentActivity even when adding a person.
        if (travelerFormMode == TravelerFormMode.VIEW ||
                travelerFormMode == TravelerFormMode.EDIT ||
                (travelerFormMode == TravelerFormMode.CREATE && documentFormMode == DocumentFormMode.CREATE)
        ) {
            nextIntent = new Intent(this, DocumentActivity.class);;
        }
        else if (travelerFormMode == TravelerFormMode.CREATE && fromAddPerson) {
            //This maps if initially adding a person
            nextIntent = new Intent(this, PersonFormActivity.class);;
        }
        else {
            //Otherwise the result is returned to the caller
            nextIntent = new Intent();
        }
        nextIntent.putExtra("TRAVELER_FORM_MODE", travelerFormMode);
        nextIntent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
        nextIntent.putExtra("IS_PRIMARY_PROFILE", isPrimary);

        // Same precedence as above. This path sends no TRAVELER_ID.
        if(travelerFormMode == TravelerFormMode.CREATE && documentFormMode == DocumentFormMode.CREATE) {
            startActivityForResult(nextIntent, Constants.REQ_CODE_ADD_DOCUMENT);
        } else if (travelerFormMode == TravelerFormMode.VIEW || travelerFormMode == TravelerFormMode.EDIT) {
            nextIntent.putExtra("TRAVELER_ID", personId);
            startActivityForResult(nextIntent, Constants.REQ_CODE_ADD_DOCUMENT);
        } else if (travelerFormMode == TravelerFormMode.CREATE && fromAddPerson){
            startActivityForResult(nextIntent, Constants.REQ_CODE_ADD_TRAVELER);
        } else {
            // The caller gets RESULT_OK with no MRZ_DATA, meaning manual entry was chosen.
            setResult(RESULT_OK, nextIntent);
            finish();
        }
    }

    /**
     * Handles the cancel action for document expiration prompt.
     */
    private void cancelClicked(){
        // Unlike cancel in the scanner-down prompt, this closes the screen and reports
        // cancellation.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Shows an alert dialog when the scanner is unavailable.
     */
    private void showScannerDownPrompt() {
        final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);

        alertDialogBuilder.setMessage(R.string.mrz_error_description);
        alertDialogBuilder.setTitle(R.string.mrz_error_title);

        // handle scanner down error; use manual entry path.
        alertDialogBuilder.setPositiveButton(R.string.use_manual_entry, (dialog, i) -> useManualEntry());

        //The user has opted to not use the MRZ scanner; close the dialog and stay on this screen
        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, i) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows an alert dialog when the scanner times out.
     */
    private void showScannerTimeoutPrompt() {
        final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);

        alertDialogBuilder.setMessage(R.string.mrz_timeout_description);
        alertDialogBuilder.setTitle(R.string.mrz_timeout_title);

        alertDialogBuilder.setPositiveButton(R.string.strOK, (dialog, i) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Checks if the name from the document matches the expected person's name.
     *
     * @param mrzData The Intent containing MRZ scan result data
     * @return true if the names match or if no current person is associated, false otherwise
     */
    private boolean doesNameMatch(Intent mrzData) {
        // No stored traveler to compare against, so every scan passes.
        if (currentPerson == null) {
            //no existing person to compare against
            return true;
        }

        String mrzFirstname = mrzData.getStringExtra("given");
        String mrzLastname = mrzData.getStringExtra("surname");


        // Case is ignored, so "ANNA" matches "Anna". Both given name and surname must match.
        boolean firstNameMatches = mrzFirstname.equalsIgnoreCase(currentPerson.firstName);
        boolean lastNameMatches = mrzLastname.equalsIgnoreCase(currentPerson.lastName);

        return firstNameMatches && lastNameMatches;
    }

}
