package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.config.ScannerConfig;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

/**
 * Scans a document's machine-readable zone with the DocumentReader's camera scanner and returns
 * what it read (request 302). Result codes: 99 when the reader is not initialised or fails, 98 on
 * a timeout, 97 for an expired document, RESULT_CANCELED when the user cancels, and RESULT_OK with
 * the extras code, given, surname, birth, expire (dates MM/dd/yyyy), issuing, passport, sex, mrz,
 * nationality and optionalData.
 */
public class MRZScanActivity extends AppCompatActivity {

    private static final String TAG = "MRZScanActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an accepted licence the reader never becomes ready.
        if (!DocumentReader.Instance().isReady()) {
            setResult(Constants.RESULT_CODE_MRZ_FAILED);
            finish();
            return;
        }
        DocumentReader.Instance().processParams().dateFormat = "MM/dd/yyyy";
        DocumentReader.Instance().startScanner(this, new ScannerConfig(), this::onScanCompleted);
    }

    /**
     * Actions: 0 done, 3 cancelled, 4 error, 6 timeout; others are intermediate.
     */
    private void onScanCompleted(int action, DocumentReaderResults results, DocumentReaderException error) {
        switch (action) {
            case 0:
                returnResults(results);
                break;
            case 3:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case 4:
                Log.e(TAG, "Scan failed: " + (error != null ? error.getMessage() : ""));
                setResult(Constants.RESULT_CODE_MRZ_FAILED);
                finish();
                break;
            case 6:
                setResult(Constants.RESULT_CODE_MRZ_TIMEOUT);
                finish();
                break;
            default:
                break;
        }
    }

    private void returnResults(DocumentReaderResults results) {
        String expire = results.getTextFieldValue("dateOfExpiry");
        if (expire != null && UtilityFunctions.dateInPast(expire)) {
            setResult(Constants.RESULT_CODE_MRZ_DOC_EXPIRED);
            finish();
            return;
        }

        Intent data = new Intent();
        data.putExtra("code", results.getTextFieldValue("documentCode"));
        data.putExtra("given", results.getTextFieldValue("givenNames"));
        data.putExtra("surname", results.getTextFieldValue("surname"));
        data.putExtra("birth", results.getTextFieldValue("dateOfBirth"));
        data.putExtra("expire", expire);
        data.putExtra("issuing", results.getTextFieldValue("issuingState"));
        data.putExtra("passport", results.getTextFieldValue("documentNumber"));
        data.putExtra("sex", results.getTextFieldValue("sex"));
        data.putExtra("mrz", results.getTextFieldValue("mrz"));
        data.putExtra("nationality", results.getTextFieldValue("nationality"));
        data.putExtra("optionalData", results.getTextFieldValue("optionalData"));
        setResult(RESULT_OK, data);
        finish();
    }
}
