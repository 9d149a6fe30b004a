package gov.evvetia.pspd.mpc.models;

import gov.evvetia.pspd.mpc.R;

/**
 * Types of errors used to display a custom error message throughout the application.
 */
public enum ErrorType {
  UNKNOWN(R.string.error_unknown),
  TRANSPORT(R.string.error_transport),
  SERVER(R.string.error_server),
  DECODING(R.string.error_decoding),
  ENCODING(R.string.error_encoding),
  REFERRAL(R.string.error_referral),
  ELIGIBILITY(R.string.error_eligibility),
  /**
   * LOCATION and CERTIFICATE carry -1 instead of a string resource, so check getMessage before a
   * resource lookup.
   */
  LOCATION(-1),
  CERTIFICATE(-1);

  private final int message;

  ErrorType(int message) {
    this.message = message;
  }

  public int getMessage() {
    return this.message;
  }
}
