package gov.evvetia.pspd.mpc.ui.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

/**
 * Shown by PhotoReviewActivity in place of the photos once their review time has run out.
 */
public class PhotoReviewExpiredFragment extends Fragment {

    private static final String TAG = "PhotoReviewExpiredFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_review_expired, container, false);
    }
}
