/*
 * Developer screen that reads override flags and a nearby-port distance from the private
 * "appPrefs" preferences, shows each on a switch or slider, and writes every change straight back
 * to the same keys. onCreate inflates the layout and then runs setupToolbar and setupLayout.
 * setupLayout loads each stored value into its control before attaching that control's listener,
 * and each listener calls a small handler that applies one edit. The port-distance slider and its
 * label share the range field, and they are shown only while the nearby-port override is on.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;

import java.util.Locale;

public class FeatureFlagActivity extends BaseNavigationActivity {

    /**
     * Opened in setupLayout; every handler below writes through it, so no handler may run before
     * setupLayout.
     */
    private SharedPreferences sharedPref;

    private Slider portDistanceSlider;
    private TextView portDistanceRange;
    private ConstraintLayout portDistanceSection;

    /**
     * Current slider value, loaded from NEARBY_PORT_DISTANCE (or Constants.NEARBY_PORT_RANGE when
     * unset) and updated on each slider change.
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

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.feature_flags);
    }

    private void setupLayout() {
        SwitchCompat locationSwitch = findViewById(R.id.switch_location_services);
        sharedPref = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        boolean overrideLocation = sharedPref.getBoolean("OVERRIDE_LOCATION_SERVICES", false);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // fire the handler and rewrite the preference.
        locationSwitch.setChecked(overrideLocation);
        locationSwitch.setOnCheckedChangeListener((compoundButton, checked) -> handleLocationServicesSwitchToggled(checked));

        SwitchCompat portSwitch = findViewById(R.id.override_nearby_ports_switch);
        boolean overrideNearby = sharedPref.getBoolean("OVERRIDE_NEARBY_PORT_DISTANCE", false);
        portSwitch.setChecked(overrideNearby);
        portSwitch.setOnCheckedChangeListener((compoundButton, checked) -> handleNearbyPortsSwitchToggled(checked));

        this.portDistanceSection = findViewById(R.id.port_distance_section);
        // The distance controls start hidden unless the nearby-port override was saved as on.
        portDistanceSection.setVisibility(overrideNearby ? View.VISIBLE : View.GONE);
        this.portDistanceRange = findViewById(R.id.nearby_port_range);
        this.portDistanceSlider = findViewById(R.id.port_distance_slider);

        this.range = sharedPref.getFloat("NEARBY_PORT_DISTANCE", Constants.NEARBY_PORT_RANGE);
        portDistanceSlider.setValue(this.range);
        // %.0f rounds half up to a whole number in the device locale, so a stored 12.5 is shown as
        // 13 inside the kilometre string.
        portDistanceRange.setText(getString(R.string.value_kilometer, String.format(Locale.getDefault(), "%.0f", range)));
        // Every slider move is saved at once and the label is refreshed. The slider already holds
        // its stored value before this listener exists, so loading it does not write anything
        // back.
        portDistanceSlider.addOnChangeListener((Slider.OnChangeListener) (slider, value, fromUser) -> {
            sharedPref.edit().putFloat("NEARBY_PORT_DISTANCE", value).apply();
            this.range = value;
            portDistanceRange.setText(getString(R.string.value_kilometer, String.format(Locale.getDefault(), "%.0f", this.range)));
        });

        SwitchCompat regulaSwitch = findViewById(R.id.switch_regula_license);
        boolean overrideRegula = sharedPref.getBoolean("OVERRIDE_REGULA_LICENSE", false);
        regulaSwitch.setChecked(overrideRegula);
        regulaSwitch.setOnCheckedChangeListener((compoundButton, checked) -> handleRegulaSwitchToggled(checked));

        SwitchCompat receiptSwitch = findViewById(R.id.switch_receipt_expiration);
        boolean overrideReceiptExpiring = sharedPref.getBoolean("OVERRIDE_RECEIPT_EXPIRATION", false);
        receiptSwitch.setChecked(overrideReceiptExpiring);
        receiptSwitch.setOnCheckedChangeListener((compoundButton, checked) -> handleReceiptSwitchToggled(checked));

        SwitchCompat photoSwitch = findViewById(R.id.switch_photo_expiration);
        boolean overridePhotoExpiring = sharedPref.getBoolean("OVERRIDE_PHOTO_EXPIRATION", false);
        photoSwitch.setChecked(overridePhotoExpiring);
        photoSwitch.setOnCheckedChangeListener((compoundButton, checked) -> handlePhotoSwitchToggled(checked));

        SwitchCompat announcementSwitch = findViewById(R.id.switch_announcement);
        boolean shownAnnouncement = sharedPref.getBoolean("HAS_SHOWN_ANNOUNCEMENT", false);
        // Inverted: the switch is on when HAS_SHOWN_ANNOUNCEMENT is false, meaning the
        // announcement still counts as not shown.
        announcementSwitch.setChecked(!shownAnnouncement);
        announcementSwitch.setOnCheckedChangeListener((compoundButton, checked) -> handleAnnouncementSwitchToggled(checked));

        SwitchCompat docExpirySwitch = findViewById(R.id.switch_doc_expiry);
        boolean showedExpirationWarning = sharedPref.getBoolean("OVERRIDE_DOC_EXPIRATION_NOTIFICATION", false);
        docExpirySwitch.setChecked(showedExpirationWarning);
        docExpirySwitch.setOnCheckedChangeListener((compoundButton, checked) -> handleDocumentExpirationSwitchToggled(checked));
    }

    private void handleDocumentExpirationSwitchToggled(boolean checked) {
        sharedPref.edit().putBoolean("OVERRIDE_DOC_EXPIRATION_NOTIFICATION", checked).apply();
    }

    /**
     * Any toggle, on or off, resets the stored distance to Constants.NEARBY_PORT_RANGE. When the
     * override is turned off, the slider is also moved back to the default. The Slider reports
     * this programmatic change to its change listener, which writes the same default again and
     * refreshes the label.
     */
    private void handleNearbyPortsSwitchToggled(boolean checked) {
        sharedPref.edit().putBoolean("OVERRIDE_NEARBY_PORT_DISTANCE", checked).apply();
        sharedPref.edit().putFloat("NEARBY_PORT_DISTANCE", Constants.NEARBY_PORT_RANGE).apply();

        portDistanceSection.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (!checked) {
            portDistanceSlider.setValue(Constants.NEARBY_PORT_RANGE);
        }
    }

    private void handleLocationServicesSwitchToggled(boolean checked) {
        sharedPref.edit().putBoolean("OVERRIDE_LOCATION_SERVICES", checked).apply();
    }

    private void handleRegulaSwitchToggled(boolean checked) {
        sharedPref.edit().putBoolean("OVERRIDE_REGULA_LICENSE", checked).apply();
    }

    private void handleReceiptSwitchToggled(boolean checked) {
        sharedPref.edit().putBoolean("OVERRIDE_RECEIPT_EXPIRATION", checked).apply();
    }

    private void handlePhotoSwitchToggled(boolean checked) {
        sharedPref.edit().putBoolean("OVERRIDE_PHOTO_EXPIRATION", checked).apply();
    }

    /**
     * The switch means "show the announcement", so its state is stored negated; turning it on
     * saves HAS_SHOWN_ANNOUNCEMENT as false. The fixed string "1.0.0" is also written under
     * LAST_VERSION_NAME.
     */
    private void handleAnnouncementSwitchToggled(boolean checked) {
        sharedPref.edit().putBoolean("HAS_SHOWN_ANNOUNCEMENT", !checked).apply();
        sharedPref.edit().putString("LAST_VERSION_NAME", "1.0.0").apply();
    }
}
