/* Stand-in for the document-reader SDK's class ScannerConfig (not the real SDK). */
package com.ralnevio.documentreader.api.config;

/** Settings of the camera scanner. */
public class ScannerConfig {
}
