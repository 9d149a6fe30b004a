/*
 * Asks, for each person on the current trip who needs a police certificate, whether they have one,
 * then decides where the flow goes next. The trip comes from TripHolder and is stored back there
 * before moving on. Proceed stays disabled until every listed person has answered. If anyone
 * answered no, a dialog lists them and offers to remove them and continue, or to cancel back to
 * the trip tab. Otherwise the flow moves straight to COAActivity.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.misc.CertificatePersonItem;
import gov.evvetia.pspd.mpc.ui.misc.Divider;
import gov.evvetia.pspd.mpc.ui.misc.PoliceCertificateItem;
import gov.evvetia.pspd.mpc.utilities.TripHolder;

import java.util.ArrayList;

public class PoliceCertificateActivity extends BaseNavigationActivity {

    private Button buttonProceed;
    private LinearLayout bahamianList;
    private Trip currentTrip;
    /**
     * People from currentTrip for whom needsPoliceCertificate is true; built once in setupLayout
     * and scanned by every later check.
     */
    private ArrayList<PersonOnTrip> bahamians;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_police_certificate);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.police_certificate);

        // setupLayout reads this trip at once, so TripHolder must hold a trip before the activity
        // starts.
        currentTrip = TripHolder.getInstance().getTrip();

        setupLayout();
    }

    private void setupLayout() {
        buttonProceed = findViewById(R.id.button_proceed);
        buttonProceed.setOnClickListener((v) -> this.handleProceedClicked());

        // Bahamian Buttons
        bahamianList = findViewById(R.id.bahamian_list);

        // Setup bahamian array
        ArrayList<PersonOnTrip> potListFiltered = currentTrip.getPersonList();

        bahamians = new ArrayList<>();

        for (PersonOnTrip pot : potListFiltered) {
            if (pot.needsPoliceCertificate()) {
                bahamians.add(pot);
            }
        }

        // With no one needing a certificate no rows are built, and missingPoliceCertificate
        // returns false, so Proceed is enabled straight away.
        if (!bahamians.isEmpty()) {
            buildBahamianSection();
        }

        setProceedButtonState();
    }

    private void buildBahamianSection() {

        // Dividers go only between rows, not after the last one; with 3 people the counter adds 2
        // dividers.
        int counter = 1;

        // Add Names and Yes/No(?) Buttons
        for (PersonOnTrip pot : bahamians) {
            PoliceCertificateItem personItem = new PoliceCertificateItem(this);
            personItem.setPersonName(pot.personInfo.getFullName());

            PoliceCertificateItem thisPersonItem = personItem;

            thisPersonItem.getYesButton().setOnClickListener(view -> {
                setPoliceCertificate(pot, true);
            });

            thisPersonItem.getNoButton().setOnClickListener(view -> {
                setPoliceCertificate(pot, false);
            });

            bahamianList.addView(thisPersonItem);

            if (counter < bahamians.size()) {
                Divider divider = new Divider(this);
                bahamianList.addView(divider);
                counter += 1;
            }
        }
    }

    private void setPoliceCertificate(PersonOnTrip potItem, Boolean value) {
        // A null value means the person has not answered; true or false records the answer, and
        // the Proceed button state is recomputed after each tap.
        potItem.hasPoliceCertificate = value;

        setProceedButtonState();
    }

    private void handleProceedClicked() {
        // A single no answer sends the user to the dialog instead of COAActivity.
        if (anyNoSelected()) {
            showNoPoliceCertificateDialog();
        } else {
            Intent intent = new Intent(this, COAActivity.class);
            TripHolder.getInstance().setTrip(currentTrip);
            startActivity(intent);
        }
    }

    /**
     * Show an alert dialog for "missing police certificates"
     */
    private void showNoPoliceCertificateDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_police_certificate, null);

        builder.setView(dialogView)
                .setPositiveButton(R.string.remove_and_proceed, (dialog, id) -> removeAndProceed())
                .setNegativeButton(R.string.cancel_submission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("CURRENT_SELECTED_MENU_ITEM", R.id.menu_nav_trip);
                        // CLEAR_TOP brings an existing MainActivity to the front and finishes the
                        // activities above it, leaving the form flow; the extra chooses the trip
                        // tab.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                    }
                });

        builder.setTitle(R.string.some_people_in_your_group_are_not_eligible_to_use_mpc);

        AlertDialog dialog = builder.create();

        LinearLayout scrollviewLinearLayout = dialogView.findViewById(R.id.person_list);

        // Rows are added before show, but the button changes below need the dialog to be shown
        // first, because getButton returns nothing earlier.
        boolean isEntireGroup = buildNotEligibleSection(scrollviewLinearLayout);

        dialog.show();

        // Logic for what the dialog should look like if the person has an issue or if it applies to the entire group
        if (isEntireGroup) {
            // When everyone on the trip lacks a certificate, removing them would leave no one, so
            // only the cancel choice remains.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
        }

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.homelandSecurityRed));
    }

    private boolean buildNotEligibleSection(LinearLayout list) {

        int personCounter = 0;

        for (PersonOnTrip pot : bahamians) {
            if (pot.doesNotHaveCertificate()) {
                CertificatePersonItem thisPersonItem = new CertificatePersonItem(this);

                TextView personName = thisPersonItem.findViewById(R.id.person_name);
                personName.setText(pot.personInfo.getFullName());

                list.addView(thisPersonItem);
                personCounter += 1;
            }
        }

        // If the entire current trip has missing police clearance
        return currentTrip.getPersonList().size() == personCounter;
    }

    private void setProceedButtonState() {
        buttonProceed.setEnabled(!missingPoliceCertificate());
    }

    /**
     * @return true if any person has not yet answered whether they have a police certificate
     */
    private boolean missingPoliceCertificate() {
        // With an empty list the method returns false, leaving Proceed enabled.
        if (!bahamians.isEmpty()) {
            for (PersonOnTrip pot : bahamians) {
                if (pot.hasPoliceCertificate == null) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean anyNoSelected() {

        for (PersonOnTrip pot : bahamians) {
            if (pot.doesNotHaveCertificate()) {
                return true;
            }
        }
        return false;
    }

    private void removeAndProceed() {
        // Each person who answered no is removed from the trip before it is stored back in
        // TripHolder.
        for (PersonOnTrip pot : bahamians) {
            if (pot.doesNotHaveCertificate()) {
                currentTrip.removePerson(pot);
            }
        }

        TripHolder.getInstance().setTrip(currentTrip);

        Intent newIntent = new Intent(this, DeclarationQuestionsActivity.class);

        // The next screen is COAActivity when COA travelers remain, otherwise
        // DeclarationQuestionsActivity.
        if (currentTrip.hasCOATravelers()) {
            newIntent = new Intent(this, COAActivity.class);
        }

        startActivity(newIntent);

        // Close this screen once no Bahamian travelers remain on the trip
        if (!currentTrip.hasBahamianTravelers()) {
            finish();
        }
    }
}
