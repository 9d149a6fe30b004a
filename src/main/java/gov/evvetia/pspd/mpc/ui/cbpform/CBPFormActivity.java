/*
 * Runs a two-step trip-building flow. A port-selection fragment and then a traveler-selection
 * fragment are swapped into one container, and a single proceed button drives the steps.
 * currentTrip is shared through the TripHolder singleton: onCreate stores it there, and the
 * hand-off to SecurityNotificationActivity stores it again. During setup, a background thread
 * refreshes the port list from the server when the last lookup is unset or more than five minutes
 * old. Entering the traveler step removes land-document holders at non-land ports and adds the
 * primary profile if it qualifies. Leaving that step requires every person to hold a valid
 * document; otherwise a dialog offers to drop the ineligible people first.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.misc.CertificatePersonItem;
import gov.evvetia.pspd.mpc.ui.settings.SecurityNotificationActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CBPFormActivity extends BaseNavigationActivity {

    /**
     * The trip being assembled. onCreate publishes this instance through TripHolder, and
     * onActivityResult can swap in the holder's trip, so the field and the holder normally refer
     * to one object. checkForValidPeople edits the trip through the holder, while the other checks
     * here read this field.
     */
    public Trip currentTrip = new Trip();

    ImageButton buttonCancel;
    Button buttonProceed;

    /**
     * Tracks which step is showing; proceedButtonClicked, onBackPressed and setProceedButtonText
     * all branch on its type. It stays null until navigateToCBPPort or navigateToSelectTravelers
     * assigns it, and while it is null the proceed handler takes neither branch.
     */
    Fragment currentFragment;
    Context context;
    Toolbar toolbar;

    private String TAG = CBPFormActivity.class.getSimpleName();

    SelectCBPPortFragment selectCBPPortFragment;
    SelectTravelersFragment selectTravelersFragment;

    private String modeOfEntry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbp_form);
        context = this;

        toolbar = findViewById(R.id.toolbar_declare);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);

        // Publishes this activity's fresh trip to the shared holder before any fragment is
        // attached, replacing whatever trip the holder held before.
        TripHolder.getInstance().setTrip(currentTrip);

        setupLayout();

    }

    /**
     * Adds the primary person and their documents only when kiosk info is known, a primary
     * document exists and that document is a valid type for the kiosk. The contains check uses
     * PersonOnTrip equality, so repeated visits to the traveler step do not add the person twice.
     */
    private void addPrimaryProfile() {
        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(getApplication());
        PersonInfoViewModel viewModel = (PersonInfoViewModel) new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);
        PersonWithDocuments primaryPerson = viewModel.getPrimaryPersonWithDocuments();
        if (primaryPerson != null) {
            PersonOnTrip personOnTrip = new PersonOnTrip(primaryPerson.personInfo, primaryPerson.documentInfoList, getApplicationContext());
            if (TripHolder.getInstance().getKioskInfo() != null && personOnTrip.getPrimaryDocument() != null
                    && personOnTrip.getPrimaryDocument().isValidDocumentType(TripHolder.getInstance().getKioskInfo())) {
                if (!currentTrip.getPersonList().contains(personOnTrip))
                    currentTrip.addPerson(personOnTrip);
            }
        }
    }

    /**
     * Starts the port refresh when it is due, resolves the two step fragments and shows the port
     * step with proceed visible but disabled.
     */
    private void setupLayout() {
        // Check the time of the last retrieval of the port list.
        String sLastPortRetrievalTime = getApplicationContext().getSharedPreferences("appPrefs", Context.MODE_PRIVATE).getString("LAST_PORT_LOOKUP_TIME", "");

        // Stays null when no lookup time was ever stored, which forces a refresh below.
        Date dateLastPortRetrievalTime = null;
        if (!sLastPortRetrievalTime.isEmpty())
            dateLastPortRetrievalTime = UtilityFunctions.convertDateStringToDate(sLastPortRetrievalTime, UtilityFunctions.captureDateFormat);

        Calendar calendar = Calendar.getInstance();
        // Example: if the stored lookup was seven minutes ago, fiveMinutesAgo falls two minutes
        // after it, after() is true and the list is fetched; a lookup three minutes ago gives
        // false and no thread starts.
        calendar.add(Calendar.MINUTE, -5);

        Date fiveMinutesAgo = calendar.getTime();

        // Conditions for kicking off the port list retrieval thread:
        // If the lastPortLookupTime hasn't been set (app is being used for first time), or
        // If the time of last port look up was more than 5 minutes ago

        if (dateLastPortRetrievalTime == null ||
                fiveMinutesAgo.after(dateLastPortRetrievalTime)) {

            // The server call runs on its own thread so network work stays off the UI thread;
            // setup does not wait for it, and nothing here reports when it finishes.
            new Thread(this::retrievePortList).start();

        }


        FragmentManager fm = getSupportFragmentManager();
        // Reuses fragments already registered under these tags with the fragment manager, and
        // creates new ones only when none is found.
        selectCBPPortFragment = (SelectCBPPortFragment) fm.findFragmentByTag("selectCBPPortFragment");
        selectTravelersFragment = (SelectTravelersFragment) fm.findFragmentByTag("selectTravelersFragment");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (selectTravelersFragment == null)
            selectTravelersFragment = new SelectTravelersFragment();

        if (selectCBPPortFragment == null)
            selectCBPPortFragment = new SelectCBPPortFragment();

        buttonProceed = findViewById(R.id.button_proceed);
        buttonProceed.setOnClickListener(v -> proceedButtonClicked());
        // replace swaps out whatever fragment is in the container, so the port step is always what
        // shows first.
        ft.replace(R.id.fragment_container, selectCBPPortFragment);
        ft.commit();
        // setupLayout never re-enables proceed, so enabling it is left to code outside this
        // method.
        buttonProceed.setEnabled(false);
        buttonProceed.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the manage-traveler request that carries a data intent re-reads
        // the trip, so the field picks up the holder's current trip object.
        if (resultCode == RESULT_OK && requestCode == Constants.REQ_CODE_MANAGE_TRAVELER && data != null) {
            currentTrip = TripHolder.getInstance().getTrip();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // hide the keyboard if it is open
        UtilityFunctions.hideKeyboard(this);
    }

    /**
     * Fetches the raw port response from the service client and hands it to JSONManager to parse.
     * Any failure, parsing included, is printed and logged with the exception message (or a
     * fallback text when the message is empty) and never reaches the caller.
     */
    private void retrievePortList() {
        String results = "";

        try {
            MpcServiceClient client = MpcServiceClient.getInstance(getApplicationContext());
            results = client.getPorts();
            JSONManager.parsePortList(getApplicationContext(), results);

        } catch (Exception e) {
            e.printStackTrace();
            String eMsg = "Could not retrieve port list from server.";
            if (e.getMessage() != null && !e.getMessage().isEmpty())
                eMsg = e.getMessage();

            Log.e(TAG, eMsg);
        }
    }


    private void setProceedButtonState(boolean enabled) {
        buttonProceed.setEnabled(enabled);
    }

    /**
     * Advances one step based on the visible fragment. From the port step it drops people not
     * allowed at the chosen port and opens the traveler step. From the traveler step it moves on
     * only when nobody lacks a valid document, and otherwise shows the ineligible-person dialog.
     * The label is refreshed last because the step may have changed.
     */
    public void proceedButtonClicked() {

        if (currentFragment instanceof SelectCBPPortFragment) {
            // Runs before the traveler step opens, so its list already excludes the people removed
            // here.
            checkForValidPeople();
            navigateToSelectTravelers();
        } else if (currentFragment instanceof SelectTravelersFragment) {
            if (!anyIneligiblePeople()) {
                navigateToSecurityNotification();
            } else {
                showIneligiblePersonDialog();
            }
        }
        setProceedButtonText();
    }

    /**
     * When the kiosk is not a land port, removes each person travelling on a land document from
     * both the person list and personIdList. It reads kiosk info from TripHolder on every
     * iteration and expects it to be set whenever the list is non-empty.
     */
    private void checkForValidPeople() {
        // remove invalid primary docs
        if (!TripHolder.getInstance().getTrip().getPersonList().isEmpty()) {
            // Iterates over a copy because people are removed from the live ArrayList inside the
            // loop, which would otherwise throw ConcurrentModificationException.
            for (PersonOnTrip person : new ArrayList<>(TripHolder.getInstance().getTrip().getPersonList())) {
                if (!TripHolder.getInstance().getKioskInfo().isLandPort()) {
                    if (person.usingLandDoc()) {
                        TripHolder.getInstance().getTrip().getPersonList().remove(person);
                        // Removes the id by value as a Long, keeping personIdList in step with the
                        // person list.
                        TripHolder.getInstance().getTrip().personIdList.remove(Long.valueOf(person.personInfo.id));
                    }
                }
            }
        }
    }

    /**
     * Returns to the port step and asks the fragment to clear its ports before it is shown again;
     * proceed stays visible, but its enabled state is left as it was.
     */
    public void navigateToCBPPort() {
        currentFragment = selectCBPPortFragment;

        if (selectCBPPortFragment != null) {
            selectCBPPortFragment.setClearPorts();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, selectCBPPortFragment);
            fragmentTransaction.commit();
        }
        buttonProceed.setVisibility(View.VISIBLE);
    }

    public void navigateToSelectTravelers() {
        // Set before the primary profile is added and the transaction is committed, so the proceed
        // handler and label treat the traveler step as current.
        currentFragment = selectTravelersFragment;

        buttonProceed.setEnabled(false);
        buttonProceed.setVisibility(View.VISIBLE);

        addPrimaryProfile();

        if (selectTravelersFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, selectTravelersFragment);
            fragmentTransaction.commit();
        }
    }


    public void navigateToSecurityNotification() {
        Intent intent = new Intent(this, SecurityNotificationActivity.class);
        // Publishes currentTrip again so the next screen reads the trip as edited here, including
        // any removals made by removeAndProceed.
        TripHolder.getInstance().setTrip(currentTrip);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Back from the traveler step goes to the port step inside this activity; from any other
        // state the default back handling runs.
        if (currentFragment instanceof SelectTravelersFragment) {
            navigateToCBPPort();
        } else {
            super.onBackPressed();
        }
        setProceedButtonText();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case Constants.REQ_CODE_LOCATION_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationService.getInstance(getApplicationContext()).getLocation(this);

                }
            }
        }
    }


    /**
     * Returns true as soon as one person has an empty validDocuments list; an empty trip yields
     * false, so proceed goes straight on.
     */
    private boolean anyIneligiblePeople() {
        for (PersonOnTrip person : currentTrip.getPersonList()) {
            if (person.validDocuments.isEmpty())
                return true;
        }
        return false;
    }

    /**
     * Lists the ineligible people and offers two exits: remove them and continue, or abandon and
     * open MainActivity on the trip menu item with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void showIneligiblePersonDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_police_certificate, null);

        builder.setView(dialogView)
                .setPositiveButton(R.string.remove_and_proceed, (dialog, id) -> {
                    removeAndProceed();
                })
                .setNegativeButton(R.string.cancel_submission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent startMainActivity = new Intent(getApplicationContext(), MainActivity.class);
                        startMainActivity.putExtra("CURRENT_SELECTED_MENU_ITEM", R.id.menu_nav_trip);
                        startMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startMainActivity);
                    }
                });
        builder.setTitle(R.string.some_people_in_your_group_are_not_eligible_to_use_mpc);


        AlertDialog dialog = builder.create();

        // The list is filled before showing, and its result decides whether removal is offered at
        // all.
        boolean allInvalid = buildNotEligibleSection(dialogView.findViewById(R.id.person_list));

        dialog.show();

        // getButton returns the dialog's buttons only after show has run, so hiding happens here;
        // when everyone is ineligible, removing them would leave no travelers.
        if (allInvalid) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        }

        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.homelandSecurityRed));
    }

    /**
     * Adds one row per person with no valid document and returns true when that count equals the
     * trip size. Example: three travelers of whom two lack documents give 2 != 3, so false; if all
     * three lack them, the result is true. An empty trip would also return true, but this only
     * runs after anyIneligiblePeople has found someone.
     */
    private boolean buildNotEligibleSection(LinearLayout personList) {

        int ineligiblePeople = 0;

        for (PersonOnTrip person : currentTrip.getPersonList()) {
            if (person.validDocuments.isEmpty()) {
                CertificatePersonItem itemView = new CertificatePersonItem(this);

                TextView personName = itemView.findViewById(R.id.person_name);
                personName.setText(person.personInfo.getFullName());

                personList.addView(itemView);
                ineligiblePeople++;
            }
        }
        return currentTrip.getPersonList().size() == ineligiblePeople;
    }

    private void removeAndProceed() {
        // Works on a copy because removePerson changes the list being scanned.
        List<PersonOnTrip> tempPersons = new ArrayList<>(currentTrip.getPersonList());
        for (PersonOnTrip person : tempPersons) {
            if (person.validDocuments.isEmpty())
                currentTrip.removePerson(person);
        }
        // Republishes the trip and then re-enters proceedButtonClicked. The traveler step is still
        // current and no ineligible people remain, so this time it opens the next screen.
        TripHolder.getInstance().setTrip(currentTrip);

        proceedButtonClicked();
    }

    /**
     * Shows the travelling-alone label only on the traveler step when the single person is the
     * primary profile; for example, the primary plus one companion, or any state on the port step,
     * gives the proceed label.
     */
    public void setProceedButtonText() {
        if (currentFragment instanceof SelectTravelersFragment
                && currentTrip.getPersonList().size() == 1
                && currentTrip.getPersonList().get(0).personInfo.isPrimary)
            buttonProceed.setText(R.string.traveling_alone);
        else
            buttonProceed.setText(R.string.proceed);
    }


    public String getModeOfEntry() {
        return modeOfEntry;
    }

    public void setModeOfEntry(String modeOfEntry) {
        this.modeOfEntry = modeOfEntry;
    }


}
