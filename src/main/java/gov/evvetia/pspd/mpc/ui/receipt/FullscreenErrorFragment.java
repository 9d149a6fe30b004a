/*
 * Full-screen error page with an optional message and a button that abandons the current
 * submission. Cancelling marks the latest trip inactive and unprepared, deletes temporary
 * travelers, blanks sessionId and apisResponse on the rest, then asks the parent QRCodeTabFragment
 * to show its landing page.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.List;

public class FullscreenErrorFragment extends Fragment {
    private String message = null;

    /**
     * With this constructor message stays null, so the layout's own error text is kept.
     */
    public FullscreenErrorFragment(){

    }

    public FullscreenErrorFragment(String message){
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle data) {
        View rootView = inflater.inflate(R.layout.fragment_fullscreen_error, parent, false);

        setupLayout(rootView);
        return rootView;

    }

    private void setupLayout(View view) {
        TripViewModelFactory factory = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
        TripViewModel tripViewModel = new ViewModelProvider(this, factory).get(TripViewModel.class);

        // The layout text is replaced only when a message was given.
        if(message != null){
            TextView msgField = view.findViewById(R.id.error_message);
            msgField.setText(message);
        }

        View cancelBtn = view.findViewById(R.id.cancel_submission);
        cancelBtn.setOnClickListener(cancel->{
            // The trip is fetched at click time, so whichever trip is latest then is the one that
            // gets deactivated.
            TripInfo trip = tripViewModel.getLatestTrip();
            trip.setActive(false);
            trip.setPrepared(false);
            tripViewModel.updateTrip(trip);
            clearAllTravelerSubmissionVariables();
            // The parent is cast to QRCodeTabFragment; when there is no parent, the data is still
            // reset but no navigation happens.
            if(getParentFragment() != null) {
                ((QRCodeTabFragment) getParentFragment()).showLandingFragment();
            }
        });
    }

    /**
     * The view model is scoped to this fragment through ViewModelProvider(this).
     */
    private void clearAllTravelerSubmissionVariables(){
        TravelerViewModelFactory factory = InjectorUtils.provideTravelerViewModelFactory(requireActivity().getApplication());
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, factory).get(TravelerViewModel.class);

        travelerViewModel.deleteTemporaryTravelers();
        List<TravelerInfo> travelersList = travelerViewModel.getAllTravelers();
        // Each remaining traveler is written back through addTraveler after its session fields are
        // blanked.
        for(TravelerInfo person : travelersList) {
            person.sessionId = "";
            person.apisResponse = "";
            travelerViewModel.addTraveler(person);
        }
    }
}
