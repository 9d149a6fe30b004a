/*
 * Exercises group management from the People tab of MainActivity against the app database. The
 * tests create, list, open and delete groups, reorder and remove them in edit mode, and check the
 * 12-member limit in the member picker. GroupActivity is built from the intent MainActivity
 * starts, and when it finishes returnTo hands a result back so that the list reloads. Checks read
 * both the visible rows, through rows(), and the stored groups, through GroupDao. Each UI step is
 * followed by settle(), which gives the main looper and background database work time to run.
 */
package gov.evvetia.pspd.mpc.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.Group;
import gov.evvetia.pspd.mpc.data.GroupDao;
import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Managing groups from the People tab: GroupSectionFragment, GroupActivity and the member picker. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private Application app;
    /**
     * Used both to seed groups directly and to read back what the screens stored.
     */
    private GroupDao groups;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        groups = AppDatabase.getInstance(app).groupDao();
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void groupIsSavedListedNumberedAndDeleted() throws Exception {
        // Three people, with no fields set beyond their names.
        addPeople("Ada", "Bob", "Cy");
        MainActivity main = openGroupSection();

        GroupActivity group = addGroup(main);
        ((TextView) group.findViewById(R.id.edit_text_groupName)).setText("Family");
        // The colour button opens a sheet fragment found by its tag, "Avatar Color sheet".
        group.findViewById(R.id.edit_avatar_color).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) group.getSupportFragmentManager().findFragmentByTag("Avatar Color sheet");
        sheet.getDialog().findViewById(R.id.purple).performClick();
        sheet.getDialog().findViewById(R.id.done_button).performClick();
        RecyclerView members = group.findViewById(R.id.container);
        // The last member row is the add row; with no members yet it is the only one.
        members.getChildAt(members.getChildCount() - 1).performClick();
        settle();
        DialogFragment picker = (DialogFragment) group.getSupportFragmentManager().findFragmentByTag(SelectPeopleFragment.TAG);
        RecyclerView people = picker.requireView().findViewById(R.id.people_list);
        // The first and third people, Ada and Cy, are picked.
        people.getChildAt(0).performClick();
        people.getChildAt(2).performClick();
        picker.requireView().findViewById(R.id.dialog_done).performClick();
        settle();
        // Two members plus the add row make three rows.
        assertEquals(3, members.getChildCount());
        save(main, group);
        // A row reads as the group name, then the members' first names joined by commas.
        assertEquals(List.of("Family: Ada, Cy"), rows(main));
        GroupWithPeople saved = groups.getAllGroupsWithPeople().get(0);
        // The colour picked in the sheet is stored on the group.
        assertEquals(0xffaa66cc, saved.group.groupColor);
        assertEquals(2, saved.people.size());

        // A group saved with no name gets the default "Group 2".
        save(main, addGroup(main));
        assertEquals(List.of("Family: Ada, Cy", "Group 2: No members"), rows(main));

        // Tapping a row starts GroupActivity for that group, with its stored name filled in.
        rowsView(main).getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        group = Robolectric.buildActivity(GroupActivity.class, open).setup().get();
        settle();
        assertEquals("Family", ((TextView) group.findViewById(R.id.edit_text_groupName)).getText().toString());
        // Delete asks for confirmation before the group is removed.
        group.onOptionsItemSelected(new RoboMenuItem(R.id.menu_nav_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnTo(main, open, group);
        assertEquals(List.of("Group 2: No members"), rows(main));
        assertEquals(1, groups.getAllGroupsWithPeople().size());
    }

    @Test
    public void storedGroupsShowAndEditModeReordersAndRemoves() throws Exception {
        // Six groups with display orders 1 to 6 and no members.
        for (int i = 1; i <= 6; i++) {
            Group group = new Group();
            group.setGroupName("G" + i);
            group.setDisplayOrder(i);
            groups.saveGroupWithMembers(group, new ArrayList<>());
        }
        MainActivity main = openGroupSection();
        // a fresh process lists the stored groups; at MAX_GROUP_COUNT no more can be added
        RecyclerView list = rowsView(main);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("G1: No members", rows(main).get(0));
        assertFalse(main.findViewById(R.id.add_fab).isShown());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_nav_edit));
        settle();
        // In edit mode the first menu item becomes menu_done.
        assertEquals(R.id.menu_done, shadowOf(main).getOptionsMenu().getItem(0).getItemId());
        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.reorder);
        // The drag starts from the middle of the reorder handle, using the handle's own left and
        // top.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = handle.getTop() + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Twenty moves of 0.11 of a row height add up to 2.2 rows downward, which leaves G1 in
        // third place.
        for (int step = 1; step <= 20; step++) {
            y += first.getHeight() * 0.11f;
            touch(list, MotionEvent.ACTION_MOVE, x, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(list, MotionEvent.ACTION_UP, x, y);
        settle();
        assertEquals(List.of("G2", "G3", "G1", "G4", "G5", "G6"), stored());

        // After the move, child 1 is G3, so removing it leaves G2, G1, G4, G5, G6.
        list.getChildAt(1).findViewById(R.id.remove).performClick();
        settle();
        // stored() also checks that the remaining orders are renumbered 1 to 5.
        assertEquals(List.of("G2", "G1", "G4", "G5", "G6"), stored());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void membersStopAtMaxTravelers() throws Exception {
        // Thirteen names, "Pa" to "Pm": one more than the member limit.
        String[] names = new String[13];
        for (int i = 0; i < names.length; i++) {
            names[i] = "P" + (char) ('a' + i);
        }
        addPeople(names);
        // Built with no intent, so the screen starts a new group.
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class).setup().get();
        settle();
        RecyclerView members = group.findViewById(R.id.container);
        // With no members yet, child 0 is the add row.
        members.getChildAt(0).performClick();
        settle();
        DialogFragment picker = (DialogFragment) group.getSupportFragmentManager().findFragmentByTag(SelectPeopleFragment.TAG);
        RecyclerView people = picker.requireView().findViewById(R.id.people_list);
        for (int i = 0; i < names.length; i++) {
            // Scrolling first makes sure row i has a view holder before it is clicked.
            people.scrollToPosition(i);
            settle();
            people.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        settle();
        // There were thirteen clicks, but only twelve people are selected.
        assertEquals(12, group.getSelectedIds().size());
        // The thirteenth row shows its disabled marker.
        assertEquals(View.VISIBLE, people.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.disabled).getVisibility());
        group.onOptionsItemSelected(new RoboMenuItem(R.id.menu_nav_save));
        settle();
        assertTrue(group.isFinishing());
        // The saved group has all twelve chosen members.
        assertEquals(12, groups.getAllGroupsWithPeople().get(0).people.size());
    }

    private void addPeople(String... names) {
        PersonInfoViewModel people = InjectorUtils.providePersonInfoViewModalFactory(app).create(PersonInfoViewModel.class);
        for (String name : names) {
            PersonInfo person = new PersonInfo();
            person.firstName = name;
            person.lastName = "Lee";
            people.addPerson(person);
        }
    }

    private MainActivity openGroupSection() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.bottomNavigationView.setSelectedItemId(R.id.menu_nav_people);
        settle();
        main.findViewById(R.id.group_button).performClick();
        settle();
        return main;
    }

    private GroupActivity addGroup(MainActivity main) throws Exception {
        main.findViewById(R.id.add_fab).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        settle();
        return group;
    }

    private void save(MainActivity main, GroupActivity group) throws Exception {
        group.onOptionsItemSelected(new RoboMenuItem(R.id.menu_nav_save));
        returnTo(main, group.getIntent(), group);
    }

    /** The group screen finishes and MainActivity gets its result (250), as the system would hand it. */
    private static void returnTo(MainActivity main, Intent started, GroupActivity group) throws Exception {
        // Lets the save or delete finish before checking that the screen is closing.
        settle();
        assertTrue(group.isFinishing());
        // The started intent tells MainActivity which request this is. The result code is
        // RESULT_CANCELED with no data.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        settle();
    }

    private static RecyclerView rowsView(MainActivity main) {
        // The group section fragment's root view is the list itself.
        return (RecyclerView) main.getGroupSectionFragment().requireView();
    }

    private static List<String> rows(MainActivity main) {
        RecyclerView list = rowsView(main);
        List<String> rows = new ArrayList<>();
        // Only rows currently laid out as children are read, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.group_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.group_people)).getText());
        }
        return rows;
    }

    /** Group names in stored display order, checking the orders run 1..n. */
    private List<String> stored() {
        List<String> names = new ArrayList<>();
        for (GroupWithPeople group : groups.getAllGroupsWithPeople()) {
            names.add(group.group.groupName);
            // The group at position n, counting from 1, must have display order n.
            assertEquals(names.size(), group.group.displayOrder);
        }
        return names;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and the meta state is 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to the shared pool once it has been dispatched.
        event.recycle();
    }

    /** Lets the main looper and the app's worker threads run for a moment. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms of looper time and 30 ms of real sleep: one fake second and about
        // 300 ms of real time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }
}
