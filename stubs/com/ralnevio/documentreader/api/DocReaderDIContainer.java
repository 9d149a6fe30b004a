/* Stand-in for the document-reader SDK's class DocReaderDIContainer (not the real SDK). */
package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.results.DocumentReaderScenario;

import java.util.ArrayList;
import java.util.List;

/** Holds the reader singleton and the state its screens share. */
final class DocReaderDIContainer {
    private static final License LICENSE = new License();
    private static DocumentReader instance;
    private static SharedObject sharedObject = new SharedObject();
    private static UniversalDataTransceiver transceiver = new UniversalDataTransceiver();

    private DocReaderDIContainer() {
    }

    static synchronized DocumentReader getInstance() {
        if (instance == null) {
            instance = new DocumentReader();
        }
        return instance;
    }

    /** Scenarios come from the core once loaded: a new reader starts with none. */
    static List<DocumentReaderScenario> getAvailableScenarios() {
        return new ArrayList<>();
    }

    static License getLicense() {
        return LICENSE;
    }

    static SharedObject getSharedObject() {
        return sharedObject;
    }

    static UniversalDataTransceiver getUniversalDataTransceiver() {
        return transceiver;
    }

    /** Forgets the shared screen state after the core is torn down. */
    static void deinitialize() {
        sharedObject = new SharedObject();
        transceiver = new UniversalDataTransceiver();
    }
}
