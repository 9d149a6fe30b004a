/*
 * Shows the details of one port that arrives as a parcelable extra in the launching Intent: its
 * name, code, city, coordinates and terminal list, plus actions to open a map, open a
 * baggage-claim link and report a problem. onCreate reads the extra before setupLayout and
 * setupToolbar run, because both methods branch on whether it is present and on the port's kind.
 * Seaports and land ports swap the logo, the city text and the header colour, and seaports also
 * hide the coordinate block and the info buttons. Toolbar and options-menu actions reuse the same
 * handlers as the on-screen buttons.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.models.EntryMode;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.Divider;
import gov.evvetia.pspd.mpc.ui.misc.MpcHeader;
import gov.evvetia.pspd.mpc.ui.misc.SimpleItem;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.ModalService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

import java.util.List;

public class PortInfoActivity extends BaseNavigationActivity {

    KioskInfo kioskInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_info);

        // Stays null if the Intent has no "INFO_KIOSK_ID" extra, in which case setupLayout returns
        // early and setupToolbar adds no menu.
        kioskInfo = getIntent().getParcelableExtra("INFO_KIOSK_ID");

        setupLayout();
        setupToolbar();
    }

    private void setupLayout() {
        // With no port data, every view keeps its layout defaults and no click listeners are
        // attached.
        if (kioskInfo == null) return;

        ((TextView) findViewById(R.id.port_name)).setText(kioskInfo.displayName);
        ((TextView) findViewById(R.id.port_code)).setText(kioskInfo.portCode);
        ((TextView) findViewById(R.id.city)).setText(getString(R.string.airport_bullet_city, kioskInfo.cityName));
        ((TextView) findViewById(R.id.coordinates)).setText(getString(R.string.lat_long, kioskInfo.latitude, kioskInfo.longitude));

        Button baggage = findViewById(R.id.baggage_info);

        // The on-screen button is wired only when a link exists, but the toolbar's baggage item
        // can still reach handleBaggageLink with an empty URL.
        if (kioskInfo.baggageClaimUrl != null && !kioskInfo.baggageClaimUrl.isEmpty())
            baggage.setOnClickListener(v -> handleBaggageLink());

        else baggage.setVisibility(View.GONE);

        EntryMode mode = EntryMode.US_AIRPORT;

        MpcHeader header = findViewById(R.id.header);
        // Airport colour by default; the seaport and land-port branches below overwrite it.
        header.setGradientColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        // "S" marks a seaport
        if (kioskInfo.isSeaport()) {
            // Seaports lose the coordinate title, data, divider and info-button row, so nothing
            // about location is shown for them.
            findViewById(R.id.coordinate_data).setVisibility(View.GONE);
            findViewById(R.id.coordinate_title).setVisibility(View.GONE);
            findViewById(R.id.details_divider).setVisibility(View.GONE);
            findViewById(R.id.info_buttons).setVisibility(View.GONE);

            ((ImageView) findViewById(R.id.port_logo)).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.boat));
            ((ImageView) findViewById(R.id.port_logo)).setRotation(0.0F);

            mode = EntryMode.US_SEAPORT;
            ((TextView) findViewById(R.id.city)).setText(getString(R.string.cruiseport_bullet_city, kioskInfo.cityName));
            header.setGradientColor(ContextCompat.getColor(getApplicationContext(), android.R.color.holo_blue_bright));
        } else if (kioskInfo.isLandPort()) {
            ((ImageView) findViewById(R.id.port_logo)).setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_person_walk));
            ((ImageView) findViewById(R.id.port_logo)).setRotation(0.0F);

            mode = EntryMode.US_LANDCROSSING;
            ((TextView) findViewById(R.id.city)).setText(getString(R.string.landcrossing_bullet_city, kioskInfo.cityName));
            header.setGradientColor(ContextCompat.getColor(getApplicationContext(), R.color.brown));
        }

        KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(getApplication());
        // ViewModelProvider scoped to this activity hands back the same KioskViewModel instance
        // across configuration changes.
        KioskViewModel viewModel = new ViewModelProvider(this, factory).get(KioskViewModel.class);

        //local variables to populate view components
        LinearLayout terminalList = findViewById(R.id.supported_terminal);
        // Terminal names are looked up by both port code and port type, so the same code under
        // another type can yield a different list.
        List<String> outputList = viewModel.getTerminalNames(kioskInfo.portCode, kioskInfo.portType); //get list of port's terminals

        for (int i = 0; i < outputList.size(); i++) {
            String rawString = outputList.get(i);

            // drop the first two dash-separated prefixes
            rawString = rawString.substring(rawString.indexOf('-') + 1).trim();
            // Each pass drops text up to and including the first dash, for example "ABC - 12 -
            // Terminal 3" becomes "12 - Terminal 3" and then "Terminal 3". With no dash, indexOf
            // gives -1, so substring(0) keeps the whole trimmed string.
            rawString = rawString.substring(rawString.indexOf('-') + 1).trim();


            SimpleItem item = new SimpleItem(getApplicationContext());
            TextView textView = item.findViewById(R.id.itemText);
            textView.setText(rawString);
            // Text colour is chosen per item because the SimpleItem is built from the application
            // context rather than this themed activity.
            textView.setTextColor(ContextCompat.getColor(this, UtilityFunctions.isDarkMode(this) ? android.R.color.white : android.R.color.black));

            terminalList.addView(item);

            // Dividers go only between items, so n terminals add n-1 dividers and an empty list
            // adds nothing.
            if(i < outputList.size() - 1){
                Divider divider = new Divider(getApplicationContext());
                terminalList.addView(divider);
            }
        }


        //initialize button that opens map
        Button mapButton = findViewById(R.id.open_map);

        mapButton.setOnClickListener(v -> {
            loadMap();
        });

        //error button to report an issue with the port data
        TextView errorReport = findViewById(R.id.report_a_problem);
        errorReport.setOnClickListener(v ->{
            // Passes the whole KioskInfo so the report carries this port's data.
            ModalService.displayProblemReportPort(this, SupportEmailType.PORT_ISSUE, kioskInfo);
        });


    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Lets the toolbar's children take keyboard focus even on a touchscreen device.
        toolbar.setTouchscreenBlocksFocus(false);

        // Only airports get this toolbar menu and its click handling.
        if (kioskInfo != null && kioskInfo.isAirport()) {
            toolbar.inflateMenu(R.menu.actions_port_info);

            toolbar.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.maps)
                    loadMap();
                else if (item.getItemId() == R.id.baggage)
                    handleBaggageLink();
                else if (item.getItemId() == R.id.report)
                    ModalService.displayProblemReportPort(this, SupportEmailType.PORT_ISSUE, kioskInfo);

                // Every item click counts as handled, including ids that match none of the
                // branches.
                return true;
            });
        }
    }

    private void handleBaggageLink() {
        if (kioskInfo != null) {
            String url = kioskInfo.baggageClaimUrl;

            // A null or empty URL falls back to the dialog here; any other URL is parsed and handed
            // to ACTION_VIEW.
            if (url != null && !url.isEmpty()) {
                Log.d("Link Handler", "Opening Link...");
                Uri uri = Uri.parse(url);

                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else showMissingLinkDialog();

        } else showMissingLinkDialog();

    }

    private void showMissingLinkDialog(){
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);

        alertDialogBuilder.setTitle(R.string.cannot_show_baggage_info);

        alertDialogBuilder.setMessage(R.string.baggage_not_available_for_this_port);

        // The single button just cancels the dialog, and nothing else runs.
        alertDialogBuilder.setPositiveButton("Ok", (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void loadMap(){
        // Builds a geo URI from the raw coordinates, for example latitude 40.6 and longitude -73.8
        // give "geo:40.6,-73.8". kioskInfo is not null-checked here because both callers are wired
        // only after a non-null check.
        Uri uri = Uri.parse("geo:" + kioskInfo.latitude + "," + kioskInfo.longitude);

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No options menu is added when there is no port or it is a seaport, so airports and land
        // ports both get actions_port_info here.
        if (kioskInfo == null || kioskInfo.isSeaport()) {
            return super.onCreateOptionsMenu(menu);
        }

        getMenuInflater().inflate(R.menu.actions_port_info, menu);

        return super.onCreateOptionsMenu(menu);
    }
}
