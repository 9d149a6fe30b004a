/*
 * Lets the user pick a class of admission for each traveler on the trip held by TripHolder,
 * grouped by the kind of primary document they carry. setupLayout sorts the travelers into
 * Canadian, visa-waiver and Bahamian lists and builds one row with a selection button per
 * traveler. A dialog choice writes the class onto the PersonOnTrip, relabels that traveler's
 * button, and recounts the per-section progress. The proceed button stays disabled while any
 * sorted traveler has no class. When started with the TRAVELER_FORM_CHECK_COA flag, proceeding
 * returns RESULT_OK to the caller; otherwise the chosen codes are saved to each PersonInfo and the
 * declaration questions screen opens.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.models.ClassOfAdmission;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.COATravelerItem;
import gov.evvetia.pspd.mpc.ui.settings.guides.COAGuideActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class COAActivity extends BaseNavigationActivity {

    Toolbar toolbar;
    Context context;
    private Trip currentTrip;
    /**
     * Comes from the TRAVELER_FORM_CHECK_COA extra. When true, the up arrow is hidden, back
     * presses are swallowed, and proceeding returns a result instead of saving and moving forward.
     */
    private boolean shouldReturnCOA = false;
    private LinearLayout bhsSection, canadianSection, vwpSection;
    private LinearLayout bhsTravelers, canadianTravelers, vwpTravelers;
    private Button buttonProceed;
    /**
     * Filled once in setupLayout. missingCOA and setSelectedTravelers read them, so they must
     * exist before either runs. A traveler whose document matches none of the three checks is in
     * no list and is never asked for a class.
     */
    private ArrayList<PersonOnTrip> canadians, vwps, bahamians;
    /**
     * Holds every row button from all three sections, each tagged with its traveler's
     * personInfo.id. setSelection finds the button to relabel by that tag.
     */
    private final ArrayList<Button> travelerButtons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coa);
        context = this;
        shouldReturnCOA = getIntent().getBooleanExtra("TRAVELER_FORM_CHECK_COA", false);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Hiding the up arrow in return mode, together with onBackPressed, leaves the proceed
            // button as the only way out.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!shouldReturnCOA);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        TextView titleText = findViewById(R.id.toolbar_title);
        titleText.setText(R.string.purpose);

        // Every later step dereferences currentTrip, so TripHolder must already hold a trip when
        // this screen opens.
        currentTrip = TripHolder.getInstance().getTrip();
        setupLayout();
    }

    private void setupLayout() {
        buttonProceed = findViewById(R.id.button_proceed);
        buttonProceed.setOnClickListener(v -> handleProceedClicked());

        canadianSection = findViewById(R.id.canadian_section);
        canadianTravelers = findViewById(R.id.canadian_travelers);
        vwpSection = findViewById(R.id.vwp_section);
        vwpTravelers = findViewById(R.id.vwp_travelers);
        bhsSection = findViewById(R.id.bhs_section);
        bhsTravelers = findViewById(R.id.bhs_travelers);

        ArrayList<PersonOnTrip> m_personList = currentTrip.getPersonList();
        canadians = new ArrayList<>();
        vwps = new ArrayList<>();
        bahamians = new ArrayList<>();

        // Items that show up initially.  They may have a previously selected COA.
        for (PersonOnTrip traveler : m_personList) {
            // The document checks run in this order, so a document that passes more than one check
            // goes to the first matching group only.
            if (traveler.getPrimaryDocument().isCanDocument()) {
                canadians.add(traveler);
            } else if (traveler.getPrimaryDocument().isBHSDocument()) {
                bahamians.add(traveler);
            } else if (traveler.getPrimaryDocument().isVisaWaiverDocument()) {
                vwps.add(traveler);
            }
        }

        // An empty group hides its whole section. The selected-count text for that group is still
        // set later, as 0/0.
        if (canadians.isEmpty()) {
            canadianSection.setVisibility(View.GONE);
        } else {
            buildCanadianSection();
        }
        if (vwps.isEmpty()) {
            vwpSection.setVisibility(View.GONE);
        } else {
            buildVWPSection();
        }
        if (bahamians.isEmpty()) {
            bhsSection.setVisibility(View.GONE);
        } else {
            buildBHSSection();
        }

        // This runs after the rows are built so that classes restored from an earlier visit can
        // already enable the button.
        setProceedButtonState();

       // This runs after the sections are built so the counts and icons reflect any classes the
       // travelers already carry.
       setSelectedTravelers();

        findViewById(R.id.learn_more).setOnClickListener(v -> {
            startActivity(new Intent(COAActivity.this, COAGuideActivity.class));
        });

    }

    private void buildCanadianSection() {

        for (PersonOnTrip traveler : canadians) {
            // Builds one row per traveler. The button starts with its layout default text and is
            // relabelled only when the traveler already has a class with a non-null code.
            COATravelerItem canView = new COATravelerItem(COAActivity.this);
            ((TextView) canView.findViewById(R.id.traveler_name)).setText(traveler.personInfo.getFullName());
            Button btn = canView.getCoaSelectionButton();
            // The tag is the key setSelection matches on, so two rows with the same id would both
            // be relabelled.
            btn.setTag(traveler.personInfo.id);
            travelerButtons.add(btn);
            if (traveler.coa != null) {
                if (traveler.coa.code != null) {
                    btn.setText(traveler.coa.description);
                }
            }

            // The lambda captures this traveler, so the dialog edits that same PersonOnTrip object
            // in place.
            btn.setOnClickListener((view) -> {
                showCanadianCOADialog(traveler);
            });

            canadianTravelers.addView(canView);
        }
    }

    private void buildVWPSection() {

        for (PersonOnTrip traveler : vwps) {
            COATravelerItem vwpView = new COATravelerItem(COAActivity.this);
            ((TextView) vwpView.findViewById(R.id.traveler_name)).setText(traveler.personInfo.getFullName());
            Button btn = vwpView.getCoaSelectionButton();
            btn.setTag(traveler.personInfo.id);
            travelerButtons.add(btn);
            if (traveler.coa != null) {
                if (traveler.coa.code != null) {
                    btn.setText(traveler.coa.description);
                }
            }

            btn.setOnClickListener((view) -> {
                showVWPCOADialog(traveler);
            });

            vwpTravelers.addView(vwpView);
        }
    }

    private void buildBHSSection() {

        for (PersonOnTrip traveler : bahamians) {
            COATravelerItem bhsView = new COATravelerItem(COAActivity.this);
            ((TextView) bhsView.findViewById(R.id.traveler_name)).setText(traveler.personInfo.getFullName());
            Button btn = bhsView.getCoaSelectionButton();
            btn.setTag(traveler.personInfo.id);
            travelerButtons.add(btn);
            if (traveler.coa != null) {
                if (traveler.coa.code != null) {
                    btn.setText(traveler.coa.description);
                }
            }

            // Bahamian rows open the same two-choice dialog as Canadian rows and so get B1 or B2.
            btn.setOnClickListener((view) -> {
                showCanadianCOADialog(traveler);
            });

            bhsTravelers.addView(bhsView);
        }
    }

    private void handleProceedClicked() {

        // Return mode skips updateTravelersCOAs. The classes stay only on the in-memory
        // PersonOnTrip objects, and the caller gets an empty result intent.
        if (shouldReturnCOA) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            // The chosen codes are written to the stored PersonInfo records before moving on. The
            // trip is then put back in TripHolder so the next screen reads the same object.
            updateTravelersCOAs();

            Intent intent = new Intent(context, DeclarationQuestionsActivity.class);
            TripHolder.getInstance().setTrip(currentTrip);
            startActivity(intent);
        }
    }

    private void showCanadianCOADialog(PersonOnTrip traveler) {

        // This one-element array lets the dialog lambdas assign a value that the enclosing method
        // declared.
        ClassOfAdmission[] selected = new ClassOfAdmission[]{traveler.coa};
        List<String> myArray = Arrays.asList(getResources().getStringArray(R.array.canadian_coa_values));
        int startingSelection = -1;

        if (traveler.coa != null) {
            if (traveler.coa.code != null) {
                // description is a string resource id. Its text is looked up in the option list to
                // pre-check the matching entry. If nothing matches, the result is -1 and no option
                // is checked.
                startingSelection = myArray.indexOf(getString(traveler.coa.description));
            }
        }

        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this, R.style.AlertDialogIconTheme);
        alertDialog.setTitle(getString(R.string.select_coa_for) + " " + traveler.personInfo.getFullName());
        alertDialog.setIcon(R.drawable.ic_document);
        // Picking an option saves it at once and closes the dialog, so no confirm button is
        // needed.
        alertDialog.setSingleChoiceItems(R.array.canadian_coa_values, startingSelection, (dialogInterface, i) -> {
            // Index 0 maps to B1 and any other index to B2. The mapping depends on the order of
            // the canadian_coa_values array.
            selected[0] = i == 0 ? ClassOfAdmission.B1 : ClassOfAdmission.B2;
            traveler.coa = selected[0];
            setSelection(traveler.personInfo.id, traveler.coa);
            setSelectedTravelers();
            dialogInterface.dismiss();
        });

        // Cancel sets the class to NONE rather than keeping the earlier one. missingCOA treats
        // NONE as missing, so cancelling disables proceed again.
        alertDialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            traveler.coa = ClassOfAdmission.NONE;
            setSelection(traveler.personInfo.id, traveler.coa);
            setSelectedTravelers();
            dialogInterface.dismiss();
        });
        alertDialog.create().show();
    }

    private void showVWPCOADialog(PersonOnTrip traveler) {

        ClassOfAdmission[] selected = new ClassOfAdmission[]{traveler.coa};
        List<String> myArray = Arrays.asList(getResources().getStringArray(R.array.vwp_coa_values));
        int startingSelection = -1;

        if (traveler.coa != null) {
            if (traveler.coa.code != null) {
                startingSelection = myArray.indexOf(getString(traveler.coa.description));
            }
        }

        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        alertDialog.setTitle(getString(R.string.select_coa_for) + " " + traveler.personInfo.getFullName());
        alertDialog.setSingleChoiceItems(R.array.vwp_coa_values, startingSelection, (dialogInterface, i) -> {

            // Index 0 maps to WB and any other index to WT, following the order of vwp_coa_values.
            selected[0] = i == 0 ? ClassOfAdmission.WB : ClassOfAdmission.WT;
            traveler.coa = selected[0];
            setSelection(traveler.personInfo.id, traveler.coa);
            setSelectedTravelers();
            dialogInterface.dismiss();

        });

        alertDialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            traveler.coa = ClassOfAdmission.NONE;
            setSelection(traveler.personInfo.id, traveler.coa);
            setSelectedTravelers();
            dialogInterface.dismiss();
        });

        alertDialog.create().show();
    }

    /**
     * Relabels the button for this traveler id, then re-checks the proceed state. NONE shows the
     * generic select prompt; any other class shows its description resource.
     */
    private void setSelection(Long id, ClassOfAdmission selection) {

        for (Button button : travelerButtons) {
            if (button.getTag().equals(id)) {
                button.setText(selection == ClassOfAdmission.NONE ? R.string.coa_select : selection.description);
            }
        }

        setProceedButtonState();

    }

    private void setProceedButtonState() {

        // The button is enabled only when every sorted traveler has a real class. With no sorted
        // travelers at all, missingCOA returns false and the button is enabled.
        buttonProceed.setEnabled(!missingCOA());
    }

    /**
     * A null class and NONE both count as missing. The check returns on the first gap found, going
     * through Canadian, then visa-waiver, then Bahamian travelers.
     */
    private boolean missingCOA() {

        // Return true if any of the travelers do not have a COA value set.
        if (!canadians.isEmpty()) {
            for (PersonOnTrip traveler : canadians) {
                if (traveler.coa == null) {
                    return true;
                } else {
                    if (traveler.coa == ClassOfAdmission.NONE) {
                        return true;
                    }
                }

            }
        }

        if (!vwps.isEmpty()) {
            for (PersonOnTrip traveler : vwps) {
                if (traveler.coa == null) {
                    return true;
                } else {
                    if (traveler.coa == ClassOfAdmission.NONE) {
                        return true;
                    }
                }
            }
        }

        if (!bahamians.isEmpty()) {
            for (PersonOnTrip traveler : bahamians) {
                if (traveler.coa == null) {
                    return true;
                } else {
                    if (traveler.coa == ClassOfAdmission.NONE) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // In return mode this ignores back presses, so the user must leave through proceed.
        if (!shouldReturnCOA) {
            super.onBackPressed();
        }
    }

    /**
     * Loads each trip member's PersonInfo through the view model and copies the code of the
     * matching PersonOnTrip's class into coaCode, then writes the record back. Ids with no stored
     * person are skipped.
     */
    private void updateTravelersCOAs() {

        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
        final PersonInfoViewModel viewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);

        ArrayList<PersonInfo> people = new ArrayList<>();

        // A lookup that returns null leaves that id out, so it gets no update.
        for (Long tId : currentTrip.personIdList) {
            PersonInfo person = viewModel.getPersonById(tId);
            if (person != null) {
                people.add(person);
            }
        }

        // The inner loop runs to the size of personIdList but indexes getPersonList. This requires
        // the two lists to be at least the same length and to line up by position.
        for (PersonInfo person : people) {
            for (int i = 0; i < currentTrip.personIdList.size(); i++) {
                // break stops at the first traveler with a matching id, so each person is updated
                // at most once.
                if (person.id == currentTrip.getPersonList().get(i).personInfo.id) {
                    // A matched traveler with no coa stores a null code.
                    String covCode = currentTrip.getPersonList().get(i).coa != null ? currentTrip.getPersonList().get(i).coa.code : null;
                    person.coaCode = covCode;
                    viewModel.updatePerson(person);
                    break;
                }
            }
        }
    }

    /**
     * Recounts the chosen classes per group and shows "selected/total" with a green check or a
     * yellow warning icon. For example, two Canadians with one set to B1 gives "1/2" and the
     * warning icon.
     */
    private void setSelectedTravelers() {

        int canCount = canadians.size();
        int vwpCount = vwps.size();
        int bhsCount = bahamians.size();

        int canSelected = 0;
        int vwpSelected = 0;
        int bhsSelected = 0;

        if (!canadians.isEmpty()) {
            for (PersonOnTrip traveler : canadians) {
                if (traveler.coa != null) {
                    if (traveler.coa != ClassOfAdmission.NONE) {
                        canSelected++;
                    }
                }
            }

        }

        if (!vwps.isEmpty()) {
            for (PersonOnTrip traveler : vwps) {
                if (traveler.coa != null) {
                    if (traveler.coa != ClassOfAdmission.NONE) {
                        vwpSelected++;
                    }
                }
            }
        }

        if (bahamians.size() > 0) {
            for (PersonOnTrip traveler : bahamians) {
                if (traveler.coa != null) {
                    if (traveler.coa != ClassOfAdmission.NONE) {
                        bhsSelected++;
                    }
                }
            }
        }

        // The count is passed as a single pre-joined string, so visa_selected receives one format
        // argument such as "1/2".
        Object[] can_params = new Object[] {canSelected + "/" + canCount};
        Object[] vwp_params = new Object[] {vwpSelected + "/" + vwpCount};
        String bhs_params = bhsSelected + "/" + bhsCount;

        ((TextView)findViewById(R.id.vwp_selected)).setText(getString(R.string.visa_selected, vwp_params).trim());
        ((TextView)findViewById(R.id.canadian_selected)).setText(getString(R.string.visa_selected, can_params).trim());
        ((TextView)findViewById(R.id.bhs_selected)).setText(getString(R.string.visa_selected, bhs_params).trim());

        ImageView can_check = findViewById(R.id.canadian_selected_icon);
        ImageView vwp_check = findViewById(R.id.vwp_selected_icon);
        ImageView bhs_check = findViewById(R.id.bhs_selected_icon);

        // An empty group is 0/0, which is equal, so it shows the green check even though its
        // section is hidden.
        if (canSelected == canCount) {
            can_check.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_check_circle_outline));
            can_check.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light), android.graphics.PorterDuff.Mode.MULTIPLY);

        } else {
            can_check.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_error_outline));
            can_check.setColorFilter(ContextCompat.getColor(context, R.color.yellow), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        if (vwpSelected == vwpCount) {
            vwp_check.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_check_circle_outline));
            vwp_check.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light), android.graphics.PorterDuff.Mode.MULTIPLY);

        } else {
            vwp_check.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_error_outline));
            vwp_check.setColorFilter(ContextCompat.getColor(context, R.color.yellow), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        if (bhsSelected == bhsCount) {
            bhs_check.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_check_circle_outline));
            bhs_check.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light), android.graphics.PorterDuff.Mode.MULTIPLY);

        } else {
            bhs_check.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_error_outline));
            bhs_check.setColorFilter(ContextCompat.getColor(context, R.color.yellow), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

    }
}
