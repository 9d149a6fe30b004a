/*
 * Supplies the first onboarding page, a fragment that only inflates its fixed layout.
 */
package gov.evvetia.pspd.mpc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

public class OnboardingPage1Fragment extends Fragment {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_page_1, container, false);
    }
}
