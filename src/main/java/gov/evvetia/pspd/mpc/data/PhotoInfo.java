/*
 * Serializable holder for a photo's path URI with its height and width, which stay at 100 each
 * when only the path is given; neither constructor sets photoReferralCode.
 */
package gov.evvetia.pspd.mpc.data;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    public String photoPathUri;
    public String photoReferralCode;
    public int photoHeight = 100;
    public int photoWidth = 100;

    public PhotoInfo(String photoPathUri, int photoHeight, int photoWidth) {
        this.photoPathUri = photoPathUri;
        this.photoHeight = photoHeight;
        this.photoWidth = photoWidth;
    }

    public PhotoInfo(String photoPathUri) {
        this.photoPathUri = photoPathUri;
    }
}
