/*
 * Shows the step 1 screen, whose button passes control to the host activity's
 * handleStep1ButtonClick, which checks permissions before opening the camera step.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

public class UpdatePhotoStep1Fragment extends Fragment {
    /**
     * Cast from getActivity, so this fragment works only inside UpdatePhotoActivity.
     */
    UpdatePhotoActivity parentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the step 1 layout and assign all of the initial properties
        parentActivity = (UpdatePhotoActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_update_photo_step1, container, false);
        Button openCameraButton = (Button) view.findViewById(R.id.button_open_camera);
        openCameraButton.setOnClickListener(v -> {
            parentActivity.handleStep1ButtonClick();
        });

        return view;
    }
}
