/*
 * Picks which child screen the tab shows each time it resumes, based on the shared
 * TripViewModel.currentTripInfo. onResume checks the trip's state in a fixed order and calls one
 * show method. That method swaps its child into R.id.container, removes the other two children and
 * sets the activity's toolbar title. The landing case instead asks MainActivity to navigate away.
 * currentFragment records the child last shown, and the two completion setters forward to the
 * receipt child.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;

/**
 * A {@link Fragment} that shows the submit, receipt or error fragment
 * depending on the state of the current trip.
 */
public class QRCodeTabFragment extends Fragment {

    /**
     * Each show method replaces its field with a new instance before adding it. These first
     * instances are only used as targets for remove and for the attachment checks.
     */
    SubmitFragment submitFragment = new SubmitFragment();
    ReceiptFragment receiptFragment = new ReceiptFragment();

    FullscreenErrorFragment fullscreenErrorFragment = new FullscreenErrorFragment();
    /**
     * This view belongs to the host activity's toolbar and is set in onCreateView, so no show
     * method may run before that.
     */
    TextView textTitle;

    private Fragment currentFragment;

    public QRCodeTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qr_code, container, false);

        textTitle = requireActivity().findViewById(R.id.toolbar_title);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        TripInfo trip = TripViewModel.currentTripInfo;

        // Example: a trip with submittedTime set but no active submission goes straight to
        // landing, skipping every check below.
        if (trip == null || (trip.submittedTime != null && !trip.isSubmissionActive())) {
            showLandingFragment();
        } else {
            // The order matters. A prepared, referred trip shows the error screen even when it
            // would also pass the receipt or submit checks.
            if (trip.isReadyForSubmissionAndPrepared() && trip.isReferred()) {
                showCannotResubmitFragment();
            } else if (trip.submittedTime != null && trip.isSubmittedAndActive()) {
                showReceiptFragment();
            } else if (trip.isReadyForSubmissionAndPrepared()) {
                showSubmitFragment();
            } else {
                showLandingFragment();
            }
        }
    }

    /**
     * return to landing page fragment
     */
    public void showLandingFragment() {
        currentFragment = null;
        // Requires the host to be a MainActivity. When the fragment is detached, only
        // currentFragment is cleared.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).navigateToLanding();
        }
    }

    /**
     * Display the submission fragment
     */
    public void showSubmitFragment() {
        // Check if the fragment is currently attached; onResume may call this more than once.
        if (getChildFragmentManager().getFragments().contains(submitFragment)) {
            return;
        }

        // Creates a fresh instance each time, so state from a previously shown submit child is not
        // kept.
        textTitle.setText(R.string.mobile_passport);
        submitFragment = new SubmitFragment();
        currentFragment = submitFragment;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.add(R.id.container, submitFragment );
        if (receiptFragment != null)
            transaction.remove(receiptFragment);
        if (fullscreenErrorFragment != null)
            transaction.remove(fullscreenErrorFragment);
        // commitNow applies the change synchronously, so the next onResume's contains check
        // already sees the new child.
        transaction.commitNow();
    }

    /**
     * Display the receipt fragment
     */
    public void showReceiptFragment() {
        // Check if the fragment is currently attached; onResume may call this more than once.
        if (getChildFragmentManager().getFragments().contains(receiptFragment)) {
            return;
        }

        textTitle.setText(R.string.receipt);
        receiptFragment = new ReceiptFragment();
        currentFragment = receiptFragment;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, receiptFragment );
        if (submitFragment != null)
            transaction.remove(submitFragment);
        if (fullscreenErrorFragment != null)
            transaction.remove(fullscreenErrorFragment);
        transaction.commitNow();
    }

    public void showCannotResubmitFragment() {
        // Check if the fragment is currently attached; onResume may call this more than once.
        if (getChildFragmentManager().getFragments().contains(fullscreenErrorFragment)) {
            return;
        }

        textTitle.setText(R.string.mobile_passport);
        fullscreenErrorFragment = new FullscreenErrorFragment();
        currentFragment = fullscreenErrorFragment;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, fullscreenErrorFragment);
        if (submitFragment != null)
            transaction.remove(submitFragment);
        if (receiptFragment != null)
            transaction.remove(receiptFragment);
        transaction.commitNow();
    }


    /**
     * Get the currently displayed fragment.
     *
     * @return the fragment
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }


    /**
     * Updates whichever receipt instance the field holds. That instance is attached only if
     * showReceiptFragment was the last show method to add a child.
     */
    public void setFincenCompleted() {
        if (receiptFragment != null) {
            receiptFragment.setRequiresFincen(false);
        }
    }

    public void setI94Completed() {
        if (receiptFragment != null) {
            receiptFragment.setRequiresI94(false);
        }
    }

}
