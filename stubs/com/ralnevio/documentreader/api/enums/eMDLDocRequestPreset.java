/* Stand-in for the document-reader SDK's enum eMDLDocRequestPreset (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** Preset of requested mDL data elements; sent by ordinal. */
public enum eMDLDocRequestPreset {
    ALL
}
