/*
 * Lets the user pick one of three ways to create the primary profile: choose a saved traveler,
 * scan a document, or fill a form from scratch. Each option opens its screen for
 * REQ_CODE_ADD_TRAVELER with extras marking the new entry as the primary profile and passing on
 * FROM_SUBMISSION_FLOW. The saved-traveler option is hidden when PersonInfoViewModel reports no
 * people. When the opened screen returns OK or canceled, this activity hands the same result and
 * data to its own caller and finishes, so it serves only as a pass-through step.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.OnboardingListItem;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

public class PrimaryProfileActivity extends BaseNavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_profile);
        setupToolbar();
        setupLayout();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Lets views inside the toolbar take focus even on touchscreen devices.
        toolbar.setTouchscreenBlocksFocus(false);
    }

    private void setupLayout() {
        // Defaults to true when the caller did not set it, and is forwarded unchanged to whichever
        // screen is opened next.
        final boolean fromSubmissionFlow = getIntent().getBooleanExtra("FROM_SUBMISSION_FLOW", true);

        final OnboardingListItem scanDocument = findViewById(R.id.scan_document);
        final OnboardingListItem startFromScratch = findViewById(R.id.start_scratch);
        final OnboardingListItem savedTravelers = findViewById(R.id.select_from_saved);
        savedTravelers.setOnClickListener(l -> {
            Intent intent = new Intent(PrimaryProfileActivity.this, SelectPrimaryProfileActivity.class);
            intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE);
            intent.putExtra("FROM_ADD_PERSON", true);
            intent.putExtra("FROM_SUBMISSION_FLOW", fromSubmissionFlow);
            intent.putExtra("IS_PRIMARY_PROFILE", true);
            // The result arrives in onActivityResult under this request code.
            startActivityForResult(intent, Constants.REQ_CODE_ADD_TRAVELER);
        });
        scanDocument.setOnClickListener(l -> {
            Intent intent = new Intent(PrimaryProfileActivity.this, ScanDocumentActivity.class);
            intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE);
            intent.putExtra("FROM_ADD_PERSON", true);
            intent.putExtra("FROM_SUBMISSION_FLOW", fromSubmissionFlow);
            intent.putExtra("IS_PRIMARY_PROFILE", true);
            startActivityForResult(intent, Constants.REQ_CODE_ADD_TRAVELER);
        });
        startFromScratch.setOnClickListener(l -> {
            Intent intent = new Intent(PrimaryProfileActivity.this, PersonFormActivity.class);
            intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE);
            // Unlike the saved and scan options, the scratch form is told it was not opened from
            // the add-person path.
            intent.putExtra("FROM_ADD_PERSON", false);
            intent.putExtra("FROM_SUBMISSION_FLOW", fromSubmissionFlow);
            intent.putExtra("IS_PRIMARY_PROFILE", true);
            startActivityForResult(intent, Constants.REQ_CODE_ADD_TRAVELER);
        });

        // Only show the saved travelers option if the user already has travelers
        PersonInfoViewModalFactory modelFactory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
        PersonInfoViewModel personModel = new ViewModelProvider(this, modelFactory).get(PersonInfoViewModel.class);
        // Checked once at creation, so people saved later do not reveal the option until the
        // activity is recreated.
        if (personModel.getPeople().isEmpty()) {
            savedTravelers.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQ_CODE_ADD_TRAVELER) {
            // Any other result code keeps this screen open; the data is passed through as
            // received, even when null.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode, data);
                finish();
            }
        }
    }
}
