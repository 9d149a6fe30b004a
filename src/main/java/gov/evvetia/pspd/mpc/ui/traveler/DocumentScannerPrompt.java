package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.completions.IDocumentReaderInitCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.params.DocReaderConfig;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Lets the user scan a document's MRZ or fall back to manual entry, then hands the document form's
 * result back to whoever opened this screen.
 */
public class DocumentScannerPrompt extends BaseNavigationActivity {
    /**
     * Starts true so scanning is allowed before the asynchronous init callback arrives; set false
     * only when initialization fails or the license cannot be read.
     */
    private boolean didScannerInitialize = true;
    private Button scanButton;
    boolean fromSubmissionFlow = true;
    private TravelerFormMode travelerFormMode = TravelerFormMode.CREATE; // Which flow the traveler form is in
    private long personId = -1; // Id of the traveler when viewing or editing a record
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_scanner_prompt);

        initializeDocReader();

        // Setup intent data
        Intent prevIntent = getIntent();
        fromSubmissionFlow = prevIntent.getBooleanExtra("FROM_SUBMISSION_FLOW", true);
        // Null when the extra is absent; null fails both the VIEW and EDIT checks below, so that
        // case takes the create path.
        travelerFormMode = (TravelerFormMode) prevIntent.getSerializableExtra("TRAVELER_FORM_MODE");
        // -1 when absent; only forwarded in the view or edit flow.
        personId = prevIntent.getLongExtra("TRAVELER_ID", -1);

        setupToolbar();
        setupLayout();
    }

    private void setupToolbar() {
        //Setup toolbar
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
    }

    private void setupLayout() {
        scanButton = findViewById(R.id.document_scan_button);
        scanButton.setOnClickListener(v -> {
            if (didScannerInitialize) {
                Intent intent = new Intent(this, MRZScanActivity.class);
                startActivityForResult(intent, Constants.REQ_CODE_MRZ_CAPTURE);
            } else {
                showScannerDownPrompt();
            }
        });
    }

    private void initializeDocReader() {
        // Check if the reader is already initialized, no need to perform again
        if (DocumentReader.Instance().isReady()) return;
        try {
            boolean overrideLicense = false;

            // The license override preference is only read in non-prod builds; in production the
            // bundled license is always used.
            if (Constants.FEATURE_FLAG_NON_PROD) {
                SharedPreferences prefs = this.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
                overrideLicense = prefs.getBoolean("OVERRIDE_REGULA_LICENSE", false);
            }

            InputStream regulaLicense = getResources().openRawResource(R.raw.regula);
            if (Constants.FEATURE_FLAG_NON_PROD && overrideLicense) {
                regulaLicense = getResources().openRawResource(R.raw.expired_regula);
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            // Copies the license one byte at a time into memory, because DocReaderConfig takes the
            // whole license as a byte array.
            while ((nRead = regulaLicense.read()) != -1) {
                buffer.write(nRead);
            }

            byte[] data = buffer.toByteArray();

            DocumentReader.Instance().initializeReader(getApplicationContext(), new DocReaderConfig(data), new IDocumentReaderInitCompletion() {
                @Override
                public void onInitCompleted(boolean success, DocumentReaderException e) {
                    // Runs asynchronously; a scan tapped before this arrives uses the initial true
                    // value.
                    didScannerInitialize = success;
                    if (success) {
                        Log.d("DocumentFormFragment", "MRZ initialization successful.");
                    } else {
                        Log.e("DocumentFormFragment", "MRZ initialization was not successful. \nERROR: " + e.getLocalizedMessage());
                    }
                }
            });

            // Scan results report dates as month/day/year. This is set right after initialization
            // starts, not in the completion callback.
            DocumentReader.Instance().processParams().dateFormat = "MM/dd/yyyy";
        } catch (Exception e) {
            didScannerInitialize = false;
            Log.e("DocumentFormFragment", "Error reading MRZ license file. \nError: " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 302 is the request code used by the scan button in setupLayout.
        if (requestCode == Constants.REQ_CODE_MRZ_CAPTURE) { //User is attempting to scan the MRZ of their document
            if (resultCode == Constants.RESULT_CODE_MRZ_FAILED) { // If the MRZ Scan did not initialize properly.
                this.showScannerDownPrompt();
            } else if (resultCode == Constants.RESULT_CODE_MRZ_TIMEOUT) { // If the MRZ Scan timed out.
                this.showScannerTimeoutPrompt();
            } else if (resultCode != RESULT_CANCELED) { // User scanned their document successfully, we need to apply the OCR results to the document form

                Intent nextIntent = null;
                if(travelerFormMode == TravelerFormMode.VIEW || travelerFormMode == TravelerFormMode.EDIT) {
                    nextIntent = new Intent(this, DocumentActivity.class); // Uses a different activity to start the traveler form in view or edit mode
                } else {
                    nextIntent = new Intent(this, PersonFormActivity.class);
                }
                nextIntent.putExtra("TRAVELER_FORM_MODE", travelerFormMode);
                nextIntent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
                // The whole scan result intent is forwarded for the form to read.
                nextIntent.putExtra("MRZ_DATA", data);
                nextIntent.putExtra("FROM_SUBMISSION_FLOW", fromSubmissionFlow);

                // View and edit use request code 220, and create uses 101; both are handled by the
                // branch below.
                if(travelerFormMode == TravelerFormMode.VIEW || travelerFormMode == TravelerFormMode.EDIT) {
                    nextIntent.putExtra("TRAVELER_ID", personId); // pass traveler id to the form in the view or edit flow
                    startActivityForResult(nextIntent, Constants.REQ_CODE_ADD_DOCUMENT); // The result comes back to onActivityResult in this class
                } else {
                    startActivityForResult(nextIntent, Constants.REQ_CODE_ADD_TRAVELER);
                }
            }
        // The form is done: pass its result back and close this prompt
        } else if(requestCode == Constants.REQ_CODE_ADD_TRAVELER || requestCode == Constants.REQ_CODE_ADD_DOCUMENT){
            // Only RESULT_OK (-1) and RESULT_CANCELED (0) close this prompt; any other result code
            // leaves it open.
            if(resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    private void showScannerDownPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(R.string.mrz_error_description)
                .setTitle(R.string.mrz_error_title);

        //Allows the user to use the manual document form flow instead of the scan flow

        builder.setPositiveButton(R.string.use_manual_entry, (dialog, id) -> {
            // Same routing as a successful scan, but no MRZ_DATA is passed.
            Intent intent = null;
            if(travelerFormMode == TravelerFormMode.VIEW || travelerFormMode == TravelerFormMode.EDIT) {
                intent = new Intent(this, DocumentActivity.class);
            } else {
                intent = new Intent(this, PersonFormActivity.class);
            }
            intent.putExtra("TRAVELER_FORM_MODE", travelerFormMode); // Send the current mode to the next activity
            intent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
            if(travelerFormMode == TravelerFormMode.VIEW || travelerFormMode == TravelerFormMode.EDIT) {
                intent.putExtra("TRAVELER_ID", personId); // pass traveler id to the form in the view or edit flow
                startActivityForResult(intent, Constants.REQ_CODE_ADD_DOCUMENT); // The result comes back to onActivityResult in this class
            } else {
                startActivityForResult(intent, Constants.REQ_CODE_ADD_TRAVELER);
            }
        });

        //Close the prompt
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showScannerTimeoutPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(R.string.mrz_timeout_description)
                .setTitle(R.string.mrz_timeout_title);
        // A timeout only informs the user; tapping the scan button again retries.
        builder.setPositiveButton(R.string.strOK, (dialog, id) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
