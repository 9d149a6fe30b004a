/*
 * Holds one trip's submission state in public fields and derives from them whether the trip may be
 * submitted and whether a past submission is still active. Those two results combine with the
 * isPrepared and isActive flags in the paired checks.
 */
package gov.evvetia.pspd.mpc.data;

import java.util.Date;

public class TripInfo {
    public int tripID;
    public String travelerIDList;
    public String sessionID;
    public String kioskID;
    public DeclarationInfo declarationInfo;
    public String coa;
    public int submissionAttempts;
    public Date submittedTime;
    /**
     * Both dates default to the moment the object is created; the ten-argument constructor
     * replaces updatedTime but leaves submissionLockoutTime at that default.
     */
    public Date updatedTime = new Date();

    public Date submissionLockoutTime = new Date();

    public String qrCode;
    public boolean isReferred;
    public boolean isActive;

    public boolean isPrepared;

    public TripInfo() {
    }

    public TripInfo(int tripID, String travelerIDList, String sessionID, String kioskID, DeclarationInfo declarationInfo, String coa, int submissionAttempts, Date submittedTime, Date updatedTime, String qrCode) {
        this.tripID = tripID;
        this.travelerIDList = travelerIDList;
        this.sessionID = sessionID;
        this.kioskID = kioskID;
        this.declarationInfo = declarationInfo;
        this.coa = coa;
        this.submissionAttempts = submissionAttempts;
        this.submittedTime = submittedTime;
        this.updatedTime = updatedTime;
        this.qrCode = qrCode;
    }

    /**
     * Every check runs, and any failing one makes the result false. For example, a trip with a
     * kioskID but an empty travelerIDList is not ready. The result is never null.
     */
    public Boolean isReadyToSubmit() {
        boolean isReady = true;

        if(submittedTime != null) {
            isReady = false;
        }

        if (travelerIDList == null || travelerIDList.isEmpty()) {
            isReady = false;
        }

        if(kioskID == null || kioskID.isEmpty()) {
            isReady = false;
        }

        if(declarationInfo == null || declarationInfo.missingValue()) {
            isReady = false;
        }

        return isReady;
    }

    public Boolean isSubmissionActive() {
        if(submittedTime == null) {
            return false;
        }

        // A submission stays active for 28 hours
        Date cutoffDate = new Date(System.currentTimeMillis() - (28 * 60 * 60 * 1000L));
        // The cutoff is 100,800,000 ms before now. after() is strict, so a submission made exactly
        // 28 hours ago counts as inactive.
        return submittedTime.after(cutoffDate);
    }

    /**
     * Passing null throws NullPointerException when it is unboxed into the primitive field;
     * setPrepared behaves the same way.
     */
    public void setActive(Boolean active) {
        this.isActive = active;
    }

    public void setPrepared(Boolean prepared) {
        isPrepared = prepared;
    }

    public boolean isSubmittedAndActive() {
        return isSubmissionActive() && isActive;
    }

    public boolean isReadyForSubmissionAndPrepared() {
        return isReadyToSubmit() && isPrepared;
    }

    public boolean isReferred() {
        return isReferred;
    }

    public void setReferred(boolean referred) {
        isReferred = referred;
    }

    public Date getSubmissionLockoutTime() {
        return submissionLockoutTime;
    }

    public void setSubmissionLockoutTime(Date submissionLockoutTime) {
        this.submissionLockoutTime = submissionLockoutTime;
    }
}
