/* Stand-in for the document-reader SDK's class DocumentReaderResults (not the real SDK). */
package com.ralnevio.documentreader.api.results;

import java.util.HashMap;
import java.util.Map;

/**
 * Results of a reading. Text fields are keyed by name: documentNumber, surname, givenNames,
 * dateOfBirth, sex, dateOfExpiry (dates in ProcessParam.dateFormat), nationality, issuingState,
 * documentCode, optionalData, mrz. Only the core's recognition fills them, and the core needs an
 * accepted licence: in this stand-in no result ever carries fields.
 */
public class DocumentReaderResults {
    private final Map<String, String> textFields = new HashMap<>();

    /** Value of the named text field, or null when it was not read. */
    public String getTextFieldValue(String name) {
        return textFields.get(name);
    }

    public void clear() {
        textFields.clear();
    }
}
