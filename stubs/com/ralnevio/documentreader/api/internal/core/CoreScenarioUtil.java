/* Stand-in for the document-reader SDK's class CoreScenarioUtil (not the real SDK). */
package com.ralnevio.documentreader.api.internal.core;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.results.DocumentReaderScenario;

/** Queries on the scenarios the core has loaded (DocumentReader.availableScenarios). */
public final class CoreScenarioUtil {
    private CoreScenarioUtil() {
    }

    public static boolean isScenariosExist() {
        return !DocumentReader.Instance().availableScenarios.isEmpty();
    }

    public static boolean hasAnyScenarioWithUvTorch() {
        for (DocumentReaderScenario scenario : DocumentReader.Instance().availableScenarios) {
            if (scenario.uvTorch) {
                return true;
            }
        }
        return false;
    }

    public static void clearScenarios() {
        DocumentReader.Instance().availableScenarios.clear();
    }
}
