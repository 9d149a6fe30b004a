/*
 * Shows a settings screen of on/off overrides and saves each one to the private "appPrefs"
 * SharedPreferences as soon as it changes. onCreate inflates the layout and sets up the toolbar,
 * then setupLayout copies each stored flag into its switch before attaching that switch's
 * listener, so loading the saved state writes nothing back. Each handler writes its own key. The
 * nearby-port switch also shows or hides a distance slider, whose value is saved under a separate
 * key. The announcement switch is inverted: it shows checked when its stored flag is false.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;

import java.util.Locale;

public class FeatureFlagActivity extends BaseNavigationActivity {

    /**
     * Shared by setupLayout and every handler; it is assigned in setupLayout before any listener
     * is attached, so no handler can run while it is still null.
     */
    private SharedPreferences sharedPref;
    private ConstraintLayout portDistanceSection;
    private TextView portDistanceRange;
    private Slider portDistanceSlider;
    /**
     * Mirrors the slider's current value, which is also the last value written to
     * NEARBY_PORT_DISTANCE.
     */
    private float range;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feature_flag);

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
        toolbar.setTouchscreenBlocksFocus(false);
        TextView titleTextView = findViewById(R.id.toolbar_title);
        titleTextView.setText(R.string.feature_flags);
    }

    private void setupLayout() {

        MaterialSwitch overrideLocationSwitch = findViewById(R.id.switch_location_services);
        sharedPref = getSharedPreferences("appPrefs", MODE_PRIVATE);
        boolean on = sharedPref.getBoolean("OVERRIDE_LOCATION_SERVICES", false);
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not trigger a write.
        overrideLocationSwitch.setChecked(on);
        overrideLocationSwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) ->
                        handleLocationServicesSwitchToggled(isChecked)
        );

        MaterialSwitch overrideNearbyPortSwitch = findViewById(R.id.override_nearby_ports_switch);
        on = sharedPref.getBoolean("OVERRIDE_NEARBY_PORT_DISTANCE", false);
        overrideNearbyPortSwitch.setChecked(on);
        overrideNearbyPortSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> handleNearbyPortsSwitchToggled(isChecked));

        // Setup nearby port distance section
        portDistanceSection = findViewById(R.id.port_distance_section);
        // Here `on` still holds the nearby-port override flag, so the distance section appears
        // only while that override is enabled.
        portDistanceSection.setVisibility(on ? View.VISIBLE : View.GONE);

        portDistanceRange = findViewById(R.id.nearby_port_range);
        portDistanceSlider = findViewById(R.id.port_distance_slider);

        // Falls back to Constants.NEARBY_PORT_RANGE when no distance has been saved. A Material
        // Slider rejects a value outside its bounds or off its step, so any stored value must fit
        // the slider range defined in the layout.
        range = sharedPref.getFloat("NEARBY_PORT_DISTANCE", Constants.NEARBY_PORT_RANGE);
        portDistanceSlider.setValue(range);
        // "%.0f" rounds to a whole number in the device locale, so a range of 12.6 is shown as
        // "13".
        portDistanceRange.setText(getString(R.string.value_kilometer, String.format(Locale.getDefault(), "%.0f", range)));

        // Listen for slider changes and save the value
        portDistanceSlider.addOnChangeListener((slider, value, fromUser) -> {
            // Save the selected value using SharedPreferences
            sharedPref.edit().putFloat("NEARBY_PORT_DISTANCE", value).apply();
            // fromUser is ignored, so a programmatic setValue that changes the value is saved and
            // relabelled here just like a drag.
            range = value;
            portDistanceRange.setText(getString(R.string.value_kilometer, String.format(Locale.getDefault(), "%.0f", range)));
        });

        MaterialSwitch overrideRegulaSwitch = findViewById(R.id.switch_regula_license);
        on = sharedPref.getBoolean("OVERRIDE_REGULA_LICENSE", false);
        overrideRegulaSwitch.setChecked(on);
        overrideRegulaSwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) ->
                        handleRegulaSwitchToggled(isChecked)
        );

        MaterialSwitch overrideReceiptSwitch = findViewById(R.id.switch_receipt_expiration);
        on = sharedPref.getBoolean("OVERRIDE_RECEIPT_EXPIRATION", false);
        overrideReceiptSwitch.setChecked(on);
        overrideReceiptSwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) ->
                        handleReceiptSwitchToggled(isChecked)
        );

        MaterialSwitch overridePhotoSwitch = findViewById(R.id.switch_photo_expiration);
        on = sharedPref.getBoolean("OVERRIDE_PHOTO_EXPIRATION", false);
        overridePhotoSwitch.setChecked(on);
        overridePhotoSwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) ->
                        handlePhotoSwitchToggled(isChecked)
        );

        MaterialSwitch overrideAnnouncementSwitch = findViewById(R.id.switch_announcement);
        on = sharedPref.getBoolean("HAS_SHOWN_ANNOUNCEMENT", false);
        // Inverted mapping: the switch is checked when HAS_SHOWN_ANNOUNCEMENT is false, meaning
        // the announcement has not been shown yet.
        overrideAnnouncementSwitch.setChecked(!on);
        overrideAnnouncementSwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) ->
                        handleAnnouncementSwitchToggled(isChecked)
        );

        MaterialSwitch overrideDocExpirationSwitch = findViewById(R.id.switch_doc_expiry);
        on = sharedPref.getBoolean("OVERRIDE_DOC_EXPIRATION_NOTIFICATION", false);
        overrideDocExpirationSwitch.setChecked(on);
        overrideDocExpirationSwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) ->
                        handleDocumentExpirationSwitchToggled(isChecked)
        );

        MaterialSwitch overrideSurveySwitch = findViewById(R.id.switch_override_survey);
        on = sharedPref.getBoolean("OVERRIDE_SURVEY_TIME_INTERVAL", false);
        overrideSurveySwitch.setChecked(on);
        overrideSurveySwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) ->
                        handleOverrideSurveySwitchToggled(isChecked)
        );
    }

    /**
     * Each boolean handler writes through apply(), which updates the in-memory preferences at once
     * and writes them to disk in the background.
     */
    private void handleOverrideSurveySwitchToggled(boolean isChecked){
        sharedPref.edit().putBoolean("OVERRIDE_SURVEY_TIME_INTERVAL", isChecked).apply();
    }

    private void handleDocumentExpirationSwitchToggled(boolean isChecked){
        sharedPref.edit().putBoolean("OVERRIDE_DOC_EXPIRATION_NOTIFICATION", isChecked).apply();
    }

    /**
     * Every toggle, whether on or off, resets the stored distance to the default. Turning the
     * switch off also moves the slider back to the default; if that changes the value, the slider
     * listener runs and refreshes the label.
     */
    private void handleNearbyPortsSwitchToggled(boolean isChecked){
        sharedPref.edit().putBoolean("OVERRIDE_NEARBY_PORT_DISTANCE", isChecked).apply();
        sharedPref.edit().putFloat("NEARBY_PORT_DISTANCE", Constants.NEARBY_PORT_RANGE).apply();
        portDistanceSection.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if(!isChecked){
            portDistanceSlider.setValue(Constants.NEARBY_PORT_RANGE);
        }
    }

    private void handleLocationServicesSwitchToggled(boolean isChecked){
        sharedPref.edit().putBoolean("OVERRIDE_LOCATION_SERVICES", isChecked).apply();
    }

    private void handleRegulaSwitchToggled(boolean isChecked){
        sharedPref.edit().putBoolean("OVERRIDE_REGULA_LICENSE", isChecked).apply();
    }

    private void handleReceiptSwitchToggled(boolean isChecked){
        sharedPref.edit().putBoolean("OVERRIDE_RECEIPT_EXPIRATION", isChecked).apply();
    }

    private void handlePhotoSwitchToggled(boolean isChecked) {
        sharedPref.edit().putBoolean("OVERRIDE_PHOTO_EXPIRATION", isChecked).apply();
    }

    private void handleAnnouncementSwitchToggled(boolean isChecked){
        // The stored flag is the inverse of the switch: checked saves false. A fixed
        // LAST_VERSION_NAME of "1.0.0" is written on every toggle, in both directions.
        sharedPref.edit().putBoolean("HAS_SHOWN_ANNOUNCEMENT", !isChecked).apply();
        sharedPref.edit().putString("LAST_VERSION_NAME", "1.0.0").apply();
    }
}
