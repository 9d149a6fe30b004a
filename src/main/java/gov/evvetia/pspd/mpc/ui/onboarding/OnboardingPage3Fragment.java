/*
 * Supplies the third onboarding page, a plain fragment that inflates a fixed layout and holds no
 * state.
 */
package gov.evvetia.pspd.mpc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

public class OnboardingPage3Fragment extends Fragment {
    /**
     * Builds a fresh view on each call without reading arguments or saved state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_page_3, container, false);
    }

}
