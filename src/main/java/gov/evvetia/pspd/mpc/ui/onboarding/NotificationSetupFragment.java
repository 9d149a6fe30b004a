/*
 * Shows a fixed screen by inflating fragment_notification_setup without attaching it to the
 * container. The fragment holds no state and adds no behavior beyond that view.
 */
package gov.evvetia.pspd.mpc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

public class NotificationSetupFragment extends Fragment {

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification_setup, container, false);
    }
}
