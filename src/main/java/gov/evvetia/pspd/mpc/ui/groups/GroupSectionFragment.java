/*
 * Lists the stored groups from GroupManager's cache, opens GroupActivity to add or edit one, and,
 * in edit mode, lets the user reorder groups by dragging or delete them. A drag swaps items in the
 * adapter's list, and when the drag ends the whole order is written on a single-thread executor,
 * so reorder saves run one at a time in the order queued. A deletion removes the group, renumbers
 * the rest, refreshes GroupManager and then updates the adapter on the UI thread. Showing the
 * fragment reloads from the database when GroupManager reports changed data. Hiding or pausing it
 * leaves edit mode.
 */
package gov.evvetia.pspd.mpc.ui.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.Group;
import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.ui.groups.adapters.GroupAdapter;
import gov.evvetia.pspd.mpc.ui.traveler.PeopleTabFragment;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fragment representing a list of Items.
 */
public class GroupSectionFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * A value of 1 or less gives a vertical list. Anything larger gives a grid with that many
     * columns.
     */
    private int mColumnCount = 1;
    private GroupAdapter groupAdapter;
    private List<GroupWithPeople> groupWithPeopleList;
    private RecyclerView groupRecyclerView;
    private PeopleTabFragment peopleTabFragment;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Having one thread means reorder writes are applied in the order the drags finished.
     */
    private final ExecutorService reorderExecutor = Executors.newSingleThreadExecutor();
    /**
     * getMovementFlags checks this flag to allow dragging, and it is passed to every adapter that
     * gets built.
     */
    private boolean inEditMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_group_section, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Reads the cached groups. The database is reloaded only in onHiddenChanged and after a
        // delete.
        groupWithPeopleList = GroupManager.getInstance().getGroupWithPeople(getContext());

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            groupRecyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                groupRecyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            groupAdapter = new GroupAdapter(groupWithPeopleList);
            groupAdapter.setOnItemClickListener(this::openGroup);
            groupAdapter.toggleEditMode(inEditMode);
            // The same touch helper is kept and passed again to each adapter that refreshUI
            // builds.
            itemTouchHelper = getGroupItemTouchHelper();
            groupAdapter.setItemTouchHelper(itemTouchHelper);
            groupAdapter.setOnItemDeletedListener(this::deleteAndReorder);
            itemTouchHelper.attachToRecyclerView(groupRecyclerView);

            groupRecyclerView.setAdapter(groupAdapter);
        }

        setupToolbar();
        // The add button is shown only when this fragment is nested in a PeopleTabFragment.
        if (this.getParentFragment() instanceof PeopleTabFragment) {
            peopleTabFragment = (PeopleTabFragment) this.getParentFragment();
            peopleTabFragment.showAddFab();
        }
    }

    private ItemTouchHelper getGroupItemTouchHelper() {

        // The zero flags given to the constructor are not used because getMovementFlags is
        // overridden. Items can be dragged up or down only in edit mode, and swiping is never
        // enabled.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0,0) {

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                if (!inEditMode) {
                    return makeMovementFlags(0, 0); // Disable all movement
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAbsoluteAdapterPosition();
                int toPosition = target.getAbsoluteAdapterPosition();

                // Swapping in the adapter's own list keeps the data in the same order as the
                // screen. Nothing is saved until clearView.
                Collections.swap(groupAdapter.getItems(), fromPosition, toPosition);

                groupAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Runs when the interaction with the item ends, so the order is saved once per
                // drag instead of once per move.
                reorderGroup(groupAdapter.getItems());
            }
        };


        return new ItemTouchHelper(simpleCallback);
    }

    private void reorderGroup(List<GroupWithPeople> oldList) {
        // The copy keeps later swaps on the UI thread from changing the list while the executor
        // loops over it.
        final List<GroupWithPeople> snapshot = new ArrayList<>(oldList);
        reorderExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        AppDatabase db = AppDatabase.getInstance(getContext());
                        for (int i = 0; i < snapshot.size(); i++) {
                            Group group = snapshot.get(i).group;
                            // Positions are numbered from 1, so the top group gets displayOrder 1.
                            // Each group is written with its current member ids, so membership
                            // stays unchanged.
                            group.setDisplayOrder(i + 1);
                            db.groupDao().updateGroupWithMembers(group, snapshot.get(i).getPeopleIds());
                        }
                    }
                }
        );
    }

    public void addGroup() {
        // No "GROUP_ID" extra is passed, so GroupActivity treats it as a new group.
        Intent intent = new Intent(requireContext(), GroupActivity.class);
        getActivity().startActivityForResult(intent, Constants.REQ_CODE_ADD_GROUP);
    }

    private void setupToolbar() {
        TextView toolbarTitle = requireActivity().findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.groups);
    }

    /**
     * May be called from a worker thread, as onHiddenChanged does. It reads the cache there and
     * builds a fresh adapter on the UI thread with the same listeners, touch helper and edit mode.
     */
    public void refreshUI() {
        if (isAdded()) {
            groupWithPeopleList = GroupManager.getInstance().getGroupWithPeople(getContext());

            if (getActivity() != null) {

                getActivity().runOnUiThread(() -> {
                    groupAdapter = new GroupAdapter(groupWithPeopleList);
                    groupAdapter.setOnItemClickListener(this::openGroup);
                    groupAdapter.setItemTouchHelper(itemTouchHelper);
                    groupAdapter.toggleEditMode(inEditMode);
                    groupAdapter.setOnItemDeletedListener(this::deleteAndReorder);
                    groupRecyclerView.setAdapter(groupAdapter);

                    if (peopleTabFragment != null) {
                        peopleTabFragment.showAddFab();
                    }
                });
            }
        }
    }


    private void openGroup(long groupId) {
        Intent intent = new Intent(requireContext(), GroupActivity.class);
        // GroupActivity loads this id and saves changes to it instead of creating a group.
        intent.putExtra("GROUP_ID", groupId);
        getActivity().startActivityForResult(intent, Constants.REQ_CODE_ADD_GROUP);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setupToolbar();
            if (peopleTabFragment != null) {
                peopleTabFragment.showAddFab();
            }

            // A reload happens only when GroupManager flags changed data. The flag is cleared
            // after refreshUI has been called.
            if (GroupManager.getInstance().isDataUpdated()) {
                new Thread(() -> {
                    GroupManager.getInstance().setGroupsWithPeople(AppDatabase.getInstance(getContext()).groupDao().getAllGroupsWithPeople());
                    this.refreshUI();
                    GroupManager.getInstance().setDataUpdated(false);
                }).start();
            }
        } else {
            // Hiding the fragment always leaves edit mode.
            inEditMode = false;
            groupAdapter.toggleEditMode(false);
        }
    }

    /**
     * Deletes the group and renumbers the remaining groups from 1 in their loaded order, so orders
     * 1, 2, 3 with 2 deleted become 1, 2. Groups are read twice: once to renumber and once, after
     * the updates, to refresh GroupManager.
     */
    private void deleteAndReorder(GroupWithPeople group, int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(getContext());
                db.groupDao().deleteGroup(group.group);

                // Load and reorder all remaining groups
                List<GroupWithPeople> allGroupsWithPeople = db.groupDao().getAllGroupsWithPeople();
                for (int i = 0; i < allGroupsWithPeople.size(); i++) {
                    allGroupsWithPeople.get(i).group.displayOrder = i + 1; // Reorder from index 0
                    db.groupDao().updateGroup(allGroupsWithPeople.get(i).group);
                }

                // Update the GroupManager and the UI on the main thread
                GroupManager.getInstance().setGroupsWithPeople(db.groupDao().getAllGroupsWithPeople());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The removal is announced first and then the list is replaced with a
                            // copy of the renumbered groups.
                            groupAdapter.notifyItemRemoved(position);
                            groupAdapter.setValues(new ArrayList<>(allGroupsWithPeople));
                            // Refresh the new first item when the first one was removed
                            if (position == 0) {
                                // When the first item was removed, the item now at position 0 is
                                // rebound.
                                groupAdapter.notifyItemRangeChanged(0, 1);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Also passes the flag to the current adapter so it can show or hide its edit controls.
     */
    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        groupAdapter.toggleEditMode(inEditMode);
    }

    public boolean isInEditMode() {
        return this.inEditMode;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends edit mode, so dragging is off again when the user comes back.
        inEditMode = false;
        groupAdapter.toggleEditMode(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves already queued still finish.
        reorderExecutor.shutdown();
    }
}
