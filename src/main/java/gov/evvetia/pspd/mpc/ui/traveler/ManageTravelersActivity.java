/*
 * Builds the trip-traveler picker from every saved person, wrapped as PersonOnTrip and sorted by
 * name. That list goes to a PersonTripListFragment, which is either created here or found after
 * recreation. Saved groups, when any exist, appear in a second list; a tap pushes the group into
 * the fragment as a selection and a highlight. The add button starts ScanDocumentActivity for a
 * new traveler, and results from that flow and from row edits are passed back into the fragment
 * through onActivityResult.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.cbpform.adapters.SelectGroupItemAdapter;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Chooses the trip's travelers. Ticking people (PersonTripListFragment) or picking a saved group
 * changes the trip in TripHolder directly; Done returns RESULT_OK so the caller takes it from there.
 */
public class ManageTravelersActivity extends BaseNavigationActivity {

    private static final String TAG = "ManageTravelersActivity";

    /**
     * Read by ManageTravelersAdapter: in edit mode a row tap opens the person instead of ticking.
     */
    public boolean inEditMode = false;

    /**
     * Set in onCreate and used by the group listener and onActivityResult, so both depend on
     * onCreate having run first.
     */
    private PersonTripListFragment personTripListFragment;
    /**
     * Kept so scrollToIneligiblePeople can scroll without a view lookup.
     */
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_travelers);

        Toolbar toolbar = findViewById(R.id.toolbar_manage);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.add_traveler);
        // The Intent carries no extras, so the caller learns only that Done was pressed, not which
        // people were chosen.
        findViewById(R.id.toolbar_done).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });

        scrollView = findViewById(R.id.scroll_view);

        // Everyone saved, by name; the fragment ticks those already on the trip.
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this,
                InjectorUtils.providePersonInfoViewModalFactory(getApplication())).get(PersonInfoViewModel.class);
        // Rebuilt from the view model on every onCreate, including after rotation, so it reflects
        // the stored people at that moment.
        List<PersonOnTrip> people = new ArrayList<>();
        for (PersonWithDocuments person : personInfoViewModel.getPeopleWithDocuments()) {
            people.add(new PersonOnTrip(person.personInfo, person.documentInfoList, this));
        }
        // Sorted with natural String order, which is case-sensitive, so for example "alice" sorts
        // after "Zoe" because 'Z' (90) comes before 'a' (97).
        people.sort(Comparator.comparing(PersonOnTrip::getName));

        // After a configuration change the fragment manager has already recreated the fragment in
        // the container, so it is found here rather than built again.
        personTripListFragment = (PersonTripListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.person_list_container);
        boolean restored = personTripListFragment != null;
        if (!restored) {
            personTripListFragment = new PersonTripListFragment();
        }
        // Set in both cases, so even a restored fragment is handed this activity instance and the
        // freshly built list.
        personTripListFragment.setPersonOnTripList(people);
        personTripListFragment.setManageTravelersActivity(this);
        // Adding only when nothing was found keeps a restored fragment from being joined by a
        // second copy in the same container.
        if (!restored) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.person_list_container, personTripListFragment)
                    .commit();
        }

        // A group sets the trip to its members who are saved here with a valid document.
        List<GroupWithPeople> groups = GroupManager.getInstance().getNonEmptyGroups(this);
        // With no non-empty groups, the section keeps the visibility set in the layout and no
        // adapter is attached.
        if (!groups.isEmpty()) {
            findViewById(R.id.group_section).setVisibility(View.VISIBLE);
            RecyclerView groupList = findViewById(R.id.group_list);
            groupList.setLayoutManager(new LinearLayoutManager(this));
            SelectGroupItemAdapter groupAdapter = new SelectGroupItemAdapter(groups);
            groupAdapter.setOnGroupClickedListener(position -> {
                // The click can report NO_POSITION (-1) when the row is not bound to a position at
                // that moment, and groups.get(-1) would throw, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Selection runs first, then the highlight, both using the same group from the
                // list captured when the adapter was built.
                personTripListFragment.selectPeopleFromGroup(groups.get(position));
                personTripListFragment.highlightPeople(groups.get(position));
            });
            groupList.setAdapter(groupAdapter);
        }

        // Whatever ScanDocumentActivity returns reaches onActivityResult under
        // REQ_CODE_ADD_TRAVELER. The extras mark the request as a new traveler from the submission
        // flow.
        findViewById(R.id.add_person_button).setOnClickListener(v -> {
            Intent intent = new Intent(this, ScanDocumentActivity.class);
            intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE);
            intent.putExtra("FROM_SUBMISSION_FLOW", true);
            intent.putExtra("FROM_ADD_PERSON", true);
            startActivityForResult(intent, Constants.REQ_CODE_ADD_TRAVELER);
        });
    }

    /**
     * Scrolls to the top of the people list, where highlighted rows are shown.
     */
    public void scrollToIneligiblePeople() {
        // getTop is measured against the container's own parent, so the scroll lands on the list
        // when that parent is the scroll view's content.
        scrollView.smoothScrollTo(0, findViewById(R.id.person_list_container).getTop());
    }

    /**
     * 100 comes from a row's info button (PersonFormActivity), 101 from adding a person.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and those without data are dropped. The request code is passed on so
        // the fragment can tell an edit from an addition.
        if ((requestCode == Constants.REQ_CODE_EDIT_TRAVELER || requestCode == Constants.REQ_CODE_ADD_TRAVELER) && resultCode == RESULT_OK && data != null) {
            personTripListFragment.handleTravelerFormResult(data, requestCode);
        }
    }
}
