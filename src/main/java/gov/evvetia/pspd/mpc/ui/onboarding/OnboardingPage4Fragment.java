/*
 * Supplies the closing onboarding page, whose main button the activity sets to finish onboarding;
 * the fragment only inflates a layout.
 */
package gov.evvetia.pspd.mpc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

public class OnboardingPage4Fragment extends Fragment {

    /**
     * Restored fragments are rebuilt through a public no-argument constructor, so this must stay.
     */
    public OnboardingPage4Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_page_4, container, false);
    }
}
