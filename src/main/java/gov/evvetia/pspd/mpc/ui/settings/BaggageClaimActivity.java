/*
 * Lists baggage claim ports from the kiosk view model in a searchable list and opens a selected
 * entry's link in another app. setupLayout builds the view model, hands the port data and
 * handleItemSelected to the adapter, then wires the search box so every keystroke re-filters that
 * adapter.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.settings.adapters.BaggageClaimAdapter;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

public class BaggageClaimActivity
        extends BaseNavigationActivity {

    RecyclerView searchRecyclerView;
    /**
     * Created in setupLayout before the query listener is attached, so the listener always finds a
     * non-null adapter.
     */
    BaggageClaimAdapter adapter;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baggage_claim);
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

        // Resolves the theme's primary text color attribute to its color resource, then tints the
        // up arrow with it; SRC_ATOP replaces the icon's color while keeping its shape.
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        int colorPrimaryId = typedValue.resourceId;
        int color = ContextCompat.getColor(this, colorPrimaryId);
        toolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private void setupLayout() {
        this.searchRecyclerView = this.findViewById(R.id.list_items);
        this.searchView = this.findViewById(R.id.search_view);

        KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(this.getApplication());
        // Scoped to this activity, so the same instance is returned across configuration changes.
        KioskViewModel viewModel = new ViewModelProvider(this, factory).get(KioskViewModel.class);

        adapter = new BaggageClaimAdapter(
                this,
                viewModel.getAllBaggageClaimPorts(),
                this::handleItemSelected);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(searchRecyclerView.getContext()));
        searchRecyclerView.setAdapter(this.adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter.filter runs asynchronously and results reach the list when filtering
                // completes; an empty query is passed on unchanged.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * A null or empty link is ignored. Any other string is parsed and sent as ACTION_VIEW.
     */
    private void handleItemSelected(String urlString) {
        if (urlString == null || urlString.isEmpty()) return;

        Log.d("Link Handler", "Opening Link...");
        // Uri.parse does not validate, so any non-empty text becomes a URI and the system is left
        // to find an app for it.
        Uri webpage = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }
}
