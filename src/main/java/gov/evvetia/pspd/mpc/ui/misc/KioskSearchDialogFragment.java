/*
 * Shows a full-screen searchable list of kiosk ports that the user can narrow by port type and
 * pick from, reporting the pick to a target fragment. Callers create it with newInstance and may
 * call setNearestPorts, setFullList and setModeOfEntry before the view is built, because
 * onViewCreated reads that state once to choose the first list, the filter banner and the nearby
 * ports section. The port lists come from a KioskViewModel, and each filter choice sorts its list
 * in place and swaps in a new KioskSearchListAdapter. The search box always filters whichever
 * adapter is current.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.models.EntryMode;
import gov.evvetia.pspd.mpc.ui.misc.adapters.KioskSearchListAdapter;
import gov.evvetia.pspd.mpc.ui.misc.interfaces.SearchListActionInterface;
import gov.evvetia.pspd.mpc.ui.settings.guides.SupportedLocationsActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.OnOneOffClickListener;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;

import java.util.ArrayList;
import java.util.Comparator;

public class KioskSearchDialogFragment extends DialogFragment {
    public static final String TAG = "KioskSearchDialogFragment";

    /**
     * Self-reference used to build adapters inside the anonymous click listener, where plain this
     * would mean the listener rather than the fragment.
     */
    KioskSearchDialogFragment kioskSearchDialogFragment = this;
    private RecyclerView searchRecyclerView;
    KioskSearchListAdapter adapter;
    private Toolbar toolbar;
    private SearchView searchView;
    private Menu menu;
    /**
     * Loaded from the view model in onViewCreated; whichever list is selected is sorted in place,
     * so its order persists across later selections.
     */
    private ArrayList<KioskInfo> all, airports, seaports, landports;
    private LinearLayout filterLayout, nearbyPortsSection, nearbyPortsList;
    /**
     * Read from the arguments in onViewCreated; it turns on the nearby ports section and decides
     * the adapter's supported-ports mode.
     */
    private boolean isTripFlow = false;
    private TextView filterText;
    /**
     * Filled by setNearestPorts before display, or recomputed from LocationService when the filter
     * is cleared in trip flow.
     */
    private ArrayList<KioskInfo> nearestPorts = new ArrayList<>();
    private ArrayList<KioskInfo> fullList = new ArrayList<>();
    private KioskViewModel kioskViewModel;
    /**
     * Chooses the initial filter in onViewCreated; NONE and any unmatched mode fall through to the
     * full list.
     */
    private EntryMode modeOfEntry = EntryMode.NONE;

    public KioskSearchDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are stored under the same keys that onViewCreated reads back, so "itemList"
     * and "isTripFlow" must stay in step with that method.
     */
    public static KioskSearchDialogFragment newInstance(String title, ArrayList<KioskInfo> itemList, boolean isTripFlow) {
        KioskSearchDialogFragment dialog = new KioskSearchDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelableArrayList("itemList", itemList);
        args.putBoolean("isTripFlow", isTripFlow);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search_list, container, false);

        // init the toolbar
        toolbar = view.findViewById(R.id.toolbar);


        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so the dark or light
        // full-screen theme is picked here in onCreate.
        if (UtilityFunctions.isDarkMode(getContext())){
            // Make it appear fullscreen
            setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }else {
            // Make it appear fullscreen
            setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        }


        // The view model is scoped to this fragment, so each dialog instance gets its own
        // KioskViewModel from the injected factory.
        KioskViewModelFactory factory = InjectorUtils.provideKioskViewModelFactory(requireActivity().getApplication());
        kioskViewModel = new ViewModelProvider(this, factory).get(KioskViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only fit system windows when not hosted by SupportedLocationsActivity
        boolean isFromSupportedLocationsActivity = this.getActivity() instanceof SupportedLocationsActivity;
        // Inside SupportedLocationsActivity the host handles system window insets, so the root
        // only fits system windows elsewhere.
        view.findViewById(R.id.main).setFitsSystemWindows(!isFromSupportedLocationsActivity);

        // set the recyclerview
        searchRecyclerView = view.findViewById(R.id.list_items);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(searchRecyclerView.getContext()));

        // Configure the nearby ports section which shows closest ports
        nearbyPortsSection = view.findViewById(R.id.nearby_ports_section);
        nearbyPortsList = view.findViewById(R.id.nearby_ports_list);

        // read the data from the argument bundle
        Bundle args = getArguments();
        ArrayList<KioskInfo> itemList = null;
        if(args != null){
            itemList = args.getParcelableArrayList("itemList");
            isTripFlow = args.getBoolean("isTripFlow");
        }

        // set recyclerview data
        adapter = new KioskSearchListAdapter(this,itemList, getActivity());
        adapter.setShowingSupportedPorts(false);
        searchRecyclerView.setAdapter(adapter);

        searchView = view.findViewById(R.id.list_search);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // This reads the adapter field at call time, so typing filters whichever list the
                // latest filter action installed.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        // The back button hides the keyboard first. In SupportedLocationsActivity the dialog is
        // the whole screen, so the host activity is finished; elsewhere only the dialog is
        // dismissed.
        toolbar.setNavigationOnClickListener(v -> {
            // Close the dialog and return back to the parent activity
            UtilityFunctions.hideKeyboard(KioskSearchDialogFragment.this);
            boolean isFromSupportedLocations = KioskSearchDialogFragment.this.getActivity() instanceof SupportedLocationsActivity;

            // When launched from the supported locations screen, close that activity
            if(isFromSupportedLocations){
                Activity superLocActivity = KioskSearchDialogFragment.this.getActivity();
                superLocActivity.finish();
            }else {
                dismiss();
            }


        });

            // In SupportedLocationsActivity the toolbar gets an explicit back arrow. Otherwise the
            // toolbar's top padding is set to the system bar inset; for example, a 24 px status
            // bar gives 24 px of top padding, so the title clears the status bar in full-screen
            // mode.
            boolean isFromSupLocScreen = KioskSearchDialogFragment.this.getActivity() instanceof SupportedLocationsActivity;
            if(isFromSupLocScreen ){
                Activity superLocActivity = KioskSearchDialogFragment.this.getActivity();

                @Nullable Drawable navigationIcon =
                        ResourcesCompat.getDrawable(getResources(),
                                R.drawable.ic_arrow_back, superLocActivity.getTheme());

                toolbar.setNavigationIcon(navigationIcon);
            }else{
                // Set an OnApplyWindowInsetsListener to add status bar height to
                // toolbar padding.
                ViewCompat.setOnApplyWindowInsetsListener(
                        toolbar,
                        (v, insets) -> {
                            Insets systemBars = insets.getInsets(
                                    WindowInsetsCompat.Type.systemBars());
                            v.setPadding(v.getPaddingLeft(),
                                    systemBars.top,
                                    v.getPaddingRight(),
                                    v.getPaddingBottom());
                            // The insets are returned unconsumed so that other views still receive
                            // them.
                            return insets;
                        });

                // Apply WindowInsets to dialog toolbar to apply the top padding.
                ViewCompat.requestApplyInsets(toolbar);



            }


        // A colour filter with the theme's primary text colour is also applied to this icon
        // further down in this method.
        toolbar.getNavigationIcon().setTint(
                Color.WHITE);

        // Outside trip flow the adapter shows the supported-ports presentation.
        adapter.setShowingSupportedPorts(! isTripFlow);

        toolbar.inflateMenu(R.menu.filter_options);
        // The land port filter is only offered when the PED feature is on; the click handler
        // checks the same flag again.
        toolbar
                .getMenu()
                .findItem(R.id.filter_landport)
                .setVisible(FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED));

        // Init list of all Kiosks
        all = kioskViewModel.getAllKioskInfoSanitized();

        // Init list of airports
        airports = kioskViewModel.getPortNames(EntryMode.US_AIRPORT);

        // Init list of seaports
        seaports = kioskViewModel.getPortNames(EntryMode.US_SEAPORT);

        // Init list of landports
        landports = kioskViewModel.getPortNames(EntryMode.US_LANDCROSSING);


        // Each filter choice picks one of the preloaded lists, shows or hides the filter banner,
        // sorts the list, installs a fresh adapter whose full list is that list, and resets the
        // search box. The banner views are assigned further down in onViewCreated, but this
        // handler only runs after that.
        toolbar.setOnMenuItemClickListener(menuItem -> {

            // Starts empty, so a menu id that matches no branch leaves an empty list on screen.
            ArrayList<KioskInfo> filteredList = new ArrayList<>();
            if (menuItem.getItemId() == R.id.filter_all) {
                filteredList = all;
                filterLayout.setVisibility(View.GONE);
            } else if (menuItem.getItemId() == R.id.filter_airport) {
                filteredList = airports;
                filterLayout.setVisibility(View.VISIBLE);
                filterText.setText(getString(R.string.filter_s, getString(R.string.airports)));
            } else if (menuItem.getItemId() == R.id.filter_seaport) {
                filteredList = seaports;
                filterLayout.setVisibility(View.VISIBLE);
                filterText.setText(getString(R.string.filter_s, getString(R.string.seaports)));
            } else if (
                    FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED) &&
                    menuItem.getItemId() == R.id.filter_landport
            ) {
                filteredList = landports;
                filterLayout.setVisibility(View.VISIBLE);
                filterText.setText(getString(R.string.filter_s, getString(R.string.landports)));
            }
            // Lists are sorted by display name only when they are non-empty and have no null city.
            // Otherwise they are sorted by friendly port name, so a single entry without a city
            // switches the whole list to that key.
            if (!filteredList.isEmpty() && !UtilityFunctions.anyCityNull(filteredList)) {
                filteredList.sort(Comparator.comparing(
                        kioskInfo -> kioskInfo.displayName
                ));
            } else {
                filteredList.sort(Comparator.comparing(KioskInfo::getFriendlyPortName));
            }
            adapter = new KioskSearchListAdapter(kioskSearchDialogFragment, filteredList, getActivity());
            adapter.setFullList(filteredList);adapter.setShowingSupportedPorts(! isTripFlow);
            searchRecyclerView.setAdapter(adapter);
            // The query is cleared without submitting, so the new list starts unfiltered and the
            // keyboard focus is dropped.
            searchView.setQuery("", false);
            searchView.clearFocus();

            return true;
        });

        menu = toolbar.getMenu();

        // The overflow menu icon is replaced with a filter icon tinted with the theme's
        // textColorPrimary. The attribute is resolved to a colour resource id and then to a
        // concrete colour.
        @Nullable
        Drawable filterDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.baseline_filter_list);

        @NonNull
        Drawable drawableToTint = DrawableCompat.wrap(filterDrawable);

       TypedValue primaryTextColor = new TypedValue();
       getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, primaryTextColor, true);
       int color = ContextCompat.getColor(getContext(), primaryTextColor.resourceId);
       DrawableCompat.setTint(drawableToTint, color);

        toolbar.setOverflowIcon(drawableToTint);

        this.setHasOptionsMenu(true);

        // Hidden until nearest ports are set up
        nearbyPortsSection.setVisibility(View.GONE);
        toolbar.getNavigationIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);


        // Only do 'closest ports' calculation for
        // checkpoint screen when a trip is present
        if (isTripFlow) {
            // Only the ports passed in through setNearestPorts are drawn here; nothing is
            // recomputed at this point.
            setUpNearestPorts();        }

        // A list supplied earlier through setFullList is handed to the adapter that is current at
        // this point.
        if(fullList != null && !fullList.isEmpty()) {
            adapter.setFullList(fullList);
        }

        filterLayout = view.findViewById(R.id.filter_section);
        filterText = view.findViewById(R.id.text_filter);

        TextView clearFilter = view.findViewById(R.id.clear_filter);
        // Clearing the filter always returns to the full list, sorted by the same rule as the
        // menu. In trip flow it also asks LocationService for the closest ports among that list
        // and rebuilds the nearby section before installing a new adapter.
        clearFilter.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(View v) {
                ArrayList<KioskInfo> filteredList = all;

                // Sort the list of all Kiosks
                if (! filteredList.isEmpty() && ! UtilityFunctions.anyCityNull(filteredList)) {
                    filteredList.sort(Comparator.comparing(
                            kioskInfo -> kioskInfo.displayName
                    ));
                } else {
                    filteredList.sort(Comparator.comparing(KioskInfo::getFriendlyPortName));
                }

                // Only do 'closest ports' calculation for
                // checkpoint screen when a trip is present
                if (isTripFlow) {
                    LocationService locationService = LocationService.getInstance(getContext());

                    nearestPorts = locationService.getClosestPorts(filteredList);
                    setUpNearestPorts();
                }
                adapter = new KioskSearchListAdapter(kioskSearchDialogFragment, filteredList, getActivity());
                adapter.setShowingSupportedPorts(! isTripFlow);
                searchRecyclerView.setAdapter(adapter);
                searchView.setQuery("", false);
                searchView.clearFocus();
                filterLayout.setVisibility(View.GONE);
            }
        });

        ArrayList<KioskInfo> filteredList;

        // The initial filter mirrors the menu handler, driven by modeOfEntry instead of a menu
        // item. Land crossings also need the PED feature, and anything else shows all kiosks with
        // the banner hidden.
        if (modeOfEntry == EntryMode.US_AIRPORT) {
            filteredList = airports;
            filterLayout.setVisibility(View.VISIBLE);
            filterText.setText(getString(R.string.filter_s, getString(R.string.airports)));
        } else if (modeOfEntry == EntryMode.US_SEAPORT) {
            filteredList = seaports;
            filterLayout.setVisibility(View.VISIBLE);
            filterText.setText(getString(R.string.filter_s, getString(R.string.seaports)));
        } else if (
                modeOfEntry == EntryMode.US_LANDCROSSING &&
                FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED)
        ) {
            filteredList = landports;
            filterLayout.setVisibility(View.VISIBLE);
            filterText.setText(getString(R.string.filter_s, getString(R.string.landports)));
        } else {
            filteredList = all;
            filterLayout.setVisibility(View.GONE);
        }

        // Sort the selected list
        if (! filteredList.isEmpty() && ! UtilityFunctions.anyCityNull(filteredList)) {
            filteredList.sort(Comparator.comparing(
                    kioskInfo -> kioskInfo.displayName
            ));
        } else {
            filteredList.sort(Comparator.comparing(KioskInfo::getFriendlyPortName));
        }

        // This adapter replaces the one created from the arguments earlier, so the initially
        // visible list always comes from the view model.
        adapter = new KioskSearchListAdapter(kioskSearchDialogFragment, filteredList, getActivity());
        adapter.setShowingSupportedPorts(! isTripFlow);
        searchRecyclerView.setAdapter(adapter);
        searchView.setQuery("", false);
        searchView.clearFocus();
    }

    /**
     * The window is stretched to match its parent and given the slide animation on every start,
     * because the dialog window exists only after the dialog is created.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }

    }

    /**
     * The window size is written into its attributes before super.onResume runs, so the dialog
     * stays full screen on each resume.
     */
    @Override
    public void onResume() {
        // Make the dialog window fill the screen
        if(getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if(params != null){
                // Set the width and height
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Set the layout
                getDialog().getWindow().setAttributes(params);
            }
        }
        // Call super onResume after sizing
        super.onResume();
    }

    /**
     * On selected list item
     */
    public void onItemSelected(KioskInfo kioskInfo){
        // When a target fragment is set, it must implement SearchListActionInterface, since it is
        // cast without a check. The dialog then hides the keyboard and dismisses itself whether or
        // not a target is set.
        if(getTargetFragment() != null) {
            ((SearchListActionInterface) getTargetFragment()).listItemSelected(kioskInfo);
        }
        // hide the keyboard
        UtilityFunctions.hideKeyboard(this);
        dismiss();
    }

    /**
     * Must be called before the view is created for the ports to appear, because setUpNearestPorts
     * is only called from onViewCreated and the clear-filter action.
     */
    public void setNearestPorts(ArrayList<KioskInfo> nearestPorts) {
        this.nearestPorts = nearestPorts;
    }

    /**
     * Rebuilds the nearby section from nearestPorts, or hides it when the list is null or empty.
     * removeAllViews keeps repeated calls from stacking duplicate rows.
     */
    private void setUpNearestPorts() {
        if (nearestPorts != null && ! nearestPorts.isEmpty()) {
            nearbyPortsSection.setVisibility(View.VISIBLE);
            nearbyPortsList.removeAllViews();

            for (int i = 0; i < nearestPorts.size(); i++) {
                KioskInfo thisPort = nearestPorts.get(i);

                final KioskSearchItem kioskSearchItem = new KioskSearchItem(getContext());

                TextView dn = kioskSearchItem.findViewById(R.id.displayName);

                TextView cn = kioskSearchItem.findViewById(R.id.cityName);

                // The second line combines the port code with the city, or with the friendly port
                // name when the city is null. A missing display name shows the empty_value string
                // instead.
                String cityName = thisPort.cityName != null ?
                        getString(R.string.doc_bullet, thisPort.portCode, thisPort.cityName) :
                        getString(R.string.doc_bullet, thisPort.portCode, thisPort.getFriendlyPortName());

                String displayName = thisPort.displayName != null ? thisPort.displayName : getString(R.string.empty_value);

                dn.setText(displayName);
                cn.setText(cityName);

                ImageView portType = kioskSearchItem.findViewById(R.id.portType);

                // The icon follows the port type: a boat for seaports, a plane turned 90 degrees
                // for airports, and a walking figure for everything else.
                if (thisPort.isSeaport()) {
                    portType.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.boat));
                    portType.setRotation(0);
                    portType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright)));
                } else if (thisPort.isAirport()) {
                    portType.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.plane));
                    portType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
                    portType.setRotation(90);
                } else {
                    portType.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_person_walk));
                    portType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.brown)));
                    portType.setRotation(0);
                }


                LocationService locationService = LocationService.getInstance(getContext());

                // The distance row appears only when a current location exists and the computed
                // distance is not Integer.MAX_VALUE, which this code treats as "no distance".
                if (locationService.getCurrentLocation() != null) {
                    TextView milesAway = kioskSearchItem.findViewById(R.id.miles_away);

                    int distanceFromLocation = locationService.getDistanceInMiles(thisPort);

                    if (distanceFromLocation != Integer.MAX_VALUE) {
                        milesAway.setText(getString(R.string.miles_away, distanceFromLocation));
                        kioskSearchItem.findViewById(R.id.miles_layout).setVisibility(View.VISIBLE);
                    } /* Otherwise don't show the miles away */
                }

                // Tapping a nearby row goes through the same onItemSelected path as a tap in the
                // main list.
                kioskSearchItem.setOnClickListener( view -> onItemSelected(thisPort));
                nearbyPortsList.addView(kioskSearchItem);
            }
        } else {
            nearbyPortsSection.setVisibility(View.GONE);
        }
    }

    /**
     * Stored until onViewCreated, which passes it to the adapter only if it is non-null and
     * non-empty.
     */
    public void setFullList(ArrayList<KioskInfo> kioskList) {
        fullList = kioskList;
    }

    /**
     * Safe to call from any thread because the change is posted to the UI thread. It has no effect
     * when the fragment is not attached to an activity, and it needs the view to exist. The
     * section is shown only when requested and nearestPorts has entries.
     */
    public void showNearbyPorts(boolean showNearbyPorts) {
        // Run on UIThread because method call
        // isn't assured to run on UIThread
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                        nearbyPortsSection.setVisibility(
                                showNearbyPorts && nearestPorts != null && ! nearestPorts.isEmpty()
                                        ? View.VISIBLE
                                        : View.GONE
                        );
                    }
            );
        }
    }

    /**
     * Must be set before onViewCreated runs, since the initial filter reads it only there.
     */
    public void setModeOfEntry(EntryMode modeOfEntry) {
        this.modeOfEntry = modeOfEntry;
    }
}
