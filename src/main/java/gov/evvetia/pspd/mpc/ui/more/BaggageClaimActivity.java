/*
 * Lists baggage claim entries from the kiosk view model in a searchable list and opens the link of
 * a tapped entry. setupLayout gets the view model through the injector factory and passes its
 * baggage claim ports to the adapter, with handleItemSelected as the selection callback. Every
 * change of the search text is routed into the adapter's filter. Selecting an entry hands a URL
 * string to handleItemSelected, which launches a view intent for it.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseNavigationActivity;
import gov.evvetia.pspd.mpc.ui.more.adapters.BaggageClaimAdapter;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

public class BaggageClaimActivity extends BaseNavigationActivity{

    SearchView searchView;

    RecyclerView searchRecyclerView;

    BaggageClaimAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baggage_claim);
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
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.baggage_information);

    }

    private void setupLayout() {
        searchRecyclerView = findViewById(R.id.list_items);
        searchView = findViewById(R.id.search_view);

        KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(getApplication());
        KioskViewModel viewModel = new ViewModelProvider(this, factory).get(KioskViewModel.class);
        // handleItemSelected is passed as the callback so the adapter can report the tapped
        // entry's URL back to this activity.
        adapter = new BaggageClaimAdapter(this, viewModel.getAllBaggageClaimPorts(), this::handleItemSelected);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(searchRecyclerView.getContext()));

        searchRecyclerView.setAdapter(adapter);

        // The list is filtered on each change of the text; submit returns false, so the search
        // view's default submit handling still runs.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    private void handleItemSelected(String urlString) {
        // A null URL is ignored instead of being passed to Uri.parse.
        if (urlString == null) {
            return;
        }

        Log.d("Link Handler", "Opening Link...");
        Uri uri = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The system chooses the app that handles the parsed URI, typically a browser for a web
        // address.
        startActivity(intent);

    }
}
