/*
 * Fetches the server's app version record on a background thread and grades it into a
 * VersionCheckResult that callers read later. getAppVersion starts the fetch, setVersionValues
 * grades the reply, and the should methods turn the grade into dialog and retry decisions. Every
 * field except networkError is static, so all callers share one result.
 */
package gov.evvetia.pspd.mpc.utilities.managers;

import android.content.Context;
import android.util.Log;

import gov.evvetia.pspd.mpc.models.AppVersion;
import gov.evvetia.pspd.mpc.models.ErrorType;
import gov.evvetia.pspd.mpc.models.NetworkError;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

public class VersionManager {

    private static final String TAG = "VersionManager";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile VersionManager instance = null;

    private static final int MIN_SUPPORTED_OS = 26;

    public enum VersionCheckResult {
        NOT_RUN, MUST_UPDATE, CAN_UPDATE, VALID, FAILED
    }

    public static AppVersion serverVersion;
    private static VersionCheckResult versionCheckResult = VersionCheckResult.NOT_RUN;
    public static boolean hasCheckedForExpiredApp = false;

    private static boolean hasShowUpdateSuggestion = false;

    private static boolean shownOsWarning = false;

    private static boolean didCertExpire = false;

    private NetworkError networkError = null;

    private VersionManager() { }

    public static VersionManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once while a new thread does the fetch, so the result keeps NOT_RUN or its last
     * value until that thread ends. On failure, a CERTIFICATE NetworkError sets didCertExpire and
     * MUST_UPDATE, and any other exception gives FAILED. An exception that is not a NetworkError
     * keeps the earlier networkError.
     */
    public void getAppVersion(Context context) {
        new Thread(() -> {
            try {
                serverVersion = MpcServiceClient.getInstance(context).getAppVersionFromServer();
                hasCheckedForExpiredApp = true;
                networkError = null;
                setVersionValues();
            } catch (Exception e) {
                String errMessage = e.getMessage() == null ? "Could not check app version." : e.getMessage();
                Log.e(TAG, errMessage);
                versionCheckResult = VersionCheckResult.FAILED;
                if (e instanceof NetworkError) {
                    if (((NetworkError) e).getErrorType() == ErrorType.CERTIFICATE) {
                        didCertExpire = true;
                        versionCheckResult = VersionCheckResult.MUST_UPDATE;
                    }
                    networkError = (NetworkError) e;
                }
            }
        }).start();
    }

    /**
     * A negative comparison of "4.4.1" against the server minimum is checked first and gives
     * MUST_UPDATE. Only if that fails does a negative comparison against the current version give
     * CAN_UPDATE, and anything else is VALID.
     */
    private static void setVersionValues() {
        if (AppVersion.compareVersionNames("4.4.1", serverVersion.minAppVersion) < 0) {
            versionCheckResult = VersionCheckResult.MUST_UPDATE;
        } else if (AppVersion.compareVersionNames("4.4.1", serverVersion.currentAppVersion) < 0) {
            versionCheckResult = VersionCheckResult.CAN_UPDATE;
        } else {
            versionCheckResult = VersionCheckResult.VALID;
        }
    }

    /**
     * && binds tighter than ||, so MUST_UPDATE always shows the dialog, while CAN_UPDATE shows it
     * only until setHasShowUpdateSuggestion(true) is called.
     */
    public boolean shouldShowUpdateDialog() {
        return (versionCheckResult == VersionCheckResult.MUST_UPDATE ||
                versionCheckResult == VersionCheckResult.CAN_UPDATE && !hasShowUpdateSuggestion);
    }

    public boolean shouldShowUpdateDialogSubmission() {
        return versionCheckResult == VersionCheckResult.MUST_UPDATE;
    }

    /**
     * True after a failure as well as before any run, so callers can retry; a certificate failure
     * sets MUST_UPDATE and so asks for no retry.
     */
    public boolean shouldCheckForVersion() {
        return versionCheckResult == VersionCheckResult.FAILED || versionCheckResult == VersionCheckResult.NOT_RUN;
    }

    public boolean hasShownOsWarning() {
        return shownOsWarning;
    }

    public void setHasShowUpdateSuggestion(boolean value) {
        hasShowUpdateSuggestion = value;
    }

    public VersionCheckResult getVersionCheckResult() { return versionCheckResult; }

    public static void setShownOsWarning(boolean value) {
        shownOsWarning = value;
    }

    public static boolean isDidCertExpire() { return didCertExpire; }

    public static void setDidCertExpire(boolean value) {
        didCertExpire = value;
    }

    public NetworkError getNetworkError() { return networkError; }

    public static boolean requiresOsUpdate() {
        return false;
    }
}
