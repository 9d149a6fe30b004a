/*
 * Inflates the first survey page and hands its begin button's tap to the hosting SurveyActivity.
 */
package gov.evvetia.pspd.mpc.ui.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

/**
 * First survey page: an introduction whose begin button moves SurveyActivity to page 2.
 */
public class SurveyPage1Fragment extends Fragment {

    private static final String TAG = "SurveyPage1Fragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_page1, container, false);
        // requireActivity throws if the fragment is detached, and the cast assumes the host is
        // SurveyActivity; any other host would fail at tap time.
        view.findViewById(R.id.begin_button).setOnClickListener(
                v -> ((SurveyActivity) requireActivity()).navigateToPage2());
        return view;
    }
}
