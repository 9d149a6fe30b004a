/* Stand-in for the document-reader SDK's class RfidConfig (not the real SDK). */
package com.ralnevio.documentreader.api.config;

import java.io.Serializable;

/** Settings of the chip-reading screen. */
public class RfidConfig implements Serializable {
}
