/*
 * Shows the cached country list stored as a JSON string in the "appPrefs" preferences, with its
 * entry count and how long ago it was refreshed, and offers a menu action that clears it.
 * setupLayout reads the "VW_COUNTRIES" string and either shows the empty state or parses the
 * string through JSONManager into the list adapter. The delete action writes an empty string back
 * to the same key, which is the state setupLayout treats as no cache, and then closes the screen.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.ui.more.adapters.VWPListAdapter;
import gov.evvetia.pspd.mpc.webclient.JSONManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity responsible for handling a fragment that visualizes the RecyclerView that is cached.
 */
public class CacheVisualizerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_visualizer);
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
    }

    private void setupLayout() {
        LinearLayout noItemsFound = findViewById(R.id.no_countries_found);
        TextView headerCount = findViewById(R.id.country_count);
        TextView headerTime = findViewById(R.id.update_time);

        RecyclerView listRV = findViewById(R.id.list_items);
        listRV.setLayoutManager(new LinearLayoutManager(listRV.getContext()));

        SharedPreferences pref = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        // Milliseconds since the epoch of the last refresh, or 0 when none has been recorded.
        long lastRefreshTime = pref.getLong("LAST_REFRESH_VW_COUNTRIES", 0L);

        Calendar now = Calendar.getInstance();
        Calendar  lastRefreshDateTime = Calendar.getInstance();
        lastRefreshDateTime.setTimeInMillis(lastRefreshTime);
        lastRefreshDateTime.add(Calendar.HOUR, 24);

        SharedPreferences appPref = getApplicationContext().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        // With the empty default, a missing key and a cleared cache look the same to the check
        // below.
        String cacheString = appPref.getString("VW_COUNTRIES", "");

        // In the empty state the placeholder replaces the list, and the header shows "Never" and a
        // count of 0.
        if (cacheString.isEmpty()) { // nothing exists yet
            noItemsFound.setVisibility(View.VISIBLE);
            listRV.setVisibility(View.GONE);
            headerTime.setText("Never");
            headerCount.setText("0");
        } else {
            noItemsFound.setVisibility(View.GONE);
            listRV.setVisibility(View.VISIBLE);
            
            List<Country> countriesTotal = JSONManager.parseCountryList(cacheString);
            ArrayList<Country> countries = (ArrayList<Country>) countriesTotal;
            VWPListAdapter adapter =  new VWPListAdapter(countries, this);

            // The count is the number of parsed entries; for example, a cached array of 38
            // countries shows "38".
            headerCount.setText(String.valueOf(countriesTotal.size()));
            listRV.setAdapter(adapter);

            // Formats the stored refresh time relative to the current time with a minimum
            // resolution of 0 ms and abbreviated wording, so the gap comes out in minutes, hours
            // or days ago as fits.
            CharSequence lastUpdatedTimeFormatted = DateUtils.getRelativeTimeSpanString(lastRefreshTime, now.getTimeInMillis(), 0L, DateUtils.FORMAT_ABBREV_RELATIVE);
            headerTime.setText(lastUpdatedTimeFormatted.toString());
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.delete_cache_menu, menu);

        // Each menu icon gets a red tint. mutate is called first so that the color filter does not
        // also change the same drawable where it is shared elsewhere.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            Drawable background = item.getIcon();
            if (background != null) {
                background.mutate();
                background.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.homelandSecurityRed), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_nav_delete) {
            SharedPreferences pref = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                // The string is emptied rather than the key removed, so the isEmpty check in
                // setupLayout stays the single test for no cache.
                editor.putString("VW_COUNTRIES", "");
                editor.apply();
            }

            Toast.makeText(this, "Cache of countries cleared. Open Cache Visualizer to confirm", Toast.LENGTH_LONG).show();
            // The screen finishes instead of redrawing, so the cleared state only shows once the
            // screen is opened again, as the toast says.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
