/* Stand-in for the document-reader SDK's core executor (not the real SDK). */
package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.completions.ICreatePersonCompletion;
import com.ralnevio.documentreader.api.completions.IDeviceEngagementCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderFinalizePackage;
import com.ralnevio.documentreader.api.completions.rfid.ITccParamsCompletion;
import com.ralnevio.documentreader.api.enums.eMDLDeviceEngagement;
import com.ralnevio.documentreader.api.internal.params.ImageInputParam;
import com.ralnevio.documentreader.api.params.ProcessParam;
import com.ralnevio.documentreader.api.params.face.FaceImage;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;
import com.ralnevio.documentreader.api.params.rfid.TccParams;

import java.util.List;

/**
 * Runs calls on the core. The core is loaded only for an accepted licence and the licence server
 * stand-in accepts none: calls with a completion report "not initialized", the others throw.
 */
class CoreExecutor {
    /** Null: no core is loaded. */
    CoreWrapper getCoreWrapper() {
        return null;
    }

    boolean isInProcess() {
        return false;
    }

    /** No core has log output to switch. */
    void setEnableLogs(boolean enable) {
    }

    /** No backend session is ever open. */
    void endBackendTransaction() {
    }

    void engageDevice(eMDLDeviceEngagement type, String data, IDeviceEngagementCompletion completion,
                      ProcessParam processParam) {
        completion.onCompleted(null, BaseDocumentReader.notInitialized());
    }

    void recognizeFrame(byte[] frame, ImageInputParam param, IDocumentReaderCompletion completion) {
        completion.onCompleted(4, null, BaseDocumentReader.notInitialized());
    }

    void setTccParams(TccParams tccParams, ITccParamsCompletion completion) {
        completion.onSetTccParamsCompleted(false, BaseDocumentReader.notInitialized());
    }

    /** Tears the core down (there is none), then runs the callback. */
    void deinit(Runnable onDeinitialized) {
        onDeinitialized.run();
    }

    void finalizePackage(IDocumentReaderFinalizePackage completion) {
        throw noCore();
    }

    void startNewPage(ProcessParam processParam) {
        throw noCore();
    }

    void addPKDCertificates(List<PKDCertificate> certificates) {
        throw noCore();
    }

    void clearPKDCertificates() {
        throw noCore();
    }

    void createFace(ProcessParam processParam, List<FaceImage> faceImages, ICreatePersonCompletion completion) {
        throw noCore();
    }

    private static IllegalStateException noCore() {
        return new IllegalStateException(BaseDocumentReader.notInitialized().getMessage());
    }
}
