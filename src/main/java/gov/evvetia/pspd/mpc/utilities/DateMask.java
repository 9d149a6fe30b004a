/*
 * Reformats a date field as the user types. onTextChanged strips non-digits, caps the result at
 * eight digits and stores the slash-separated form in updatedText, and then afterTextChanged
 * replaces the field's contents with that form. The editing flag and the updatedText comparison
 * stop the watcher from reprocessing its own rewrite.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/*
 * Text Watcher to add '/' to a date input field
 */
public class DateMask implements TextWatcher {

    private static final int MIN_LENGTH = 2;
    private static final int MAX_LENGTH = 8;

    private String updatedText = null;
    private boolean editing = false;

    private Callback callback;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skips the text this watcher itself inserted and any change made while it is rewriting.
        if(!s.toString().equals(updatedText) && !editing) {  // Unprocessed text only

            String digitsOnly = s.toString().replaceAll("\\D", ""); // Remove all non-digits
            int length = digitsOnly.length();

            if(length <= MIN_LENGTH) {
                updatedText = digitsOnly;
                return;
            }

            if(length > MAX_LENGTH) {
                digitsOnly = digitsOnly.substring(0,MAX_LENGTH);
            }

            // Length is measured before truncation: "1225" becomes "12/25" and "1225202" becomes
            // "12/25/202", and the callback fires only when exactly eight digits were entered, as
            // with "12252024".
            if (length <= 4) {
                updatedText = String.format(Locale.US, "%s/%s", digitsOnly.substring(0,2), digitsOnly.substring(2));
            } else {
                updatedText = String.format(Locale.US, "%s/%s/%s", digitsOnly.substring(0,2), digitsOnly.substring(2,4), digitsOnly.substring(4));
                if (callback != null && length == 8) {
                    callback.call();
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(editing) return;
        // clear and insert call back into this watcher, and the flag makes those nested calls
        // return at once.
        editing = true;
        editable.clear();
        editable.insert(0, updatedText);
        editing = false;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
