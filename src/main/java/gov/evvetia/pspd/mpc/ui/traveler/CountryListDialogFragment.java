/*
 * Shows a full-screen, searchable country picker. It combines a sorted RecyclerView of the
 * countries passed in as arguments with a fixed section of countries read from the countries.json
 * asset. newInstance stores the list in the argument bundle, and onViewCreated reads it back,
 * loads and trims the asset list, wires the adapter to the SearchView filter, and builds the fixed
 * rows. Tapping a fixed row calls onItemSelected, which passes the Country to the target fragment
 * and closes the dialog. The theme is chosen in onCreate, before any view exists.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.ui.misc.CountryListItem;
import gov.evvetia.pspd.mpc.ui.misc.interfaces.SearchListActionInterface;
import gov.evvetia.pspd.mpc.ui.settings.adapters.VWPListAdapter;
import gov.evvetia.pspd.mpc.ui.settings.guides.SupportedLocationsActivity;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountryListDialogFragment extends DialogFragment {
    /**
     * Country list taken from the arguments; it is sorted in place and backs the adapter.
     */
    private ArrayList<Country> itemList;
    /**
     * Replaced by loadCountriesFromFile; if the asset cannot be read, it stays the empty list
     * created here.
     */
    private ArrayList<Country> baseCountries = new ArrayList<>();
    private ArrayList<Country> fullList = new ArrayList<>();
    private RecyclerView searchRecyclerView;
    private Context mContext;
    private LinearLayout staticCountriesList;
    private LinearLayout staticCountriesSection;

    private SearchView searchView;
    private Toolbar toolbar;
    ArrayList<Country> filterList;
    VWPListAdapter adapter;

    /**
     * The list is stored as a Serializable so it is kept across fragment recreation; onViewCreated
     * reads it back under the same "itemList" key.
     */
    public static CountryListDialogFragment newInstance(String title, ArrayList<Country> itemList) {
        CountryListDialogFragment frag = new CountryListDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("itemList", itemList);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_country_list,
                container, false);

        toolbar = root.findViewById(R.id.toolbar);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is built, which is why the theme is picked
        // here rather than in onCreateView.
        if(UtilityFunctions.isDarkMode(getContext())){
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        }
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);

        // Set up the RecyclerView
        searchRecyclerView = itemView.findViewById(R.id.countries_list);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(searchRecyclerView.getContext()));

        staticCountriesList = itemView.findViewById(R.id.static_countries_list);
        staticCountriesSection = itemView.findViewById(R.id.static_countries_section);

        // Get the itemList from arguments
        Bundle args = getArguments();
        itemList = null;
        if (args != null) {
            itemList = (ArrayList<Country>) args.getSerializable("itemList");
        }

        // Loading must come first, because it replaces baseCountries; the removal then drops the
        // second country read from the file from the fixed section.
        loadCountriesFromFile(getContext());
        baseCountries.remove(1);
        // Sorts by name, so the searchable list is alphabetical regardless of the order the caller
        // passed.
        itemList.sort(Comparator.comparing(Country::getName));

        adapter = new VWPListAdapter(itemList, getActivity());
        adapter.setFragment(this);
        adapter.setSelectingCountry(true);
        searchRecyclerView.setAdapter(adapter);

        // A separate list object, so later changes to itemList do not alter the unfiltered source
        // given to the adapter.
        fullList = new ArrayList<Country>(itemList);
        fullList.sort(Comparator.comparing(Country::getName));
        searchView = (SearchView) itemView.findViewById(R.id.list_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke reruns the adapter's filter with the current text; returning
                // false leaves the SearchView's default handling in place.
                adapter.getFilter().filter(s);
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(v -> {
            UtilityFunctions.hideKeyboard(CountryListDialogFragment.this);
            // When hosted by SupportedLocationsActivity, back navigation finishes that activity
            // instead of only dismissing the dialog.
            if(getActivity() instanceof SupportedLocationsActivity){
                getActivity().finish();
            } else
                dismiss();
        });
        if(getActivity() instanceof DocumentActivity){
            Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_back, getActivity().getTheme());
            toolbar.setNavigationIcon(d);
        }
        // Resolves the theme's primary text colour attribute to a resource id and then to a
        // colour, so the icon tint follows light or dark mode.
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, tv, true);
        int textColor = ContextCompat.getColor(getContext(), tv.resourceId);

        // Then set the tint on the navigation icon:
        toolbar.getNavigationIcon().setTint(textColor);
        if(fullList != null && !fullList.isEmpty()){
            adapter.setFullList(fullList);
        }

        setUpBaseCountries();

    }

    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            // The window exists only once the dialog has been created, so its size and slide
            // animation are set here.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public void onResume() {
        // Sets the full-screen size again, guarding each step against a missing dialog, window or
        // attributes.
        if (getDialog() != null && getDialog().getWindow() != null
                && getDialog().getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params =
                    getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }
        super.onResume();
    }

    private void setUpBaseCountries(){
        staticCountriesSection.setVisibility(View.VISIBLE);
        // Reverses in place, so rows appear in the opposite order to the file. For example, the
        // file order A, B, C becomes A, C after the removal and is shown as C then A. Calling this
        // method twice would flip the order back and add the rows again.
        Collections.reverse(baseCountries);
        for(int i = 0; i < baseCountries.size(); i++){
            Country c = baseCountries.get(i);
            CountryListItem layout = new CountryListItem(getContext());
            TextView flag = (TextView)layout.findViewById(R.id.flag);
            TextView name = (TextView)layout.findViewById(R.id.country_name);
            TextView code = (TextView)layout.findViewById(R.id.country_codes);
            flag.setText(c.getFlag());
            name.setText(c.getName());
            // Shows the country's code and two-letter code joined by " - ".
            code.setText(c.getCode() + " - " + c.getTwoLetterCode());
            layout.setOnClickListener(v -> onItemSelected(c));
            staticCountriesList.addView(layout);
        }

    }
    /**
     * The target fragment, when set, must implement SearchListActionInterface, or the cast throws.
     * The keyboard is hidden before dismissing so it does not stay open over the host screen.
     */
    public void onItemSelected(Country item) {
        // Pass the selected item back to the target fragment, if any
        if (getTargetFragment() != null) {
            ((SearchListActionInterface) getTargetFragment()).listItemSelected(item);
        }
        UtilityFunctions.hideKeyboard(CountryListDialogFragment.this);
        dismiss();
    }
    public void loadCountriesFromFile(Context context) {
        try {
            // Open the file from assets
            InputStream is = context.getAssets().open("countries.json");
            // The asset stream is turned into a string by MpcServiceClient and then parsed into
            // Country objects.
            String json = MpcServiceClient.getInstance(context).getJsonString(is);
            baseCountries = (ArrayList<Country>) JSONManager.parseCountryList(json);
        } catch (IOException e) {
            // On a read failure only the stack trace is printed, and baseCountries keeps its
            // previous contents.
            e.printStackTrace();
        }
    }

    public void showStaticCountries(boolean show){
        // Posts the change to the UI thread, so callers on any thread can toggle the section. GONE
        // also frees the section's layout space, unlike INVISIBLE.
        getActivity().runOnUiThread(() -> staticCountriesSection.setVisibility(show ? View.VISIBLE : View.GONE));
    }
}
