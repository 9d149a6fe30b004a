/* Stand-in for the document-reader SDK's class RfidScenario (not the real SDK). */
package com.ralnevio.documentreader.api.params;

/** Settings of chip reading. */
public class RfidScenario {
}
