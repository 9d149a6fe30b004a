/*
 * Shows a read-only summary of one traveler, chosen by the TRAVELER_ID extra. onCreate looks the
 * person up through PersonInfoViewModel and wraps the record and its documents in a PersonOnTrip.
 * setupLayout then fills each field from the person and the primary document. A missing birth
 * date, document number or expiry shows "---", and the COA row appears only when a code is
 * present. The toolbar Up button goes back.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

/**
 * Activity showing the summary details of a traveler
 *
 */
public class ReceiptTravelerSummaryActivity extends BaseNavigationActivity {

    // state
    private PersonOnTrip traveler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_receipt_traveler_summary);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enable the Up button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Lets views inside the toolbar take focus even on touchscreen devices.
        toolbar.setTouchscreenBlocksFocus(false);

        // get the person id and look up traveler modal info
        long travelerId = getIntent().getLongExtra("TRAVELER_ID", -1);
        // When the extra is missing, the id defaults to -1 and is passed to the lookup unchanged.
        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(this.getApplication());
        PersonInfoViewModel viewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);
        // Takes the first match synchronously, so the lookup must return at least one record for
        // this id or get(0) throws.
        PersonWithDocuments personWithDocument = viewModel.getPersonWithDocuments(travelerId).get(0);
        traveler = new PersonOnTrip(personWithDocument.personInfo,
                personWithDocument.documentInfoList, getApplicationContext());

        ((TextView) findViewById(R.id.toolbar_title)).setText(traveler.personInfo.getFullName());

        setupLayout();
    }

    private void setupLayout() {

        // Name
        ((TextView) findViewById(R.id.full_name)).setText(traveler.personInfo.getFullName());

        // sex
        ((TextView) findViewById(R.id.sex))
                .setText(UtilityFunctions.getSexDescription(traveler.personInfo.sex, getApplicationContext()));

        // date of birth
        String dateOfBirth = "---";
        if (traveler.personInfo.dobString != null) {
            dateOfBirth = traveler.personInfo.dobString;
        }
        ((TextView) findViewById(R.id.date_of_birth)).setText(dateOfBirth);

        // Passport
        String passport = "---";
        // Each document field calls getPrimaryDocument again. Only the number and the expiry fall
        // back to "---"; issueCountry and the type description are shown as they are.
        if (traveler.getPrimaryDocument().documentNumber != null) {
            passport = traveler.getPrimaryDocument().documentNumber;
        }
        ((TextView) findViewById(R.id.passport))
                .setText(passport);

        // Issuing authority
        ((TextView) findViewById(R.id.issuing_authority))
                .setText(traveler.getPrimaryDocument().issueCountry);


        // expiration date
        String expiryDate = "---";
        if (traveler.getPrimaryDocument().expiryString != null) {
            expiryDate = traveler.getPrimaryDocument().expiryString;
        }
        ((TextView) findViewById(R.id.expiration_date))
                .setText(expiryDate);

        // COA
        // Only show if needed
        if (traveler.personInfo.coaCode != null
                && !traveler.personInfo.coaCode.isEmpty()) {
            // Example: a null or empty coaCode hides the row, and any non-empty value such as "A1"
            // shows it.
            findViewById(R.id.coa_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.coa)).setText(traveler.personInfo.coaCode);
        } else {
            findViewById(R.id.coa_layout).setVisibility(View.GONE);
        }

        // Travel document
        ((TextView) findViewById(R.id.document_type))
                .setText(traveler.getPrimaryDocument().getDocumentTypeEnum().getDescription());

        // set photo
        ImageView imagePhoto = this.findViewById(R.id.image_traveler_photo);
        // Glide loads the stored photo URI asynchronously into the image view.
        Glide.with(this).asBitmap().load(traveler.personInfo.photoInfo.photoPathUri)
                .centerCrop().centerInside().into(imagePhoto);

    }

    /**
     * Handle user pressing the back button.
     *
     * @param item the menu item selected
     * @return true if handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up (home) item is handled here; every other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
