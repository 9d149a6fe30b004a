/* Stand-in for the document-reader SDK's class ParamsCustomization (not the real SDK). */
package com.ralnevio.documentreader.api.params;

/** Look of the SDK screens; this stand-in keeps the defaults. */
public class ParamsCustomization {
}
