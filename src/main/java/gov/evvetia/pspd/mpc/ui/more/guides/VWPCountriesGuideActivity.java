/*
 * Shows a searchable, sortable list of visa waiver countries, with a tip card that opens a web
 * page. Setup reads a cached JSON list from shared preferences. If that cache is empty or more
 * than 24 hours old, setup also starts a background fetch. The list shown first comes from that
 * cache or, when the cache is empty, from bundled static content. A successful fetch stores the
 * raw JSON and a timestamp, then swaps the list and the adapter on the UI thread. The menu sets
 * two shared flags, sort key and direction, which both sort methods read. Search text is passed to
 * the adapter's filter.
 */
package gov.evvetia.pspd.mpc.ui.more.guides;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.ui.more.adapters.VWPListAdapter;
import gov.evvetia.pspd.mpc.utilities.StaticContentManager;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VWPCountriesGuideActivity extends BaseNavigationActivity{

    private Toolbar toolbar;
    private RecyclerView searchRecyclerView;
    private SearchView searchView;
    private TipCardHorizontal tipCardHorizontal;
    private VWPListAdapter adapter;
    /**
     * The list the current adapter was built from; both sort methods reorder it in place and then
     * notify the adapter.
     */
    private List<Country> countries;
    /**
     * Sort key read by both comparators: true compares names, false compares codes.
     */
    private boolean sortingByName = true;

    private LinearLayout noCountriesFound;
    private TextView notFoundQuery;
    /**
     * Error panel: shown when a fetch throws, and hidden again at the start of each fetch attempt.
     */
    private LinearLayout unableToLoad;

    private MenuItem nameItem, codeItem, ascending, descending;

    /**
     * Current direction, kept so that changing the sort key re-sorts in the same direction.
     */
    private boolean isAscending = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vwpcountries_guide);

        setupToolbar();
        setupLayout();
    }

    private void setupLayout() {
        noCountriesFound = findViewById(R.id.no_countries_found);
        notFoundQuery = findViewById(R.id.not_found_query);
        unableToLoad = findViewById(R.id.unable_to_load);
        // Retry runs the fetch on a new thread, because getVwpCountryList blocks on the service
        // call and posts its view changes back itself.
        findViewById(R.id.try_again).setOnClickListener(v -> new Thread(this::getVwpCountryList).start());
        searchRecyclerView = findViewById(R.id.list_items);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(searchRecyclerView.getContext()));
        tipCardHorizontal = findViewById(R.id.visa_waiver_tip);
        tipCardHorizontal.getLinkText().setOnClickListener(v -> {
            Uri uri = Uri.parse("https://www.evvetia.gov/travel/international-visitors/visa-waiver-program");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        // Staleness check. With a stored refresh time T, the cache expires at T + 24h; if that
        // moment is before now, a fetch starts. With no stored time the default 0 gives epoch +
        // 24h, which is always past, so the first launch fetches. An empty cached list also forces
        // a fetch.
        SharedPreferences prefs = getSharedPreferences("appPrefs", Activity.MODE_PRIVATE);
        String vwpCountriesList = prefs.getString("VW_COUNTRIES", "");
        long timeOfLastRefresh = prefs.getLong("LAST_REFRESH_VW_COUNTRIES", 0);
        Calendar now = Calendar.getInstance();
        Calendar oneDayFromLastRefresh = Calendar.getInstance();
        oneDayFromLastRefresh.setTimeInMillis(timeOfLastRefresh);
        oneDayFromLastRefresh.add(Calendar.HOUR, 24);
        if(oneDayFromLastRefresh.before(now) || vwpCountriesList.isEmpty()) new Thread(this::getVwpCountryList).start();

        // This reads the cache again so something can be shown at once: bundled static countries
        // when it is empty, otherwise the parsed cached JSON. Any fetch started above later
        // replaces this list.
        SharedPreferences prefsTemp = getApplicationContext().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        String countriesList = prefsTemp.getString("VW_COUNTRIES", "");
        if(countriesList.isEmpty()){
            countries = StaticContentManager.getInstance(this.getApplicationContext()).getStaticVwCountries();
        }else{
            countries = JSONManager.parseCountryList(countriesList);
        }
        // The adapter receives the same list object held in countries, so in-place sorts act on
        // its data.
        adapter = new VWPListAdapter(((ArrayList<Country>) countries), this);
        searchRecyclerView.setAdapter(adapter);

        searchView = findViewById(R.id.list_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false on submit keeps the default handling; filtering already happens
                // on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The tip card is visible only while the query is empty.
                if(newText.isEmpty()){
                    tipCardHorizontal.setVisibility(View.VISIBLE);
                }else{
                    tipCardHorizontal.setVisibility(View.GONE);
                }
                // Android's Filter works off the UI thread and publishes its results on it;
                // showNotFound posts to the UI thread, so it can be called from either thread.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar= getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Allows the toolbar and its children to take focus on touchscreen devices.
        toolbar.setTouchscreenBlocksFocus(false);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.vwp_countries_menu, menu);
        // Draws dividers between the menu's item groups.
        MenuCompat.setGroupDividerEnabled(menu, true);
        ascending = menu.findItem(R.id.menu_vwp_ascending);
        // Each menu listener does three things: sets one shared flag, mirrors it into the checked
        // state of both items in its pair, and re-sorts.
        ascending.setOnMenuItemClickListener((v)->{
            isAscending = true;
            menu.findItem(R.id.menu_vwp_ascending).setChecked(isAscending);
            menu.findItem(R.id.menu_vwp_descending).setChecked(!isAscending);
            ascendingOrder();
            return true;
        });
        descending = menu.findItem(R.id.menu_vwp_descending);
        descending.setOnMenuItemClickListener((v)-> {
            isAscending = false;
            menu.findItem(R.id.menu_vwp_ascending).setChecked(isAscending);
            menu.findItem(R.id.menu_vwp_descending).setChecked(!isAscending);
            descendingOrder();
            return true;
        });
        codeItem = menu.findItem(R.id.menu_vwp_code);
        // A key change keeps the current direction. Example: sorted by name descending, tapping
        // code sets sortingByName false and, because isAscending is false, calls descendingOrder
        // by code.
        codeItem.setOnMenuItemClickListener((v)-> {
            sortingByName = false;
            menu.findItem(R.id.menu_vwp_name).setChecked(sortingByName);
            menu.findItem(R.id.menu_vwp_code).setChecked(!sortingByName);
            if(isAscending)
                ascendingOrder();
            else
                descendingOrder();
            return true;
        });
        nameItem = menu.findItem(R.id.menu_vwp_name);
        nameItem.setOnMenuItemClickListener(v->{
            sortingByName = true;
            menu.findItem(R.id.menu_vwp_name).setChecked(sortingByName);
            menu.findItem(R.id.menu_vwp_code).setChecked(!sortingByName);
            if(isAscending)
                ascendingOrder();
            else
                descendingOrder();
            return true;
        });
        final Drawable overflowIcon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.baseline_filter_list);
        // The drawable is wrapped with DrawableCompat so the white tint applies across API levels
        // before it replaces the toolbar's overflow icon.
        final Drawable drawableWrap = DrawableCompat.wrap(overflowIcon);
        DrawableCompat.setTint(drawableWrap, ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
        toolbar.setOverflowIcon(drawableWrap);
        return super.onCreateOptionsMenu(menu);
    }

    private void descendingOrder(){
        // Swapping the arguments reverses the order. Names "A" and "B": compare(A, B) returns
        // "B".compareTo("A") > 0, so A is placed after B.
        countries.sort((country, t1) -> {
            if(sortingByName)
                return t1.getName().compareTo(country.getName());
            else
                return t1.getCode().compareTo(country.getCode());
        });
        // Every position is marked changed, so all visible rows rebind to the new order.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private void ascendingOrder(){
        // Natural string order of the selected key, so comparison is case-sensitive.
        countries.sort((country, t1) -> {
            if(sortingByName)
                return country.getName().compareTo(t1.getName());
            else
                return country.getCode().compareTo(t1.getCode());
        });
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Runs only on a background thread started by setup or by the retry button, and touches views
     * only through runOnUiThread.
     */
    private void getVwpCountryList(){
        SharedPreferences prefs = getSharedPreferences("appPrefs", Activity.MODE_PRIVATE);
        runOnUiThread(() -> unableToLoad.setVisibility(View.GONE));
        try {
            // Any exception from the call or the parse skips the cache write, so the old JSON and
            // timestamp stay. The next launch then applies the same staleness rule.
            String countryList = MpcServiceClient.getInstance(getApplicationContext()).getVWPCountryList(getApplicationContext());
            ArrayList<Country> parsed = (ArrayList<Country>) JSONManager.parseCountryList(countryList);
            SharedPreferences.Editor editor = prefs.edit();
            if( editor != null ) {
                // Stores the raw JSON, not the parsed list, and stamps the refresh time used by
                // the 24-hour check. apply() writes asynchronously.
                editor.putString("VW_COUNTRIES", countryList);
                editor.putLong("LAST_REFRESH_VW_COUNTRIES", Calendar.getInstance().getTimeInMillis());
                editor.apply();
            }
            // Replacing the field means later sorts act on the fetched list; the field and the new
            // adapter are replaced on the UI thread.
            runOnUiThread(()-> {
                countries = parsed;
                adapter = new VWPListAdapter(parsed, this);
                searchRecyclerView.setAdapter(adapter);
                // The list field is replaced and a new adapter is built from the fetched list.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            });
        }catch(Exception e){
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unableToLoad.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * Shows or hides the no-results panel and sets its message from the query. constraint must be
     * non-null, since toString is called on it even when the panel is hidden.
     */
    public void showNotFound(boolean isNoCountriesFound, CharSequence constraint){
        runOnUiThread(()->{
            noCountriesFound.setVisibility(isNoCountriesFound?View.VISIBLE:View.GONE);
            notFoundQuery.setText(getString(R.string.no_results_were_found_matching_the_search_query, constraint.toString()));
        });
    }
}
