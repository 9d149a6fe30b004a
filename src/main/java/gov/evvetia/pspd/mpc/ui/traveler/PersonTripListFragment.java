/*
 * Shows the people who can be put on a trip in a RecyclerView and keeps that list and the current
 * trip in step as travelers are added, edited or picked from a group. The list comes from
 * setPersonOnTripList, and the trip is read from TripHolder when the view is created. When a
 * traveler form returns, handleTravelerFormResult reloads the person and documents from
 * PersonInfoViewModel and replaces or inserts that person in the list, which stays sorted by name.
 * If the person has valid documents, it also updates or adds them on the trip and writes the trip
 * back to TripHolder. selectPeopleFromGroup rebuilds the trip from a group, and highlightPeople
 * briefly flags a group's members. setPersonOnTripList and setSelectable take effect only on
 * adapters built after they are called, in onCreateView or refreshList.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.divider.MaterialDividerItemDecoration;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.traveler.adapters.PersonTripItemRecyclerViewAdapter;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A fragment representing a list of people that can be placed on a trip.
 */
public class PersonTripListFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count and onCreate reads it back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * A value of 1 or less gives a single-column list, and anything larger gives a grid.
     */
    private int mColumnCount = 1;
    /**
     * Rows are edited and re-sorted in place by handleTravelerFormResult, and members are looked
     * up here by equality in the group methods.
     */
    private List<PersonOnTrip> personOnTripList = new ArrayList<>();
    /**
     * Captured from TripHolder in onCreateView; the other methods edit this object, and
     * handleTravelerFormResult stores it back.
     */
    private Trip currentTrip;
    private RecyclerView recyclerView;
    /**
     * Copied onto each adapter this fragment creates.
     */
    private boolean selectable = true;
    private PersonTripItemRecyclerViewAdapter personTripItemRecyclerViewAdapter;

    /**
     * Optional, and used only by highlightPeople to scroll, which is skipped while it is null.
     */
    private ManageTravelersActivity manageTravelersActivity;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PersonTripListFragment() {
    }

    /**
     * Puts the column count in the arguments bundle so it is restored when the fragment manager
     * recreates the fragment.
     */
    @SuppressWarnings("unused")
    public static PersonTripListFragment newInstance(int columnCount) {
        PersonTripListFragment fragment = new PersonTripListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the plain constructor and no arguments, mColumnCount keeps its default of 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    public void setSelectable(final boolean value) {
        this.selectable = value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_trip_list, container, false);
        currentTrip = TripHolder.getInstance().getTrip();

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // For example, a count of 0 or 1 gives a vertical list, and 3 gives a three-column
            // grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            personTripItemRecyclerViewAdapter = new PersonTripItemRecyclerViewAdapter(personOnTripList);
            personTripItemRecyclerViewAdapter.setSelectable(selectable);
            recyclerView.setAdapter(personTripItemRecyclerViewAdapter);

            // Used only to supply the vertical orientation for the divider; it is not attached to
            // the list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    context, RecyclerView.VERTICAL, false);
            MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(
                    recyclerView.getContext(),
                    layoutManager.getOrientation()
            );
            // Leaves no divider under the final row.
            dividerItemDecoration.setLastItemDecorated(false);
            recyclerView.addItemDecoration(dividerItemDecoration);

        }
        return view;
    }

    /**
     * Stores the reference; onCreateView or refreshList must run afterwards for an adapter to show
     * it.
     */
    public void setPersonOnTripList(final List<PersonOnTrip> personOnTripList) {
        this.personOnTripList = personOnTripList;
    }

    public void handleTravelerFormResult(final Intent data, final int requestCode) {
        // An absent extra defaults to -1, meaning no traveler was saved, so nothing changes.
        long travelerID = data.getLongExtra("TRAVELER_ID", -1);
        if (travelerID == -1) {
            return;
        }
        PersonInfoViewModalFactory modelFactory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, modelFactory).get(PersonInfoViewModel.class);
        // Only the first match is used, and an empty result leaves the list and trip untouched.
        List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(travelerID);
        if (personWithDocuments.isEmpty()) {
            return;
        }
        PersonWithDocuments locatedPerson = personWithDocuments.get(0);

        // Built from freshly loaded data, so validDocuments reflects the person's current
        // documents.
        PersonOnTrip newlyUpdatedPerson = new PersonOnTrip(locatedPerson.personInfo, locatedPerson.documentInfoList, getContext());

        // Check if we need to update
        if (!(personInfoViewModel.getPersonById(travelerID) != null)) {
            return;
        } else {
            PersonOnTrip personToRemove = null;
            // Matches by id against the adapter's list; if several rows share the id, the last one
            // wins.
            for (PersonOnTrip person : personTripItemRecyclerViewAdapter.getList()) {
                if (person.personInfo.id == travelerID) {
                    personToRemove = person;
                }
            }
            if (personToRemove != null) {
                // The updated person overwrites the old entry at the same position, so the list
                // size is unchanged before re-sorting.
                int index = personOnTripList.indexOf(personToRemove);

                personOnTripList.set(index, newlyUpdatedPerson);

                // A renamed person may move to a new position here.
                personOnTripList.sort(Comparator.comparing(PersonOnTrip::getName));

                // valid documents, keep individual on trip.
                if (currentTrip != null && !newlyUpdatedPerson.validDocuments.isEmpty()) {
                    boolean replaced = false;
                    // Swaps in the fresh object for the first trip entry with the same id.
                    for (int i = 0; i < currentTrip.getPersonList().size(); i++) {
                        if (currentTrip.getPersonList().get(i).personInfo.id == newlyUpdatedPerson.personInfo.id) {
                            currentTrip.getPersonList().set(i, newlyUpdatedPerson);
                            replaced = true;
                            break;
                        }
                    }
                    // Adds a person not yet on the trip only when there is room and the form was
                    // opened through the add flow; an edit never puts someone on the trip.
                    if (!replaced && !currentTrip.isPersonListFull() && requestCode == Constants.REQ_CODE_ADD_TRAVELER) {
                        currentTrip.addPerson(newlyUpdatedPerson);
                    }
                    // Shown when the trip is full after this update and this person is not on it.
                    if (!replaced && !currentTrip.getPersonList().contains(newlyUpdatedPerson) && currentTrip.isPersonListFull()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AlertDialogTheme);
                        builder.setTitle(R.string.max_traveler_title);
                        builder.setMessage("The max amount of travelers on a trip is 12. " + newlyUpdatedPerson.getName() + " was not added on the trip.");
                        builder.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());
                        builder.create().show();
                    }
                }
            } else {
                // A person not yet listed is appended at the old size, e.g. index 4 for a list of
                // four, then sorted into place.
                int index = personOnTripList.size();
                personOnTripList.add(newlyUpdatedPerson);
                personTripItemRecyclerViewAdapter.notifyItemInserted(index);
                personOnTripList.sort(Comparator.comparing(PersonOnTrip::getName));
                // A new person joins the trip only with valid documents and room left; otherwise
                // they are listed but not placed, with no dialog.
                if (currentTrip != null && !newlyUpdatedPerson.validDocuments.isEmpty() && !currentTrip.isPersonListFull()) {
                    currentTrip.addPerson(newlyUpdatedPerson);
                }
            }
            // Stores the edited trip so screens reading TripHolder see the change.
            TripHolder.getInstance().setTrip(currentTrip);
            // A full refresh is needed because sorting may have moved rows beyond the single
            // inserted or changed position.
            personTripItemRecyclerViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds a new adapter over the current list and selectable flag; recyclerView must already
     * have been set by onCreateView.
     */
    public void refreshList() {
        personTripItemRecyclerViewAdapter = new PersonTripItemRecyclerViewAdapter(personOnTripList);
        personTripItemRecyclerViewAdapter.setSelectable(selectable);
        recyclerView.setAdapter(personTripItemRecyclerViewAdapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(
                recyclerView.getContext(),
                layoutManager.getOrientation()
        );
        dividerItemDecoration.setLastItemDecorated(false);
    }

    private void handleMaxTravelerCountError() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.max_traveler_title);
        builder.setMessage(R.string.max_traveler_message);
        builder.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * For a null or empty group, the trip is left as is; otherwise the trip is emptied and
     * refilled with members who are in this list and have valid documents.
     */
    public void selectPeopleFromGroup(GroupWithPeople selectedGroupWithPeople) {
        if (selectedGroupWithPeople == null || selectedGroupWithPeople.people.isEmpty()) {
            return;
        }
        currentTrip.clearPersonList();

        PersonInfoViewModalFactory modelFactory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, modelFactory).get(PersonInfoViewModel.class);
        for (PersonInfo person : selectedGroupWithPeople.people) {
            List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(person.id);
            if (personWithDocuments.isEmpty()) {
                continue;
            }
            PersonWithDocuments locatedPerson = personWithDocuments.get(0);

            PersonOnTrip possiblySelectedPerson = new PersonOnTrip(locatedPerson.personInfo, locatedPerson.documentInfoList, getContext());
            // Membership uses PersonOnTrip equality against the listed rows; people in the group
            // but not in the list are skipped.
            if (personOnTripList.contains(possiblySelectedPerson) && !possiblySelectedPerson.validDocuments.isEmpty()) {
                currentTrip.addPerson(possiblySelectedPerson);
            }
            // Refresh list
            personTripItemRecyclerViewAdapter.notifyItemRangeChanged(0, personOnTripList.size());
        }
    }

    /**
     * Finds the list positions of the group's members, marks them highlighted, and clears the
     * marks one second later.
     */
    public void highlightPeople(GroupWithPeople selectedGroupWithPeople) {
        if (selectedGroupWithPeople == null || selectedGroupWithPeople.people.isEmpty()) {
            return;
        }

        PersonInfoViewModalFactory modelFactory = InjectorUtils.providePersonInfoViewModalFactory(requireActivity().getApplication());
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, modelFactory).get(PersonInfoViewModel.class);
        List<Integer> positionsToHighlight = new ArrayList<>();

        for (PersonInfo person : selectedGroupWithPeople.people) {
            List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(person.id);
            if (personWithDocuments.isEmpty()) {
                continue;
            }
            PersonWithDocuments locatedPerson = personWithDocuments.get(0);

            PersonOnTrip possiblySelectedPerson = new PersonOnTrip(locatedPerson.personInfo, locatedPerson.documentInfoList, getContext());
            if (personOnTripList.contains(possiblySelectedPerson)) {
                // Positions are recorded now and reused by the delayed reset, so they point at the
                // same people only if the list is not reordered in between.
                positionsToHighlight.add(personOnTripList.indexOf(possiblySelectedPerson));
            }
        }

        if (!positionsToHighlight.isEmpty()) {
            // Asks the hosting activity to scroll to the list before the rows light up.
            if (manageTravelersActivity != null) {
                manageTravelersActivity.scrollToIneligiblePeople();
            }
            for (Integer position : positionsToHighlight) {
                personOnTripList.get(position).setHighlighted(true);
                personTripItemRecyclerViewAdapter.notifyItemChanged(position);
            }
            // The main looper runs the reset on the UI thread, as adapter notifications require.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (Integer position : positionsToHighlight) {
                        personOnTripList.get(position).setHighlighted(false);
                        personTripItemRecyclerViewAdapter.notifyItemChanged(position);
                    }
                }
            }, 1000);
        }
    }
    /**
     * Lets the host activity register itself so highlightPeople can scroll it.
     */
    public void setManageTravelersActivity(ManageTravelersActivity manageTravelersActivity) {
        this.manageTravelersActivity = manageTravelersActivity;
    }
}
