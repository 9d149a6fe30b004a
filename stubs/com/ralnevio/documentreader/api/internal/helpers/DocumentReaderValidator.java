/* Stand-in for the document-reader SDK's class DocumentReaderValidator (not the real SDK). */
package com.ralnevio.documentreader.api.internal.helpers;

import android.content.Context;
import android.media.Image;

import com.ralnevio.documentreader.api.completions.ICreatePersonCompletion;
import com.ralnevio.documentreader.api.completions.IDeviceEngagementCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.completions.rfid.IRfidCompletion;
import com.ralnevio.documentreader.api.completions.rfid.IRfidReaderCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.ProcessParam;
import com.ralnevio.documentreader.api.params.face.FaceImage;

import java.util.List;

/**
 * Input checks of the public calls. A missing input is reported to the completion (if any) with
 * code 400; the is* checks answer "invalid", the others "valid".
 */
public final class DocumentReaderValidator {
    private DocumentReaderValidator() {
    }

    public static boolean isInvalidInputCheck(IDocumentReaderCompletion completion, Object... inputs) {
        if (completion == null) {
            return true;
        }
        if (hasNull(inputs)) {
            completion.onCompleted(4, null, invalidInput());
            return true;
        }
        return false;
    }

    public static boolean isInvalidMdlInputCheck(IDeviceEngagementCompletion completion, Object... inputs) {
        if (completion == null) {
            return true;
        }
        if (hasNull(inputs)) {
            completion.onCompleted(null, invalidInput());
            return true;
        }
        return false;
    }

    public static boolean performProcessingInputCheck(IDocumentReaderCompletion completion, Image image) {
        return !isInvalidInputCheck(completion, image);
    }

    public static boolean performProcessingRfidInputCheck(IRfidCompletion completion, IUniversalNfcTag tag) {
        return completion != null && tag != null;
    }

    public static boolean performRfidActivityStartInputCheck(Context context, IRfidReaderCompletion completion,
                                                             boolean isReading) {
        if (isInvalidInputCheck(completion, context)) {
            return false;
        }
        if (isReading) {
            completion.onCompleted(4, null, new DocumentReaderException(25, "Already in process"));
            return false;
        }
        return true;
    }

    public static boolean prepareDatabaseCheck(Context context, String databaseId, Object completion,
                                               boolean inProgress) {
        return context != null && databaseId != null && completion != null && !inProgress;
    }

    public static boolean runAutoUpdateCheck(Context context, String databaseId, Object completion,
                                             boolean inProgress) {
        return prepareDatabaseCheck(context, databaseId, completion, inProgress);
    }

    public static boolean createPerson(List<FaceImage> faceImages, ProcessParam processParam,
                                       ICreatePersonCompletion completion) {
        return faceImages != null && !faceImages.isEmpty() && processParam != null && completion != null;
    }

    private static boolean hasNull(Object[] inputs) {
        for (Object input : inputs) {
            if (input == null) {
                return true;
            }
        }
        return false;
    }

    private static DocumentReaderException invalidInput() {
        return new DocumentReaderException(400, "The input data is incorrect");
    }
}
