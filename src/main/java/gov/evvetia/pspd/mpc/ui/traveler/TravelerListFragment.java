package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.traveler.adapters.ManageTravelersAdapter;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.Comparator;
import java.util.List;

/**
 * Shows retained travelers in a RecyclerView. It runs either in the travelers tab or, after
 * setInTravelersTab(false), for the trip taken from TripHolder.
 */
public class TravelerListFragment extends Fragment  {

    public List<TravelerInfo> travelerInfoList;
    public boolean inEditMode = false;
    public boolean isFirstLoad = false;
    private Trip currentTrip;
    private View fragmentView;
    private RecyclerView travelerListView;
    private ManageTravelersAdapter manageTravelersAdapter;
    private boolean inTravelersTab = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_traveler_list, container, false);

        // inTravelersTab defaults to true. setInTravelersTab(false) must be called before the view
        // is created, or the trip is never read here.
        if (!inTravelersTab) {
            // If the list is in the trip details flow (not in the travelers tab flow)
            // get the current trip from the TripHolder
            currentTrip = TripHolder.getInstance().getTrip();
        }

        // set up layout
        setupLayout();
        // load traveler information
        loadTravelerInformation();

        return fragmentView;
    }


    /**
     * Set up layout components
     */
    private void setupLayout() {

        travelerListView = fragmentView.findViewById(R.id.traveler_list);

    }


    /**
     * loadTravelerInformation loads the information for travelers and sets up the travelerListView recycler view
     */

    private void loadTravelerInformation() {
        // let's the recycler view know that this is the first time the fragment loads
        isFirstLoad = true;
        // Load repositories
        TravelerViewModelFactory travelerFactory = InjectorUtils.provideTravelerViewModelFactory(requireActivity().getApplication());
        // A ViewModelProvider keyed on this fragment returns the same view model instance on later
        // calls, such as the one in handleTravelerFormResult.
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, travelerFactory).get(TravelerViewModel.class);
        TripViewModelFactory tripFactory = InjectorUtils.provideTripViewModelFactory(requireActivity().getApplication());
        TripViewModel tripViewModel = new ViewModelProvider(this, tripFactory).get(TripViewModel.class);

        // Load traveler information
        travelerInfoList = travelerViewModel.getAllRetainedTravelers();

        // Set initial adapter
        if (currentTrip != null) {
            // If the current trip is set (not in travelers tab flow)
            manageTravelersAdapter = new ManageTravelersAdapter(travelerInfoList, travelerViewModel, currentTrip);
        }
        else {
            // This can lead to issues if two trips are stacked on top of each other

            // If there isn't a current trip set
            // Get latest trip from DB
            manageTravelersAdapter = new ManageTravelersAdapter(travelerInfoList, travelerViewModel, tripViewModel.getLatestTrip());
        }

        // Set adapter configuration for travelers tab display
        manageTravelersAdapter.setInTravelersTab(inTravelersTab);

        travelerListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        travelerListView.setAdapter(manageTravelersAdapter);

        // once the fragment is in view, remove this flag
        travelerListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs once, because the listener removes itself after the first layout.
                        // isFirstLoad stays true only until the list is first laid out.
                        isFirstLoad = false;
                        travelerListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

    }

    /**
     * Must be called before onCreateView. After that, the adapter keeps the value it was given
     * when it was built.
     */
    public void setInTravelersTab(boolean inTravelersTab) {
        this.inTravelersTab = inTravelersTab;
    }

    // Set the edit mode for the travelerListView
    void setEditMode(boolean isEditMode) {
        // Uses the adapter, so this is only valid after onCreateView has run.
        this.inEditMode = isEditMode;
        manageTravelersAdapter.setEditMode(isEditMode);
    }

    /**
     * Takes a form result carrying TRAVELER_ID and reloads that traveler from the database. It
     * then updates or inserts the traveler in the list and, in the trip flow, in the current trip.
     */
    public void handleTravelerFormResult(Intent data) {

        // turn off edit mode;
         setEditMode(false);
        // Bundle only gets the ID from the form's intent
        // when the data returns its needs to be updated
        // in the manage travelers adapter list.
        // get traveler ID from intent
        String travelerID = data.getStringExtra("TRAVELER_ID");
        if (travelerID == null) {
            // With no ID there is nothing to refresh. Edit mode has still been turned off above.
            return;
        }

        TravelerViewModelFactory travelerFactory = InjectorUtils.provideTravelerViewModelFactory(requireActivity().getApplication());
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, travelerFactory).get(TravelerViewModel.class);

        // load traveler from DB
        TravelerInfo updatedTraveler = travelerViewModel.getTravelerByID(travelerID);
        // if the traveler is already in the list,
        // we have to find the traveler. don't add them again.


        if (updatedTraveler == null || !updatedTraveler.shouldRetain) {
            // Travelers not marked shouldRetain are not shown in this list, so they are neither
            // added nor updated, and an entry already shown for them is removed.
            if (updatedTraveler != null && travelerInfoList.removeIf(traveler -> traveler.travelerID.equals(travelerID))) {
                manageTravelersAdapter.notifyDataSetChanged();
            }
            return;
        }

        // If the traveler is in the DB
        if  (travelerViewModel.getTravelerByID(travelerID) != null) {

            // Is the traveler already in the list?
            TravelerInfo existingTraveler = null;
            // If the ID appears more than once, the last match is the one kept.
            for (TravelerInfo traveler : manageTravelersAdapter.travelerList) {
                if (traveler.travelerID.equals(travelerID)) {
                    existingTraveler = traveler;
                }
            }

            // If exists in the list, update the list.
            if (existingTraveler != null) {

                int index = travelerInfoList.indexOf(existingTraveler);

                // replace the traveler with the updated traveler
                // we have already reloaded the data from the DB above
                travelerInfoList.set(index,updatedTraveler);
                // The list is re-sorted because a changed name can move the traveler.
                // notifyDataSetChanged below redraws all rows.
                travelerInfoList.sort(Comparator.comparing(TravelerInfo::fullName));

                // is the item in the current trip.
                if (currentTrip != null) {

                    // If they are in the current trip
                    // Go find and update them
                    for (int i = 0; i < currentTrip.travelerList.size(); i++) {

                        // Every trip entry with this ID is replaced by a new Traveler built from
                        // the reloaded data.
                        if (currentTrip.travelerList.get(i).travelerId.equals(updatedTraveler.travelerID)) {
                            // update this user.
                            currentTrip.travelerList.set(i,new Traveler(updatedTraveler));
                        }
                    }
                }


            } else {

                // if the item is new to the list

                int index = travelerInfoList.size();
                travelerInfoList.add(updatedTraveler);
                manageTravelersAdapter.notifyItemInserted(index);

                // keep the list sorted
                travelerInfoList.sort(Comparator.comparing(TravelerInfo::fullName));

                // are we in the trip flow
                // if the current trip has room available
                if (currentTrip != null && !currentTrip.isTravelerListFull()) {
                    // The ID and the Traveler are appended together so travelerIDList and
                    // travelerList grow in step. When the trip is full, the traveler joins only
                    // the displayed list.
                    currentTrip.travelerIDList.add(travelerID);
                    currentTrip.travelerList.add(new Traveler(updatedTraveler));
                }
            }

            // A full refresh is needed because sorting may have moved rows after the earlier
            // notifications.
            manageTravelersAdapter.notifyDataSetChanged();

        }

    }
}
