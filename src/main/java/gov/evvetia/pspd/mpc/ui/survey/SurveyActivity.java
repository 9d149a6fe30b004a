/*
 * Hosts a three-step survey in one fragment container and owns the SurveyData that the pages fill
 * in and that submitSurvey sends. The port code and session id come from the launching intent.
 * currentStep tracks which page is shown, so the toolbar's home button can either return to page 1
 * or close the activity. The navigate and back methods swap fragments and change the toolbar icon.
 * submitSurvey blocks touch behind a spinning progress card and sends the data on a worker thread,
 * then either moves to page 3 or shows an error dialog, and both paths hide the progress card
 * again.
 */
package gov.evvetia.pspd.mpc.ui.survey;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.ErrorType;
import gov.evvetia.pspd.mpc.models.SurveyData;
import gov.evvetia.pspd.mpc.models.SurveyError;
import gov.evvetia.pspd.mpc.ui.settings.guides.ConnectivityGuideActivity;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

public class SurveyActivity extends AppCompatActivity {

    private static final String TAG = "SurveyActivity";
     
    /**
     * One instance per page, created in setupLayout and reused on every navigation, so page 2
     * keeps its field values between visits.
     */
    private SurveyPage1Fragment surveyPage1Fragment;
    private SurveyPage2Fragment surveyPage2Fragment;
    private SurveyPage3Fragment surveyPage3Fragment;
    
    private Toolbar toolbar;
    private CardView cardProgressLayout;
    /**
     * Rotation animator of the progress spinner, kept so hideProgressIndicator can cancel its
     * infinite repeat; it is null while the card is hidden.
     */
    private ObjectAnimator progressAnimator;

    /**
     * Shared answer store: the pages read and write it directly through this public field, and
     * submitSurvey sends it as it stands.
     */
    public SurveyData surveyData = new SurveyData();

