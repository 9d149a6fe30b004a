/*
 * Creates a new group of people or edits a stored one. onCreate reads an optional "GROUP_ID" extra
 * and works on a worker thread: for an existing group it loads the group and its members, and for
 * a new one it picks a random avatar color. It then fills in the name field, the avatar tint and
 * the member list on the UI thread. peopleOnGroup (what is shown) and selectedIds (what is saved)
 * are changed together in personSelected, and this activity is handed to the adapter. The options
 * menu saves or deletes on worker threads, reloads every group into GroupManager and then
 * finishes.
 */
package gov.evvetia.pspd.mpc.ui.groups;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.Group;
import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.ui.groups.adapters.PeopleInGroupAdapter;
import gov.evvetia.pspd.mpc.ui.misc.ColorPickerSheet;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends AppCompatActivity {

    /**
     * Starts as an empty holder, so a new group has no group row. onCreate replaces it with the
     * stored group when editing.
     */
    private GroupWithPeople groupWithPeople = new GroupWithPeople();

    private ImageView groupImage;
    private TextInputEditText editTextGroupName;
    private TextInputLayout textGroupNameLayout;
    private PeopleInGroupAdapter peopleInGroupAdapter;
    /**
     * Members shown in the list. personSelected keeps it sorted and hands it to each new adapter.
     */
    private List<PersonInfo> peopleOnGroup = new ArrayList<>();
    /**
     * Member ids. saveGroup writes this list, not peopleOnGroup, as the group's members.
     * personSelected also uses it as the duplicate check.
     */
    private final List<Long> selectedIds = new ArrayList<>();
    /**
     * Everyone with documents, taken from the view model. personSelected indexes into it by
     * position.
     */
    private List<PersonWithDocuments> personWithDocumentsList = new ArrayList<>();
    private int avatarColor = -1;
    private final static String TAG = "GroupActivity";
    public RecyclerView container;
    private PersonInfoViewModel personInfoViewModel;
    private ColorPickerSheet colorPickerSheet;
    /**
     * -1 means a new group. Any other value is the id from the "GROUP_ID" extra, and it makes
     * saveGroup update instead of insert.
     */
    private long groupId = -1;
    /**
     * Recomputed only in personSelected. It is true while the selection size equals
     * Constants.MAX_TRAVELERS.
     */
    private boolean hitMaxGroupSize = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_group);
        // EdgeToEdge lets content draw behind the system bars, so the root view is padded by their
        // insets to keep controls clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setTint(ContextCompat.getColor(getApplicationContext(), R.color.blackOrWhite));
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTouchscreenBlocksFocus(false);

        editTextGroupName = findViewById(R.id.edit_text_groupName);
        textGroupNameLayout = findViewById(R.id.text_input_group_name);

        PersonInfoViewModalFactory factory = InjectorUtils
                .providePersonInfoViewModalFactory(this.getApplication());
        personInfoViewModel = new ViewModelProvider(this, factory)
                .get(PersonInfoViewModel.class);

        // A missing extra gives -1, which marks a new group.
        groupId = getIntent().getLongExtra("GROUP_ID", -1L);

        // Database reads run on this thread. View changes are posted back through runOnUiThread.
        Thread thread = new Thread(() -> {

            //
            // This controls getting an existing group if the groupId is not -1, otherwise this is
            // a new group
            //
            if (groupId != -1) {
                // Seeding selectedIds with the current member ids means a save without changes
                // keeps the same members.
                groupWithPeople = AppDatabase.getInstance(getApplicationContext()).groupDao().getGroupWithPeople(groupId);
                avatarColor = groupWithPeople.group.getGroupColor();
                for (PersonInfo personInfo : groupWithPeople.people) {
                    selectedIds.add(personInfo.id);
                }
            } else {
                // A new group gets a random starting color, which the user can change before
                // saving.
                UtilityFunctions.RandomColors randomColors = new UtilityFunctions.RandomColors(getApplicationContext());
                avatarColor = randomColors.getColor();
            }

            groupImage = findViewById(R.id.group_imager);

            runOnUiThread(() -> {
                        // The name is filled in only for an existing group with a non-empty name.
                        // A new group leaves the field blank so getGroupName can supply a default.
                        if (this.groupWithPeople.group != null && !TextUtils.isEmpty(this.groupWithPeople.group.getGroupName())) {
                            editTextGroupName.setText(groupWithPeople.group.getGroupName());
                        }

                            setAvatarColor(avatarColor);

                            // The adapter gets a copy, so adds and removes in personSelected do
                            // not change groupWithPeople.people.
                            peopleOnGroup = new ArrayList<>(groupWithPeople.people);
                            peopleInGroupAdapter = new PeopleInGroupAdapter(
                                    peopleOnGroup
                            );
                            peopleInGroupAdapter.setPersonInfoViewModel(personInfoViewModel);
                            peopleInGroupAdapter.setGroupActivity(this);
                            container = findViewById(R.id.container);
                            container.setAdapter(peopleInGroupAdapter);
                        }
            );
                        // This is the list that personSelected looks up by position.
                        personWithDocumentsList = personInfoViewModel.getPeopleWithDocuments();

            ImageView avatarColorImageView = findViewById(R.id.edit_avatar_color);
            // Opens a color sheet preset to the current color. The picked color goes through
            // setAvatarColor, which also updates the value saveGroup stores.
            avatarColorImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorPickerSheet = new ColorPickerSheet();

                    colorPickerSheet.setSelectedColor(avatarColor);

                    colorPickerSheet.setOnColorPickedListener(new ColorPickerSheet.OnColorPickedListener() {
                        @Override
                        public void colorPicked(int color) {
                            setAvatarColor(color);
                        }
                    });

                    colorPickerSheet.show(getSupportFragmentManager(), "Avatar Color sheet");
                }
            });
        });

        thread.start();
    }

    /**
     * Stores the color and tints the avatar. In the LightingColorFilter the multiply term has zero
     * RGB, so every pixel's RGB becomes avatarColor while its alpha is kept.
     */
    private void setAvatarColor(int color) {
        this.avatarColor = color;

        LightingColorFilter filter = new LightingColorFilter(0x80000000, avatarColor);
        groupImage.getDrawable().setColorFilter(filter);

        // Background alpha is 229 in dark mode (255 × 0.9 = 229.5, truncated) and 25 otherwise
        // (255 × 0.10 = 25.5).
        int alpha = (int) (255 * (UtilityFunctions.isDarkMode(getApplicationContext()) ? 0.9 : 0.10));
        int colorWithAlpha = ColorUtils.setAlphaComponent(this.avatarColor, alpha);
        groupImage.setBackgroundTintList(ColorStateList.valueOf(colorWithAlpha));
        groupImage.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }

    public List<PersonWithDocuments> getPersonWithDocumentsList() {
        return personWithDocumentsList;
    }

    /**
     * position indexes personWithDocumentsList, not the member list. Checking adds a person only
     * while below the limit and not already selected. Unchecking removes the person from both
     * lists.
     */
    public void personSelected(int position, boolean isChecked) {
        PersonInfo selectedPerson = personWithDocumentsList.get(position).personInfo;

        if (isChecked) {
            if (peopleOnGroup.size() < Constants.MAX_TRAVELERS && !selectedIds.contains(selectedPerson.id)) {
                peopleOnGroup.add(selectedPerson);
                selectedIds.add(selectedPerson.id);
            }
        } else {
            peopleOnGroup.remove(selectedPerson);
            selectedIds.remove(selectedPerson.id);
        }

        // Puts primary people first and sorts everyone else by full name, ignoring case, so "anna"
        // comes before "Ben".
        peopleOnGroup.sort((p1, p2) -> {
            if (p1.isPrimary) {
                return -1;
            } else if (p2.isPrimary) {
                return 1;
            } else {
                return p1.getFullName().compareToIgnoreCase(p2.getFullName());
            }
        });

        // The flag turns false again after any removal drops the count below the limit.
        hitMaxGroupSize = selectedIds.size() == Constants.MAX_TRAVELERS;

        // A new adapter is built and set on every change instead of notifying the existing one.
        peopleInGroupAdapter = new PeopleInGroupAdapter(
                peopleOnGroup
        );
        peopleInGroupAdapter.setPersonInfoViewModel(personInfoViewModel);
        peopleInGroupAdapter.setGroupActivity(this);
        container.setAdapter(peopleInGroupAdapter);
    }

    //================================================================================
    // Settings menu
    //================================================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_delete_menu, menu);

        // Color save menu item title
        MenuItem saveMenuItem = menu.findItem(R.id.menu_nav_save);
        // The save item's title is recolored with a span covering the whole text.
        SpannableString s = new SpannableString(saveMenuItem.getTitle());
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.blackOrWhite)), 0, s.length(), 0);
        saveMenuItem.setTitle(s);

        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate() gives this menu item its own drawable state, so the color filter is not
                // applied to other users of the same drawable.
                drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.blackOrWhite), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Save and delete finish the activity themselves once their background work is done. Home
        // finishes right away.
        if (item.getItemId() == R.id.menu_nav_save) {
            saveGroup();
        } else if (item.getItemId() == R.id.menu_nav_delete) {
            showDeleteDialog();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //
    //----------------------------DIALOG FOR CONFIRMING DELETE--------------------------------
    //
    private void showDeleteDialog() {
        // Back and outside taps cannot dismiss this dialog. Only the positive button calls
        // deleteGroup.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(GroupActivity.this, R.style.AlertDialogTheme);
        builder.setMessage(R.string.delete_group)
                .setCancelable(false)
                .setPositiveButton(R.string.delete_submission, (dialog, id) -> deleteGroup())
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());
        builder.setTitle(R.string.delete);
        AlertDialog deleteDialog = builder.create();

        deleteDialog.show();
        // The dialog's buttons exist only after show(), so the red text color is set afterwards.
        Button positiveButton = deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.homelandSecurityRed));

    }

    /**
     * For a new group there is no row to delete, but the group list is still reloaded and the
     * activity finishes.
     */
    private void deleteGroup() {
        Thread thread = new Thread(() -> {
            if (groupWithPeople.group != null) {
                AppDatabase.getInstance(getApplicationContext()).groupDao().deleteGroup(groupWithPeople.group);
            }

            runOnUiThread(() -> {
                // Publishing the reloaded groups to GroupManager before finish lets the list
                // screen show the deletion.
                List<GroupWithPeople> allGroupsWithPeople = AppDatabase.getInstance(getApplicationContext()).groupDao().getAllGroupsWithPeople();
                GroupManager.getInstance().setGroupsWithPeople(allGroupsWithPeople);
                finish();
            });
        });
        thread.start();
    }

    /**
     * Resolves the name, checks for a duplicate name only when creating a group, and then updates
     * or inserts with selectedIds as the members. On a duplicate it shows an alert and stays open.
     * Any exception is only logged, and the activity stays open.
     */
    private void saveGroup() {
        Thread thread = new Thread(() -> {
            try {
                AppDatabase appDatabase = AppDatabase.getInstance(getApplicationContext());
                String groupName = getGroupName();
                GroupWithPeople temporaryGroupWithPeople = appDatabase.groupDao().getGroupByGroupName(groupName);

                Group group = new Group();
                group.setGroupName(groupName);
                group.setGroupColor(avatarColor);

                // An existing group is never blocked by the name check, so it may take a name that
                // another group already uses.
                if (groupId == -1 && temporaryGroupWithPeople != null) {
                    runOnUiThread(() -> ModalService.displayBasicAlertNoTitle(GroupActivity.this, getString(R.string.a_group_with_this_name_already_exists), R.string.ok));
                } else {
                    if (groupId != -1) {
                        group.setGroupId(groupId);
                        // groupWithPeople.group was loaded in onCreate whenever groupId is not -1,
                        // so its displayOrder is kept.
                        group.setDisplayOrder(groupWithPeople.group.displayOrder);
                        appDatabase.groupDao().updateGroupWithMembers(group, selectedIds);
                        List<GroupWithPeople> allGroupsWithPeople = AppDatabase.getInstance(getApplicationContext()).groupDao().getAllGroupsWithPeople();
                        GroupManager.getInstance().setGroupsWithPeople(allGroupsWithPeople);
                    } else {
                        // A new group goes last: with 3 existing groups its displayOrder is 4.
                        group.setDisplayOrder(GroupManager.getInstance().getGroupWithPeople(getApplicationContext()).size() + 1);
                        appDatabase.groupDao().saveGroupWithMembers(group, selectedIds);
                        List<GroupWithPeople> allGroupsWithPeople = AppDatabase.getInstance(getApplicationContext()).groupDao().getAllGroupsWithPeople();
                        GroupManager.getInstance().setGroupsWithPeople(allGroupsWithPeople);
                    }

                    // Reached only after a successful write and GroupManager refresh.
                    runOnUiThread(this::finish);
                }
            } catch (Exception e) {
                Log.d(TAG, "run: error - " + e.getMessage());
            }
        });
        thread.start();
    }

    /**
     * Trims the field. An empty or whitespace-only name becomes R.string.group_num with the group
     * count plus one, so with 2 groups it is formatted with 3.
     */
    private String getGroupName() {
        Editable etGroupName = editTextGroupName.getText();
        String groupName = (etGroupName != null ? etGroupName.toString().trim() : "");

        if (groupName.isEmpty()) {
            groupName = getString(R.string.group_num, GroupManager.getInstance().getGroupWithPeople(getApplicationContext()).size() + 1);
        }

        return groupName;
    }

    /**
     * Returns the same list this activity changes, not a copy.
     */
    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    public boolean isHitMaxGroupSize() {
        return hitMaxGroupSize;
    }
}
