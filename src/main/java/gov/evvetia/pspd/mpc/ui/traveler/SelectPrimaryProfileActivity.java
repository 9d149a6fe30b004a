package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.traveler.adapters.PrimaryProfileAdapter;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for selecting a new primary profile.
 * Allows users to:
 * <ul>
 *   <li>View a list of potential primary profiles</li>
 *   <li>Select a profile to set as primary</li>
 *   <li>Track the previous primary profile</li>
 * </ul>
 */
public class SelectPrimaryProfileActivity extends BaseNavigationActivity {
    List<PersonOnTrip> personInfoList = new ArrayList<>();
    PrimaryProfileAdapter primaryProfileAdapter;
    private PersonInfoViewModel personInfoViewModel;
    private PersonInfo previousProfile = null;

    /**
     * Initializes the activity and sets up the UI components.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down,
     * this Bundle contains the previously saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_select_primary_profile);
        setupToolbar();
        setupLayout();
    }

    /**
     * Sets up the toolbar for the activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
    }

    /**
     * Sets up the layout components and initializes the view model.
     * Retrieves the list of available profiles and sets up the RecyclerView.
     */
    private void setupLayout() {
        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
        personInfoViewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);

        // The current primary is read before any selection so it can be cleared once another
        // profile is chosen.
        previousProfile = personInfoViewModel.getPrimaryProfile();

        List<PersonWithDocuments> personInfoWithDocumentsList = personInfoViewModel.getPeopleWithDocuments();

        for (PersonWithDocuments personWithDocuments : personInfoWithDocumentsList) {
            // One row per person in the order the view model returns them, each carrying that
            // person's documents.
            personInfoList.add(new PersonOnTrip(personWithDocuments.personInfo, personWithDocuments.documentInfoList, getApplicationContext()));
        }

        primaryProfileAdapter = new PrimaryProfileAdapter(personInfoList);
        RecyclerView selectPrimaryProfileRecyclerView = findViewById(R.id.container);
        selectPrimaryProfileRecyclerView.setAdapter(primaryProfileAdapter);
    }

    /**
     * Creates the options menu for the activity.
     *
     * @param menu The options menu in which items are placed
     * @return true for the menu to be displayed; if you return false it will not be shown
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles selection of options menu items.
     *
     * @param item The menu item that was selected
     * @return true if the menu item was handled; otherwise false
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_done) {
            handleDoneButtonClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the done button click event.
     * Updates the primary profile status and sets the result for the parent activity.
     */
    private void handleDoneButtonClick() {
        // Null when no row is selected. The screen then finishes with RESULT_CANCELED and changes
        // nothing.
        PersonOnTrip personSelected = primaryProfileAdapter.getSelectedPerson();

        if (personSelected != null) {
            PersonInfo personSelectedInfo = personSelected.personInfo;

            // The new primary is saved before the previous one is cleared.
            personSelectedInfo.isPrimary = true;
            personInfoViewModel.updatePerson(personSelectedInfo);

            // The equals check stops the flag just set from being reset when the current primary
            // is selected again.
            if (previousProfile != null && !previousProfile.equals(personSelectedInfo)) {
                previousProfile.isPrimary = false;
                personInfoViewModel.updatePerson(previousProfile);
            }

            Intent intent = new Intent();
            // Every successful selection sends these three extras, with DELETED_TRAVELER always
            // true.
            intent.putExtra("TRAVELER_ID", personSelectedInfo.id);
            intent.putExtra("FROM_DETAILS", true);
            intent.putExtra("DELETED_TRAVELER", true);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Handles the back button press event.
     * Sends a RESULT_CANCELED result code to the parent activity before finishing.
     */
    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, and no profile change is saved.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }
}
