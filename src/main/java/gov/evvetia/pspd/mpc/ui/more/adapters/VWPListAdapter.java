/*
 * Lists Country rows showing flag, name and a code pair, with a search that matches code, name or
 * flag. Searches use fullList when one is set and non-empty, otherwise itemList, while an empty
 * query restores itemList. Each filter pass also informs the hosts: a CountryListDialogFragment
 * given through setFragment is told whether to show its static countries, and a
 * VWPCountriesGuideActivity host is told whether the result is empty. Row taps reach the fragment
 * only after setSelectingCountry(true).
 */
package gov.evvetia.pspd.mpc.ui.more.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.ui.more.guides.VWPCountriesGuideActivity;
import gov.evvetia.pspd.mpc.ui.traveler.CountryListDialogFragment;

import java.util.ArrayList;
import java.util.Locale;

public class VWPListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Context mContext;
    private Fragment fragment;
    private Activity activity;
    /**
     * Optional, wider search source that stays null until setFullList. It is used only for
     * non-empty queries.
     */
    private ArrayList<Country> fullList = null;
    private boolean selectingCountry = false;
    /**
     * The list shown when the query is empty.
     */
    private ArrayList<Country> itemList;
    /**
     * Bound and counted list, replaced by each publishResults.
     */
    ArrayList<Country> filterList;

    public VWPListAdapter(ArrayList<Country> dataset, Activity activity) {
        this.itemList = dataset;
        this.filterList = dataset;
        this.activity = activity;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Country> result;
                // An empty query returns the itemList reference itself and asks the dialog
                // fragment to show its static countries again.
                if (charString.isEmpty()) {
                    result = itemList;
                    if (fragment != null && fragment instanceof CountryListDialogFragment) {
                        ((CountryListDialogFragment) fragment).showStaticCountries(true);
                    }
                } else {
                    if (fragment != null && fragment instanceof CountryListDialogFragment) {
                        ((CountryListDialogFragment) fragment).showStaticCountries(false);
                    }
                    // Starts as a copy of itemList, but a non-empty fullList replaces it, so typed
                    // queries can match countries that are absent from itemList.
                    ArrayList<Country> filteredList = new ArrayList<>(itemList);
                    if (fullList != null && !fullList.isEmpty()) {
                        filteredList = fullList;
                    }
                    ArrayList<Country> countries = new ArrayList<>();
                    for (Country country : filteredList) {
                        // Code and name are matched in lower case, while the flag is matched
                        // exactly as typed. Thanks to the else-if chain, each country is added at
                        // most once.
                        if (country.getCode().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))) {
                            countries.add(country);
                        } else if (country.getName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))) {
                            countries.add(country);
                        } else if (country.getFlag().contains(charString)) {
                            countries.add(country);
                        }
                    }
                    result = countries;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                // Called from performFiltering, before the results are published, with the raw
                // query, so the activity learns whether the result is empty.
                if (activity instanceof VWPCountriesGuideActivity) {
                    ((VWPCountriesGuideActivity)activity).showNotFound(result.isEmpty(), charSequence);
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null) {
                    // Runs on the UI thread, swaps the bound list, and redraws every row.
                    filterList = (ArrayList<Country>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.country_list_item, parent, false);
        mContext = parent.getContext();
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Country country = filterList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.flag)).setText(country.getFlag());
        String name = country.getName();
        // Example: code "ABC" with two-letter code "AB" displays as "ABC - AB".
        String codes = country.getCode() + " - " + country.getTwoLetterCode();
        ((TextView) holder.itemView.findViewById(R.id.country_name)).setText(name);
        ((TextView) holder.itemView.findViewById(R.id.country_codes)).setText(codes);
        holder.itemView.setOnClickListener(view -> {
            // A tap does nothing unless selection mode is on and the fragment is a
            // CountryListDialogFragment.
            if (selectingCountry && fragment instanceof CountryListDialogFragment) {
                ((CountryListDialogFragment) fragment).onItemSelected(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    /**
     * Takes effect only on the next filter pass; the rows already shown stay unchanged.
     */
    public void setFullList(ArrayList<Country> countries) {
        fullList = countries;
    }

    /**
     * Besides receiving taps, the fragment is told by every filter pass whether to show its static
     * countries.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setSelectingCountry(boolean selection) {
        selectingCountry = selection;
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder {
        public ListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
