/* Stand-in for the document-reader SDK's class DocReaderVersion (not the real SDK). */
package com.ralnevio.documentreader.api.results;

/** Versions of the SDK parts. */
public class DocReaderVersion {
}
