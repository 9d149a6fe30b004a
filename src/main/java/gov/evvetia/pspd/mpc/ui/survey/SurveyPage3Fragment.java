/*
 * Confirmation page shown after a successful submission. System back does nothing while it is
 * shown. A check-mark animation starts shortly after the view appears. One button closes the
 * survey activity and the other opens the feedback report.
 */
package gov.evvetia.pspd.mpc.ui.survey;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.utilities.ModalService;

public class SurveyPage3Fragment extends Fragment {

    /**
     * Check-mark image whose drawable animateCheck starts; a local Button in onViewCreated reuses
     * the name but does not replace this field.
     */
    ImageView done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {

            // Registered with this fragment as its owner, so system back does nothing while this
            // page is started.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    //Don't let the user go back
                }
            };
            requireActivity().getOnBackPressedDispatcher()
                    .addCallback(this, callback);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey_page3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        done = view.findViewById(R.id.done);
        animateCheck();

        Button done = view.findViewById(R.id.action_button);
        done.setOnClickListener((v) -> {
            // Finishing the activity ends the whole survey flow.
            getActivity().finish();
        });

        Button support = view.findViewById(R.id.send_feedback);
        support.setOnClickListener((v) -> {
            ModalService.displayProblemReport(getActivity(), SupportEmailType.FEEDBACK);
        });

    }

    // Starts the check mark animation shortly after the page is shown
    private void animateCheck() {
        // A 250 ms delay whose 100 ms ticks do nothing. The drawable is then started as either the
        // compat or the framework animated vector type.
        new CountDownTimer(250, 100) {
            public void onTick(long millisUntilDone) {
            }

            public void onFinish() {
                Drawable drawable = done.getDrawable();

                if (drawable instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) drawable).start();
                } else {
                    ((AnimatedVectorDrawable) drawable).start();
                }
            }
        }.start();
    }
    
}
