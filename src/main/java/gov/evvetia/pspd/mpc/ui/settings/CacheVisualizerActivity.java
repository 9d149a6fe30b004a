/*
 * Shows the cached list of countries stored as a JSON string under VW_COUNTRIES in "appPrefs",
 * with a count and how long ago it was refreshed. setupLayout chooses between an empty-state view
 * and the list based only on whether that string is empty. The toolbar menu holds a tinted delete
 * action that blanks the string and closes the screen, so reopening shows the empty state.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.settings.adapters.VWPListAdapter;
import gov.evvetia.pspd.mpc.webclient.JSONManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CacheVisualizerActivity extends BaseNavigationActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cache_visualizer);
        setupToolbar();
        setupLayout();

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTouchscreenBlocksFocus(false);
    }
    private void setupLayout() {

        LinearLayout noCountries = findViewById(R.id.no_countries_found);
        TextView countryCount = findViewById(R.id.country_count);
        TextView updateTime = findViewById(R.id.update_time);
        RecyclerView recyclerView = findViewById(R.id.list_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));


        Context context = this.getApplicationContext();

        SharedPreferences sharedPref = this.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        // Defaults to 0 when no refresh time was ever saved; that value is still used for the
        // relative label below if a list is present.
        long lastRefreshTimeStamp = sharedPref.getLong("LAST_REFRESH_VW_COUNTRIES", 0);


        List<Country> vwpCountries;
        Calendar currentDate = Calendar.getInstance();

        Calendar lastRefresh = Calendar.getInstance();
        lastRefresh.setTimeInMillis(lastRefreshTimeStamp);
        lastRefresh.add(Calendar.HOUR, 24);

        String stringListOfVWPs = context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE)
                .getString("VW_COUNTRIES", "");

        // An empty string means nothing is cached, either never fetched or cleared by the delete
        // action, so the placeholder shows and the list is hidden.
        if (stringListOfVWPs.isEmpty()) {

            noCountries.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            updateTime.setText( "Never");
            countryCount.setText(  "0");


        } else {
            noCountries.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The JSON is parsed on every open, and the count shown is the parsed list's size.
            vwpCountries = JSONManager.parseCountryList(stringListOfVWPs);
            VWPListAdapter vwpListAdapter = new VWPListAdapter((ArrayList<Country>) vwpCountries,  this);

            countryCount.setText(  String.valueOf(vwpCountries.size()));
            recyclerView.setAdapter(vwpListAdapter);


            // Measured against now with minResolution 0 and abbreviated units, so, for example, a
            // refresh 90 minutes ago is shown as one hour ago in short form.
            updateTime.setText(DateUtils.getRelativeTimeSpanString(lastRefreshTimeStamp,
                            currentDate.getTimeInMillis(),
                            0,
                            DateUtils.FORMAT_ABBREV_ALL
                    ).toString()



            );


        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_cache_menu, menu);


// Set the color to red using the homelandSecurityRed resource
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
// Mutate the icon to avoid affecting other instances of the same icon
                icon.mutate();
// Set the color filter to homelandSecurityRed
                icon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.homelandSecurityRed), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_nav_delete) {
            // delete cache values.

            SharedPreferences prefs = this.getSharedPreferences("appPrefs",  Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            if (editor != null) {
                // Writing "" rather than removing the key matches the isEmpty check in
                // setupLayout, so the next visit treats the cache as empty.
                editor.putString("VW_COUNTRIES", "");
                editor.apply();
            }


            String toastText = "Cache of countries cleared. Open Cache Visualizer to confirm";
            Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();

            // The screen closes instead of refreshing its own views, so the cleared state is seen
            // only when the activity is opened again.
            this.finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
