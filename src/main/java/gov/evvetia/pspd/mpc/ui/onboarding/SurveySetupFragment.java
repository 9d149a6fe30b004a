package gov.evvetia.pspd.mpc.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

/**
 * Onboarding page about the survey. OnboardingActivity creates it but does not queue it.
 */
public class SurveySetupFragment extends Fragment {

    private static final String TAG = "SurveySetupFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey_setup, container, false);
    }
}
