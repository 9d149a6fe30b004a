/*
 * Holds the reply for a traveler's photo, and Traveler fills it from stored JSON with Gson.
 * Getters and setters expose each field, while isEmpty and hasQr give quick presence checks over
 * the string fields. Strings start as "" so those checks can call isEmpty on them directly.
 */
package gov.evvetia.pspd.mpc.models;

import java.io.Serializable;

public class TravelerPhotoResponse implements Serializable {
    private String kioskId = "";
    private String sessionId = "";
    private String travelerId = "";
    private String referralCodeResponse = "";
    private String qrData = "";
    private String qrExpiration = "";
    /**
     * Unlike the other references, fault has no explicit default, so it is null until set.
     */
    private ServerFault fault;
    private AssignedLane assignedLane = null;
    private boolean photoMatched = false;

	/**
	 * Not part of toString or isEmpty, so a reply carrying only responseData still counts as
	 * empty.
	 */
	private ResponseData responseData;


    public String getKioskId() {
		return kioskId;
	}
	public void setKioskId(String kioskId) {
		this.kioskId = kioskId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getTravelerId() {
		return travelerId;
	}
	public void setTravelerId(String travelerId) {
		this.travelerId = travelerId;
	}
	public String getReferralCodeResponse() {
		return referralCodeResponse;
	}
	public void setReferralCodeResponse(String referralCodeResponse) {
		this.referralCodeResponse = referralCodeResponse;
	}
	public String getQrData() {
		return qrData;
	}
	public void setQrData(String qrData) {
		this.qrData = qrData;
	}
	public String getQrExpiration() {
		return qrExpiration;
	}
	public void setQrExpiration(String qrExpiration) {
		this.qrExpiration = qrExpiration;
	}
	public ServerFault getFault() {
		return fault;
	}

	public void setFault(ServerFault fault) {
		this.fault = fault;
	}

    /**
     * Prints every field except responseData; fault and assignedLane print as "null" when unset.
     */
    @Override
    public String toString() {
        return "{" +
                "kioskId='" + kioskId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", travelerId='" + travelerId + '\'' +
                ", referralCodeResponse='" + referralCodeResponse + '\'' +
                ", qrData='" + qrData + '\'' +
                ", qrExpiration='" + qrExpiration + '\'' +
                ", fault=" + fault +
                ", assignedLane=" + assignedLane +
                ", photoMatched=" + photoMatched +
                '}';
    }

    /**
     * Looks only at the four id and referral strings. QR data, fault, lane and the match flag do
     * not make a reply non-empty.
     */
    public boolean isEmpty() {
        return kioskId.isEmpty()
        && sessionId.isEmpty()
        && travelerId.isEmpty()
        && referralCodeResponse.isEmpty();
    }

    /**
     * Both parts are needed: QR data with no expiration, or the reverse, returns false.
     */
    public boolean hasQr() {
        return !qrData.isEmpty() && !qrExpiration.isEmpty();
    }

    public AssignedLane getAssignedLane() {
        return assignedLane;
    }

    public void setAssignedLane(AssignedLane assignedLane) {
        this.assignedLane = assignedLane;
    }
    public boolean isPhotoMatched() {
        return photoMatched;
    }

    public void setPhotoMatched(boolean photoMatched) {
        this.photoMatched = photoMatched;
    }
	public ResponseData getResponseData() {
		return responseData;
	}
	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

}
