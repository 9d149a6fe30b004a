/*
 * Supplies the onboarding page where the activity offers profile setup or a skip; the fragment
 * itself only inflates a fixed layout.
 */
package gov.evvetia.pspd.mpc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

public class OnboardingPage2Fragment extends Fragment {
    /**
     * The container is used here only for layout parameters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_page_2, container, false);
    }
}
