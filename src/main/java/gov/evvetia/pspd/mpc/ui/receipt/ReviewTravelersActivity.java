package gov.evvetia.pspd.mpc.ui.receipt;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.ui.receipt.adapters.ReviewTravelersAdapter;
import gov.evvetia.pspd.mpc.ui.traveler.PersonFormActivity;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerFormMode;
import gov.evvetia.pspd.mpc.utilities.Constants;

import java.util.ArrayList;

/**
 * Lists travelers that still need review and opens the traveler form for them. It finishes with
 * RESULT_OK once none remain, or with RESULT_CANCELED if the user ends the review early.
 */
public class ReviewTravelersActivity extends AppCompatActivity {

    private RecyclerView travelerListView;
    private TextView doneButton;
    private TextView editButton;
    private MaterialButton reviewButton;

    private ReviewTravelersAdapter reviewTravelersAdapter;
    ArrayList<TravelerInfo> travelersToReview = null;

    @Override
    public void onCreate(Bundle savedInstancestate) {
        // Call super
        super.onCreate(savedInstancestate);

        // Set the content view
        setContentView(R.layout.activity_review_travelers);

        // Get the action bar
        ActionBar actionBar = this.getActionBar();
        // getActionBar returns the framework action bar, which can be null under this AppCompat
        // activity.
        if (actionBar != null) {
            actionBar.setTitle("Review Travelers");
        }

        //Initialize widgets
        setupLayouts();

        //Load the traveler info passed in
        loadTravelerInformation();
    }

    private void setupLayouts() {
        // Get done button and setup
        doneButton = findViewById(R.id.toolbar_done);
        doneButton.setOnClickListener(v -> handleDoneButtonClick());
        doneButton.setFocusable(true);

        // Get edit button and setup
        editButton = findViewById(R.id.toolbar_edit);
        // The edit action is hidden and kept out of focus order on this screen. Done stays
        // focusable so it can be reached without touch.
        editButton.setVisibility(View.GONE);
        editButton.setFocusable(false);

        // Get review button and setup
        reviewButton = findViewById(R.id.button_review);
        reviewButton.setOnClickListener(v -> handleReviewButtonClick());

        //Get list view
        travelerListView = findViewById(R.id.traveler_list);

        // Keep touch input from blocking focus on the app bar and toolbar
        AppBarLayout frameManageToolbar = findViewById(R.id.app_bar);
        frameManageToolbar.setTouchscreenBlocksFocus(false);
        Toolbar toolbarManage = findViewById(R.id.toolbar_manage);
        toolbarManage.setTouchscreenBlocksFocus(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Call super
        super.onActivityResult(requestCode, resultCode, data);

        /* Is this returning from reviewing travelers? */
        if (requestCode == Constants.REQ_CODE_EDIT_TRAVELER && data != null) {
            // Retrieve the traveler list
            this.travelersToReview = (ArrayList<TravelerInfo>) data
                    .getSerializableExtra("REVIEW_TRAVELER_LIST");

            // Have all the travelers been reviewed?
            if (this.travelersToReview == null || this.travelersToReview.isEmpty()) {
                /* Yes, finish the current activity */
                // Set result
                this.setResult(Activity.RESULT_OK);

                // Finish the activity
                this.finish();
            } else {
                // Populate the traveler list
                this.reviewTravelersAdapter = new ReviewTravelersAdapter(this.travelersToReview);
                // Only the adapter is replaced here; the layout manager set in
                // loadTravelerInformation is kept.
                this.travelerListView.setAdapter(this.reviewTravelersAdapter);
            }
        }
    }

    private void cancelReview() {
        // Both ending early and pressing back lead here through the confirmation dialog, so
        // leaving that way always reports RESULT_CANCELED.
        this.setResult(Activity.RESULT_CANCELED, new Intent());
        this.finish();
    }

    private void handleDoneButtonClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage("" +
                "The listed travelers have not yet been updated. Are you sure you want to end this review and submit anyway?");
        builder.setPositiveButton("Yes", (dialog, which) -> cancelReview());
        builder.setNeutralButton("No", (dialog, which) -> dialog.cancel());

        AlertDialog dialogConfirmation = builder.create();
        dialogConfirmation.setTitle("Cancel Review?");
        dialogConfirmation.show();
    }

    /** Handle clicking the review button */
    private void handleReviewButtonClick() {
        // Create intent to present traveler form activity
        Intent intentTravelerForm = new Intent(this, PersonFormActivity.class);

        // Set the traveler form mode to review
        intentTravelerForm.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.REVIEW);

        // Pass the list of travelers to review
        if (this.travelersToReview != null) {
            intentTravelerForm.putExtra("REVIEW_TRAVELER_LIST",
                    this.travelersToReview);
            // Specify the traveler to show
            intentTravelerForm.putExtra("REVIEW_TRAVELER_INDEX", 0);
            // Specify the size of the traveler list
            intentTravelerForm.putExtra("REVIEW_TRAVELER_LIST_SIZE", this.travelersToReview.size());

            // Start the activity
            this.startActivityForResult(intentTravelerForm, Constants.REQ_CODE_EDIT_TRAVELER);
        } else {
            Log.e("ReviewTravelers", "travelersToReview is not yet initialized.");
        }
    }

    @SuppressWarnings("unchecked")
    private void loadTravelerInformation() {
        // Receive traveler list from the starting intent
        this.travelersToReview = (ArrayList<TravelerInfo>)
                this.getIntent().getSerializableExtra("REVIEW_TRAVELER_LIST");

        // Set up traveler list and adapter
        this.reviewTravelersAdapter = new ReviewTravelersAdapter(this.travelersToReview);
        travelerListView.setLayoutManager(new LinearLayoutManager(this));
        travelerListView.setAdapter(this.reviewTravelersAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same confirmation as Done, so the screen cannot be left
        // without confirming.
        this.handleDoneButtonClick();
    }
}
