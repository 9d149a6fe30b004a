/*
 * Shows the first photo-capture step and forwards taps on the open-camera button to the host's
 * handleStep1ButtonClick. The host is cast to PhotoCaptureActivity in onCreateView, so the
 * fragment works only inside that activity.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

public class PhotoStep1Fragment extends Fragment {

    PhotoCaptureActivity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parentActivity = (PhotoCaptureActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_update_photo_step1, container, false);

        Button cameraButton = view.findViewById(R.id.button_open_camera);
        cameraButton.setOnClickListener(view1 -> parentActivity.handleStep1ButtonClick());

        return view;

    }
}