    /**
     * 1, 2 or 3 for the page shown; onOptionsItemSelected uses it to choose between going back and
     * finishing.
     */
    private int currentStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_survey);
        // With edge-to-edge drawing the root would sit under the status and navigation bars;
        // padding it by their insets keeps the content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // If an extra is absent, getStringExtra returns null and null is stored in SurveyData.
        String portCode = getIntent().getStringExtra("portCode");
        String sessionId = getIntent().getStringExtra("sessionId");
        surveyData.setPortCode(portCode);
        surveyData.setSessionId(sessionId);

        toolbar = findViewById(R.id.toolbar);
        cardProgressLayout = findViewById(R.id.card_progress_layout);

        initToolbar();
        setupLayout();
    }
    
    private void setupLayout() {
        surveyPage1Fragment = new SurveyPage1Fragment();
        surveyPage2Fragment = new SurveyPage2Fragment();
        surveyPage3Fragment = new SurveyPage3Fragment();
        
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the fragment already in the
        // container, so returning early avoids adding a second page 1 over it.
        if (fm.findFragmentById(R.id.container_fragment) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        currentStep = 1;
        ft.add(R.id.container_fragment, surveyPage1Fragment);
        ft.commit();
    }

    /**
     * Slides page 2 in from the right and shows a back arrow. replace removes page 1 without
     * adding a back stack entry, so system back is handled by page 2's own callback.
     */
    public void navigateToPage2() {
        currentStep = 2;
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // setNavigationIcon installs a new drawable, so the white tint has to be applied again
        // after each change.
        toolbar.getNavigationIcon().setTint(getColor(R.color.colorWhite));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        ft.replace(R.id.container_fragment, surveyPage2Fragment);
        ft.commit();
    }
    
    /**
     * Runs after a successful send, so it also hides the progress card and restores touch. The
     * home button still goes through onOptionsItemSelected, which on step 3 returns to page 1.
     */
    public void navigateToPage3() {
        hideProgressIndicator();
        currentStep = 3;
        toolbar.setNavigationIcon(R.drawable.baseline_close);
        toolbar.getNavigationIcon().setTint(getColor(R.color.colorWhite));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out);
        ft.replace(R.id.container_fragment, surveyPage3Fragment);
        ft.commit();
    }

    /**
     * Resets to step 1 with a close icon, so the next home press finishes the activity.
     */
    public void backToPage1() {
        currentStep = 1;
        toolbar.setNavigationIcon(R.drawable.baseline_close);
        toolbar.getNavigationIcon().setTint(getColor(R.color.colorWhite));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out);
        ft.replace(R.id.container_fragment, surveyPage1Fragment);
        ft.commit();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling home-as-up creates the navigation icon that the next line tints; the navigate
        // methods later replace it for each page.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setTint(getColor(R.color.colorWhite));
    }

    public void submitSurvey() {

        showProgressIndicator();
        // The network call runs off the main thread, and results come back through runOnUiThread
        // because views may only be changed on the UI thread. Any exception, not only SurveyError,
        // ends in the error dialog.
        new Thread(() -> {
            MpcServiceClient mpcServiceClient = MpcServiceClient.getInstance(getApplicationContext());
            try {
                mpcServiceClient.sendSurvey(surveyData);
                runOnUiThread(this::navigateToPage3);
            } catch (Exception e) {
                runOnUiThread(() -> showErrorDialog(e));
            }
        }).start();
    }

    private void showErrorDialog(Exception e) {
        hideProgressIndicator();
        boolean isNetworkError = false;
        String title = getString(R.string.unknown_error);
        String message = getString(R.string.survey_submission_error);

        // A SurveyError carries its own title and message, while any other exception keeps the
        // generic strings; an error type of TRANSPORT marks a connection failure.
        if (e instanceof SurveyError) {
            title = ((SurveyError) e).getTitle();
            message = ((SurveyError) e).getMessage();
            isNetworkError = ((SurveyError) e).getErrorType().equals(ErrorType.TRANSPORT);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, (dialog, id) -> dialog.cancel());
        
        // For a connection failure the title is replaced by a fixed one, and a More info button
        // opens the connectivity guide.
        if (isNetworkError) {
            title = getString(R.string.unable_to_connect);
            builder.setNeutralButton(R.string.more_info, (dialog, id) -> {
                // Open connectivity guide
                Intent activityIntent = new Intent(getApplicationContext(), ConnectivityGuideActivity.class);
                startActivity(activityIntent);
            });
        }

        AlertDialog alert = builder.create();
        // The title is set on the built dialog, after the connection case may have replaced it.
        alert.setTitle(title);
        alert.show();
    }

    /**
     * Fades the card in over 250 ms and blocks touch on the whole window. It also spins the
     * progress view one full turn every 1500 ms at a constant speed until the animator is
     * cancelled.
     */
    private void showProgressIndicator() {
        cardProgressLayout.setVisibility(View.VISIBLE);
        cardProgressLayout.animate().alpha(1.0f).setDuration(250).start();
        disableTouch();
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.progress_circular), "rotation", 0f, 360f);
        anim.setDuration(1500);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        progressAnimator = anim;
    }

    private void hideProgressIndicator() {
        // Sets GONE only after the 200 ms fade ends, so the card stays visible while it fades;
        // touch is restored at once rather than after the fade.
        cardProgressLayout.animate().alpha(0f).setDuration(200).withEndAction(() -> cardProgressLayout.setVisibility(View.GONE)).start();
        enableTouch();
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    public void disableTouch() {
        // FLAG_NOT_TOUCHABLE makes the window ignore all touches, so nothing can be tapped while a
        // submission is running; enableTouch must clear it, or the screen stays unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void enableTouch() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home on page 2 or 3 returns to page 1; on page 1 it closes the survey.
        if (item.getItemId() == android.R.id.home) {
            if (currentStep > 1) {
                backToPage1();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
