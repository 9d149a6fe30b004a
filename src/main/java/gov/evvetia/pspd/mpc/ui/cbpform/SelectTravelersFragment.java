/*
 * Shows the current trip's travelers in a RecyclerView and enables the parent activity's proceed
 * button only when there is at least one traveler. On view creation it marks itself as the
 * activity's current fragment, reads the person list from the activity's current trip, and binds
 * an adapter built from that list and trip. On each resume it reads the list again and binds a
 * fresh adapter, then refreshes the proceed button's state and text.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.cbpform.adapters.CBPFormTravelerAdapter;

import java.util.ArrayList;

/*
 * Select Travelers Fragment
 */
public class SelectTravelersFragment extends Fragment {

    /**
     * Taken from the activity's current trip, and taken again on every resume.
     */
    private ArrayList<PersonOnTrip> personList;
    public RecyclerView container;
    private CBPFormTravelerAdapter cbpFormTravelerAdapter;
    private CBPFormActivity parentActivity;

    public SelectTravelersFragment() {
        // Requires empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_travelers, container, false);

        parentActivity = (CBPFormActivity) requireActivity();
        parentActivity.currentFragment = this;
        personList = parentActivity.currentTrip.getPersonList();
        cbpFormTravelerAdapter = new CBPFormTravelerAdapter(this, personList, parentActivity.currentTrip);

        setupLayout(view);
        return view;
    }

    private void setupLayout(View view) {
        container = view.findViewById(R.id.container);
        // Update the toolbar
        TextView title = requireActivity().<TextView>findViewById(R.id.toolbar_title);
        title.setText(R.string.travelers);

        // Set adapter
        container.setAdapter(cbpFormTravelerAdapter);

        setProceedButtonState();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is first set in onCreateView, so this guard skips the rebuild only if no
        // view was created; a fresh adapter is built because the old one still holds the list read
        // earlier.
        if(cbpFormTravelerAdapter != null) {
            personList = parentActivity.currentTrip.getPersonList();
            cbpFormTravelerAdapter = new CBPFormTravelerAdapter(this, personList, parentActivity.currentTrip);
            container.setAdapter(cbpFormTravelerAdapter);
            cbpFormTravelerAdapter.notifyDataSetChanged();
            setProceedButtonState();
            parentActivity.setProceedButtonText();
        }
    }

    /**
     * Needs personList to be set already, which onCreateView does first; with zero travelers
     * proceed stays disabled.
     */
    private void setProceedButtonState() {
        parentActivity.buttonProceed.setEnabled(!personList.isEmpty());
    }
}
