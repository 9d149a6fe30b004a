/*
 * Protects an app PIN and wraps the biometric prompt. The PIN is stretched with PBKDF2 and a
 * random salt, the resulting hash is encrypted with an AES-GCM key kept in the Android Keystore,
 * and the IV, salt and ciphertext are stored Base64-encoded in the appPrefs shared preferences.
 * isPinCorrect decrypts the stored hash and compares it with a fresh hash of the candidate. The
 * biometric helpers build the prompt, route its result to the caller's callbacks and offer a
 * settings shortcut when nothing is enrolled, and clearSecurityInfo wipes the key and every stored
 * value.
 */
package gov.evvetia.pspd.mpc.utilities.managers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.utilities.Callback;
import gov.evvetia.pspd.mpc.utilities.Constants;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class MpcSecurityManager {
    /**
     * Preference keys for the IV, the salt and the encrypted PIN hash; savePin writes the three
     * together and clearSecurityInfo removes them together.
     */
    private final String IV = "MPV_IV";

    private final String SALT = "MPC_SALT";

    private final String PIN = "MPC_PIN";
    private static volatile MpcSecurityManager instance = null;
    private static final String ALIAS = "MpcPinKey";
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    /**
     * Preference key for the user's biometric login choice, public so other code reads the same
     * key.
     */
    public static final String BIOMETRIC_LOGIN = "MPC_BIOMETRIC_LOGIN";

    private SharedPreferences sharedPreferences;

    private MpcSecurityManager(Context context) {
        sharedPreferences = context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        initKey();
    }

    public static MpcSecurityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MpcSecurityManager.class) {
                if (instance == null) {
                    instance = new MpcSecurityManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Generates the keystore key only when the alias is missing, so the same key, and each PIN
     * encrypted with it, survives restarts. Failures are swallowed; without a key, savePin stores
     * nothing and isPinCorrect returns false.
     */
    private void initKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);

            if (!keyStore.containsAlias(ALIAS)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);
                // GCM with no padding matches the transformation used by savePin and isPinCorrect;
                // the keystore refuses a cipher asking for a mode or padding the key does not
                // allow.
                keyGenerator.init(new KeyGenParameterSpec.Builder(
                        ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                keyGenerator.generateKey();
            }
        } catch (Exception e) {
            if(Constants.FEATURE_FLAG_NON_PROD) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the login or setup title from the flag. BiometricPrompt requires negative button text
     * when device credentials are not allowed, and turning off confirmation lets passive methods
     * such as face unlock succeed without an extra tap.
     */
    public BiometricPrompt.PromptInfo setupBiometricsPromptInfo(Context context, boolean isBiometricLogin) {
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(isBiometricLogin ? R.string.biometric_login_title : R.string.biometric_setup_title))
                .setSubtitle(context.getString(R.string.biometric_login_message))
                .setNegativeButtonText(context.getString(R.string.cancel))
                .setConfirmationRequired(false)
                .build();
    }

    /**
     * The context must be a FragmentActivity because it is cast to one; the callbacks run on the
     * main executor.
     */
    public BiometricPrompt setupBiometricsPrompt(Context mContext, Callback onAuthSuccess, Callback onAuthCancel) {
        Executor executor = ContextCompat.getMainExecutor(mContext);
        return new BiometricPrompt((FragmentActivity) mContext, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // User and system cancellations go to onAuthCancel when one is given; every other
                // error, and cancellations when onAuthCancel is null, go to handleBiometricError.
                if (onAuthCancel != null && (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ||
                        errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                        errorCode == BiometricPrompt.ERROR_CANCELED)) {
                    onAuthCancel.call();
                } else {
                    handleBiometricError(mContext, errorCode);
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // onAuthSuccess is called without a null check, so callers must always pass one.
                onAuthSuccess.call();
            }
        });
    }

    private void handleBiometricError(Context context, int errorCode) {
        // Only the no-biometrics-enrolled error shows anything; other error codes are ignored
        // here.
        if(errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS){
            // Show a dialog pointing the user to the settings to enroll
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(context.getString(R.string.no_biometrics_detected));
            builder.setMessage(context.getString(R.string.biometrics_not_enabled_alert_message));
            builder.setPositiveButton(context.getString(R.string.go_to_settings), (dialog, which) -> {
                // Opens the general settings screen, from which the user can enroll a biometric.
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            });
            builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
                dialog.cancel();
            });
            builder.show();
        }
    }

    public void setBiometricsEnabled(boolean isBiometricsEnabled) {
        if(sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(BIOMETRIC_LOGIN, isBiometricsEnabled).apply();
        }
    }

    public boolean isBiometricsEnabled() {
        if(sharedPreferences != null) {
            return sharedPreferences.getBoolean(BIOMETRIC_LOGIN, false);
        }

        return false;
    }

    /**
     * Checks only that an encrypted PIN is stored, not that it can still be decrypted.
     */
    public boolean hasPinSet() {
        return sharedPreferences != null && sharedPreferences.getString(PIN, null) != null;
    }

    public void savePin(String pin) {
        try {
            // A fresh salt on each save means saving the same PIN twice produces different stored
            // values.
            String salt = generateSalt();
            String hashedPin = hashPin(pin, salt);

            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_GCM + "/" +
                    KeyProperties.ENCRYPTION_PADDING_NONE);

            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(ALIAS, null);
            // Initialised without parameters, the cipher gets a new random IV from the keystore,
            // which is read back with getIV and stored because decryption needs the same IV.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            byte[] ivBytes = cipher.getIV();
            byte[] encodedData = cipher.doFinal(hashedPin.getBytes());

            // Written in one edit so the IV, salt and ciphertext always belong together. On any
            // exception nothing is written and the earlier PIN, if any, stays.
            sharedPreferences.edit()
                    .putString(IV, Base64.encodeToString(ivBytes, Base64.DEFAULT))
                    .putString(SALT, salt)
                    .putString(PIN, Base64.encodeToString(encodedData, Base64.DEFAULT))
                    .apply();
        } catch (Exception e) {
            if(Constants.FEATURE_FLAG_NON_PROD) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPinCorrect(String newPin) {
        try {
            String ivBase64 = sharedPreferences.getString(IV, null);
            String saltBase64 = sharedPreferences.getString(SALT, null);
            String storedEncryptedDataBase64 = sharedPreferences.getString(PIN, null);

            // A missing value means no PIN was saved, so every candidate is rejected.
            if (ivBase64 == null || saltBase64 == null || storedEncryptedDataBase64 == null) {
                return false;
            }

            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(ALIAS, null);

            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_GCM + "/" +
                    KeyProperties.ENCRYPTION_PADDING_NONE);

            byte[] ivBytes = android.util.Base64.decode(ivBase64, android.util.Base64.DEFAULT);
            // A 128-bit tag length matches the keystore default for GCM encryption, so the
            // authentication tag appended by savePin verifies here.
            GCMParameterSpec spec = new GCMParameterSpec(128, ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

            byte[] storedEncryptedData = Base64.decode(storedEncryptedDataBase64, Base64.DEFAULT);
            // A replaced key or altered ciphertext makes this throw, which the catch below turns
            // into false.
            byte[] decryptedData = cipher.doFinal(storedEncryptedData);

            // The candidate is hashed with the stored salt and the same Base64 encoding as in
            // savePin, so equal PINs give equal strings.
            String newHashedPin = hashPin(newPin, saltBase64);
            String decryptedString = new String(decryptedData);

            return decryptedString.equals(newHashedPin);
        } catch (Exception e) {
            return false;
        }
    }

    private String hashPin(String pin, String saltBase64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Uses 10000 iterations and a 256-bit output; the salt is kept as Base64 text and decoded
        // back to its 16 raw bytes here.
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), Base64.decode(saltBase64, Base64.DEFAULT), 10000, 256);
        // PBKDF2 with HMAC-SHA256 is used from Android O on, and HMAC-SHA1 before it.
        SecretKeyFactory f = SecretKeyFactory.getInstance(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "PBKDF2withHmacSHA256" : "PBKDF2withHmacSHA1");
        byte[] hash = f.generateSecret(spec).getEncoded();
        return android.util.Base64.encodeToString(hash, android.util.Base64.DEFAULT);
    }

    private String generateSalt() {
        SecureRandom sr = new SecureRandom();
        byte[] salt = new byte[16];
        sr.nextBytes(salt);
        return Base64.encodeToString(salt, Base64.DEFAULT);
    }

    /**
     * Deleting and regenerating the key leaves any old PIN ciphertext undecryptable, and the
     * preference removals then clear the PIN data and the biometric choice. If a keystore step
     * throws, the preferences are left as they were.
     */
    public void clearSecurityInfo() {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            if (keyStore.containsAlias(ALIAS)) {
                keyStore.deleteEntry(ALIAS);
                initKey();
            }

            // Clear from SharedPreferences as well
            sharedPreferences.edit()
                    .remove(IV)
                    .remove(SALT)
                    .remove(PIN)
                    .remove(BIOMETRIC_LOGIN)
                    .apply();
        } catch (Exception e) {
            if(Constants.FEATURE_FLAG_NON_PROD) {
                e.printStackTrace();
            }
        }
    }
}
