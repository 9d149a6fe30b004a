/*
 * Shows one declaration question as body text under a header image. newInstance stores the text
 * and a drawable resource id in the arguments bundle. onCreateView inflates the layout and hands
 * it to setupLayout, which reads both values back. The arguments survive the fragment being
 * recreated, so instances should be built through newInstance rather than the bare constructor.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gov.evvetia.pspd.mpc.R;

public class DeclarationQuestionFragment extends Fragment {

    // the fragment initialization parameters
    static final String TEXT_QUESTION_BODY = "TEXT_QUESTION_BODY";
    /**
     * These keys are shared by newInstance, which writes the bundle, and setupLayout, which reads
     * it; renaming one side alone makes the lookups miss.
     */
    static final String QUESTION_ICON = "QUESTION_ICON";

    // UI Components
    TextView textQuestionBody;
    ImageView imageHeader;

    /**
     * The fragment manager recreates fragments through this no-argument constructor, so it must
     * stay public and take no arguments.
     */
    public DeclarationQuestionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DeclarationQuestionFragment.
     */
    public static DeclarationQuestionFragment newInstance(String questionBodyText, int questionIcon) {
        DeclarationQuestionFragment fragment = new DeclarationQuestionFragment();
        Bundle args = new Bundle();
        args.putString(TEXT_QUESTION_BODY, questionBodyText);
        args.putInt(QUESTION_ICON, questionIcon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_declaration_question, container, false);
        setupLayout(view);
        return view;
    }

    private void setupLayout(View view) {
        textQuestionBody = (TextView) view.findViewById(R.id.text_question_body);
        imageHeader = (ImageView) view.findViewById(R.id.image_header);
        // getArguments is assumed to be non-null here, which holds when the fragment was built by
        // newInstance or recreated from such an instance.
        textQuestionBody.setText(getArguments().getString(TEXT_QUESTION_BODY));
        imageHeader.setImageResource(getArguments().getInt(QUESTION_ICON));
    }
}
