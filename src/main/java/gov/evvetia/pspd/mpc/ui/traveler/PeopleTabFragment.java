/*
 * Hosts a tab that switches between a person section and a group section, both fragment instances
 * owned by MainActivity, through a two-button toggle group and a shared add button. Checking a
 * toggle runs a child-fragment transaction that shows or adds the chosen section, hides the other,
 * records which one is active in fragmentIndex and updates the add button's icon and description.
 * The add button asks whichever section is visible to add an entry. All wiring happens in
 * onViewCreated, so the helpers below assume mainActivity and addFAB are already set.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.groups.GroupSectionFragment;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;

public class PeopleTabFragment extends Fragment {

    private MainActivity mainActivity;
    private MaterialButtonToggleGroup sectionToggles;
    private FloatingActionButton addFAB;
    /**
     * 0 means the person section is active and 1 means the group section; showAddFab reads it to
     * decide whether the add button is shown.
     */
    private int fragmentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_people_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the host is not a MainActivity, nothing is wired and the fields stay null.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();

            addFAB = view.findViewById(R.id.add_fab);

            sectionToggles = view.findViewById(R.id.section_toggles);

            sectionToggles.setSelectionRequired(true);

            sectionToggles.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                // Switching buttons fires one unchecked and one checked event, so acting only on
                // the checked one runs a single transaction per switch.
                if(isChecked) {
                    if(checkedId == R.id.group_button) {
                        showGroupSectionFragment();
                    } else {
                        showPersonSectionFragment();
                    }
                }
            });

            // Show the section for the current selection, or select people if nothing is checked
            int selection = sectionToggles.getCheckedButtonId();
            if (selection == View.NO_ID) {
                // The listener is registered above, so this check fires it and shows the person
                // section without a direct call.
                sectionToggles.check(R.id.people_button);
            } else {
                if(selection == R.id.group_button) {
                    showGroupSectionFragment();
                } else {
                    showPersonSectionFragment();
                }
            }

            addFAB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility, not fragmentIndex, picks the target, so a click while neither
                    // section is visible does nothing.
                    if(mainActivity.getPersonSectionFragment().isVisible()) {
                        mainActivity.getPersonSectionFragment().addPerson();
                    } else if(mainActivity.getGroupSectionFragment().isVisible()) {
                        if(GroupManager.getInstance().canAddGroup()) {
                            mainActivity.getGroupSectionFragment().addGroup();
                        }
                    }
                }
            });
        }
    }

    private void showPersonSectionFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .setReorderingAllowed(true);
        PersonSectionFragment personFragment = mainActivity.getPersonSectionFragment();
        GroupSectionFragment groupFragment = mainActivity.getGroupSectionFragment();

        // The person section slides in from the left and the group section from the right, so the
        // two switches animate as mirror images.
        ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

        // MainActivity keeps the same instance, so it is added on first use and afterwards only
        // shown or hidden, which keeps its state across switches.
        if(personFragment.isAdded()) {
            ft.show(personFragment);
        } else {
            ft.add(R.id.people_tab_fragment_container, personFragment);
        }

        // The other section may not have been added yet, in which case there is nothing to hide.
        if(groupFragment.isAdded()) {
            ft.hide(groupFragment);
        }
        fragmentIndex = 0;

        addFAB.setContentDescription(getString(R.string.add_person));
        addFAB.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_person_add));

        // commit only schedules the transaction, so showAddFab relies on fragmentIndex rather than
        // on which fragment is visible.
        ft.commit();
        showAddFab();
    }

    private void showGroupSectionFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction()
                .setReorderingAllowed(true);
        PersonSectionFragment personFragment = mainActivity.getPersonSectionFragment();
        GroupSectionFragment groupFragment = mainActivity.getGroupSectionFragment();

        ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        if(groupFragment.isAdded()) {
            ft.show(groupFragment);
        } else {
            ft.add(R.id.people_tab_fragment_container, groupFragment);
        }

        if(personFragment.isAdded()) {
            ft.hide(personFragment);
        }
        fragmentIndex = 1;

        addFAB.setContentDescription(getString(R.string.add_group));
        addFAB.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_group_add));

        ft.commit();
        showAddFab();
    }

    /**
     * Refreshes the options menu and shows the add FAB, unless the group
     * section is showing and no more groups can be added.
     */
    public void showAddFab() {
        mainActivity.invalidateOptionsMenu();
        // For example, with the group section active and canAddGroup false the button hides, while
        // on the person section it is always shown.
        if (fragmentIndex == 1 && !GroupManager.getInstance().canAddGroup()) {
            addFAB.hide();
        } else {
            addFAB.show();
        }
    }
}
