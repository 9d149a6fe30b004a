/*
 * Shows the visa waiver program countries with a search box and a sort menu. On creation it fills
 * a RecyclerView from the countries cached in CountriesManager, keeping only the visa waiver
 * entries. When that cache is expired, it fetches a new list on a worker thread, stores it, and
 * installs a new adapter on the UI thread. The sort methods reorder the countries field in place
 * and then have the adapter rebind every row. Two flags, sortingByName and isAscending, hold the
 * choice made in the menu, so a refreshed list can be sorted the same way again.
 */
package gov.evvetia.pspd.mpc.ui.settings.guides;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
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
import gov.evvetia.pspd.mpc.ui.settings.adapters.VWPListAdapter;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VWPCountriesGuideActivity extends BaseNavigationActivity {

    /**
     * Holds the visa waiver subset on screen. The sort methods reorder it, and a refresh replaces
     * it on the UI thread.
     */
    private List<Country> countries;
    private RecyclerView searchRecyclerView;
    private VWPListAdapter adapter;

    private LinearLayout noCountriesFound;
    private TextView notFoundQuery;
    private LinearLayout unableToLoad;
    private TipCardHorizontal tipCardHorizontal;
    private Toolbar toolbar;
    private SearchView searchView;

    /**
     * Sort state set from the options menu. It starts as by name, ascending. After a refresh it
     * decides whether the new list must be sorted again.
     */
    private boolean sortingByName = true;
    private boolean isAscending = true;
    /**
     * These references are null until onCreateOptionsMenu runs.
     */
    private MenuItem ascending;
    private MenuItem descending;
    private MenuItem codeItem;
    private MenuItem nameItem;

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

        // Each retry tap starts a new background thread that runs the same fetch as the
        // expired-cache refresh.
        findViewById(R.id.try_again).setOnClickListener(v -> new Thread(this::getVwpCountryList).start());

        searchRecyclerView = findViewById(R.id.list_items);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(searchRecyclerView.getContext()));

        tipCardHorizontal = findViewById(R.id.visa_waiver_tip);
        tipCardHorizontal.getLinkText().setOnClickListener(v->{
            Uri uri = Uri.parse("https://www.agency.example/travel/international-visitors/visa-waiver-program");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        CountriesManager countriesManager = CountriesManager.getInstance();

        // The list below is built from the current cache straight away, without waiting for the
        // thread. The cached entries stay on screen until the refresh replaces them.
        if (countriesManager.isExpired()) {
            new Thread(this::getVwpCountryList).start(); //Try to refresh the country list if the last refresh happened earlier than the required period.
        }

        // Only entries flagged as visa waiver countries are kept. If the cache is empty, the list
        // starts empty.
        countries = new ArrayList<>();
        for (Country c : countriesManager.getCountries()) {
            if (c.isVisaWaiverCountry()) {
                countries.add(c);
            }
        }

        // The cast holds because countries was created as an ArrayList just above.
        adapter = new VWPListAdapter((ArrayList<Country>) countries, this);
        searchRecyclerView.setAdapter(adapter);

        searchView = findViewById(R.id.list_search);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView apply its default handling on submit. Filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query shows the tip card again, and any text hides it. Clearing the box
                // brings the tip back.
                if (newText.isEmpty())
                    tipCardHorizontal.setVisibility(View.VISIBLE);
                else
                    tipCardHorizontal.setVisibility(View.GONE);

                // Filter.filter runs its work in the background and delivers results to the UI
                // thread afterwards, so the list updates slightly after the text changes.
                adapter.getFilter().filter(newText);

                return false;
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTouchscreenBlocksFocus(false);

        // Resolves the theme's textColorPrimary attribute to a color resource and tints the up
        // arrow with that color, so the icon matches the primary text color.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        int colorTextPrimary = ContextCompat.getColor(this, typedValue.resourceId);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        navigationIcon.setColorFilter(colorTextPrimary, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.vwp_countries_menu, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);

        // Each handler sets a flag, sets the check marks of its pair from that flag so that only
        // one item of the pair is checked, and sorts again. Direction items keep the current key.
        // Key items keep the current direction. For example, with descending selected, tapping
        // code sets sortingByName to false and calls descendingOrder, which orders the list by
        // code from high to low.
        ascending = menu.findItem(R.id.menu_vwp_ascending);
        ascending.setOnMenuItemClickListener(item -> {
            isAscending = true;
            menu.findItem(R.id.menu_vwp_ascending).setChecked(isAscending);
            menu.findItem(R.id.menu_vwp_descending).setChecked(!isAscending);
            ascendingOrder();
            return true;
        });

        descending = menu.findItem(R.id.menu_vwp_descending);
        descending.setOnMenuItemClickListener(item -> {
            isAscending = false;
            menu.findItem(R.id.menu_vwp_ascending).setChecked((isAscending));
            menu.findItem(R.id.menu_vwp_descending).setChecked(!isAscending);
            descendingOrder();
            return true;
        });

        codeItem = menu.findItem(R.id.menu_vwp_code);
        codeItem.setOnMenuItemClickListener(item -> {
            sortingByName = false;
            menu.findItem(R.id.menu_vwp_name).setChecked(sortingByName);
            menu.findItem(R.id.menu_vwp_code).setChecked(!sortingByName);
            if (isAscending) ascendingOrder();
            else descendingOrder();
            return true;
        });

        nameItem = menu.findItem(R.id.menu_vwp_name);
        nameItem.setOnMenuItemClickListener(item -> {
            sortingByName = true;
            menu.findItem(R.id.menu_vwp_name).setChecked(sortingByName);
            menu.findItem(R.id.menu_vwp_code).setChecked(!sortingByName);
            if (isAscending) ascendingOrder();
            else descendingOrder();
            return true;
        });

        // Replaces the overflow icon with a sort icon tinted with the same resolved primary text
        // color as the up arrow.
        Context ctx = getApplicationContext();
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(ctx, R.drawable.ic_sort));
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();
        theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);

        int colorTextPrimary = ContextCompat.getColor(this, typedValue.resourceId);
        DrawableCompat.setTint(drawable, colorTextPrimary);
        DrawableCompat.setTint(drawable, colorTextPrimary);
        toolbar.setOverflowIcon(drawable);

        // The return value from the base class decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reverses the order by swapping the operands, comparing c2 with c1, using either the name or
     * the code depending on sortingByName.
     */
    private void descendingOrder() {
        countries.sort((c1, c2) -> {
            if (sortingByName) {
                return c2.getName().compareTo(c1.getName());
            } else {
                return c2.getCode().compareTo(c1.getCode());
            }
        });
        // Any row may have moved, so every position from 0 to the item count is marked changed and
        // rebound.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    private void ascendingOrder() {
        countries.sort((c1, c2) -> {
            // Uses the natural order with c1 first, by name or by code.
            if (sortingByName) {
                return c1.getName().compareTo(c2.getName());
            } else {
                return c1.getCode().compareTo(c2.getCode());
            }
        });
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Runs on a worker thread, in this order: fetch, parse, cache the raw JSON and timestamp,
     * update CountriesManager, rebuild the filtered list, attach the adapter on the UI thread. The
     * response is parsed before it is cached, so if parsing throws, nothing is cached, only the
     * unable-to-load panel appears and the list on screen stays as it was.
     */
    private void getVwpCountryList() {
        // The raw list and the refresh time are saved to the private appPrefs file.
        SharedPreferences sharedPreferences = this.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        // Hides any earlier error panel before the attempt, so a retry starts from a cleared
        // state.
        runOnUiThread(() -> unableToLoad.setVisibility(View.GONE));

        try {
            String countries = MpcServiceClient.getInstance(getApplicationContext()).getCountryList();
            List<Country> cl = JSONManager.parseCountryList(countries);

            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            if (prefsEditor != null) {
                prefsEditor.putString("VW_COUNTRIES", countries);
                // The refresh time is stored in milliseconds. apply writes the preferences in the
                // background, without blocking this thread.
                prefsEditor.putLong("LAST_REFRESH_VW_COUNTRIES", Calendar.getInstance().getTimeInMillis());
                prefsEditor.apply();
            }

            CountriesManager countriesManager = CountriesManager.getInstance();
            // Stores the full parsed list, not only the visa waiver subset.
            countriesManager.setCountries((ArrayList<Country>) cl);

            ArrayList<Country> vwpCountries = new ArrayList<>();

            for (Country c : cl) {
                if (c.isVisaWaiverCountry())
                    vwpCountries.add(c);
            }

            // The list and adapter fields are replaced and attached only inside runOnUiThread,
            // because RecyclerView must be changed on the main thread.
            runOnUiThread(() -> {
                this.countries = vwpCountries;
                adapter = new VWPListAdapter(vwpCountries, this);
                searchRecyclerView.setAdapter(adapter);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                // A new adapter shows the list in the order it was fetched, so the saved choice is
                // applied again. Descending sorts again by the current key. Ascending sorts only
                // when the key is code, so name ascending is left as fetched. For example,
                // descending by name calls descendingOrder, and ascending by code calls
                // ascendingOrder.
                if (!isAscending) descendingOrder();
                else if (!sortingByName) ascendingOrder();
                // A query already typed in the box is run again on the new adapter, so the results
                // match the text in the search box.
                CharSequence query = searchView.getQuery();
                if (query != null && query.length() > 0) adapter.getFilter().filter(query);
            });
        } catch (Exception e) {
            // The error is only printed to the log. The user sees the unable-to-load panel.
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
     * Can be called from any thread, because the update is posted to the UI thread. s must not be
     * null, since toString is called on it even when show is false. The query text is set even
     * when the panel is hidden.
     */
    public void showNotFound(boolean show, CharSequence s) {
        runOnUiThread(() -> {
            noCountriesFound.setVisibility(show ? View.VISIBLE : View.GONE);
            notFoundQuery.setText(getString(R.string.no_results_were_found_matching_the_search_query, s.toString()));
        });
    }
}
