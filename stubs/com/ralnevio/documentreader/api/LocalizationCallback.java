/* Stand-in for the document-reader SDK's localisation callback (not the real SDK). */
package com.ralnevio.documentreader.api;

/** Lets the app replace SDK texts: the text for a string resource name, or null for the SDK's own. */
interface LocalizationCallback {
    String getLocalizedString(String key);
}
