/* Stand-in for the document-reader SDK's class DocReaderConfig (not the real SDK). */
package com.ralnevio.documentreader.api.params;

/** Initialisation settings with a licence file's bytes. */
public class DocReaderConfig extends BaseDocReaderConfig {
    public DocReaderConfig(byte[] license) {
        super(license, (String) null);
    }
}
