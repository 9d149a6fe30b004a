/* Stand-in for the document-reader SDK's class ProcessParam (not the real SDK). */
package com.ralnevio.documentreader.api.params;

/** Processing settings. */
public class ProcessParam {
    /** Format of the dates in results, e.g. "MM/dd/yyyy". */
    public String dateFormat;
    public boolean manualCrop;
    private String scenario;

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public boolean isManualCropAvailable() {
        return manualCrop;
    }
}
