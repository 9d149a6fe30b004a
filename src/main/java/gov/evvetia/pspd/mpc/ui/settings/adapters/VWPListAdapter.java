/*
 * Lists countries with flag, name and codes, and filters them by typed text. The same adapter
 * serves the VWP guide screen and, once given a CountryListDialogFragment and selecting mode, a
 * country picker. itemList is the base list and filterList is what is shown. A non-empty query
 * searches fullList when it is set and non-empty, otherwise a copy of itemList. During filtering
 * the adapter also calls back: it toggles the dialog's static countries and tells the guide
 * activity whether the result is empty. A tap reaches the dialog only after both setFragment and
 * setSelectingCountry(true) have been called.
 */
package gov.evvetia.pspd.mpc.ui.settings.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.ui.settings.guides.VWPCountriesGuideActivity;
import gov.evvetia.pspd.mpc.ui.traveler.CountryListDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VWPListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Fragment fragment;
    private ArrayList<Country> itemList;
    private Context mContext;
    /**
     * Holds the rows being shown. It starts as the same object as itemList and is replaced by each
     * published filter result.
     */
    ArrayList<Country> filterList;
    /**
     * An optional wider source for searches; null or empty means queries run over itemList. An
     * empty query always returns itemList, never this list.
     */
    private ArrayList<Country> fullList = null;
    private boolean selectingCountry = false;
    private Activity activity;

    public VWPListAdapter(ArrayList<Country> itemList, Activity activity) {
        this.itemList = itemList;
        this.filterList = itemList;
        this.activity = activity;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Country> result;
                // An empty query restores the base list and asks the dialog, if any, to show its
                // static countries again; a non-empty query hides them.
                if (charString.isEmpty()) {
                    result = itemList;

                    if (fragment != null && fragment instanceof CountryListDialogFragment) {
                        ((CountryListDialogFragment) fragment).showStaticCountries(true);
                    }
                } else {
                    if (fragment != null && fragment instanceof CountryListDialogFragment) {
                        ((CountryListDialogFragment) fragment).showStaticCountries(false);
                    }

                    List<Country> filteredList;
                    // The source is either a copy of itemList or fullList itself. The loop only
                    // reads it and collects matches into a new list, so neither source is changed.
                    if (fullList == null || fullList.isEmpty()) {
                        filteredList = new ArrayList<>(itemList);
                    } else {
                        filteredList = fullList;
                    }

                    List<Country> filtered = new ArrayList<>();
                    for (Country country : filteredList) {
                        // Code and name are lowercased with Locale.ROOT on both sides, so matching
                        // does not depend on the device language. A query "ab" matches code "ABC",
                        // while the flag is compared without any case change.
                        if (country.getCode().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT)) ||
                                country.getName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))
                                || country.getFlag().contains(charString)) {
                            filtered.add(country);
                        }
                    }
                    // This cast succeeds because filtered was created as an ArrayList.
                    result = (ArrayList<Country>) filtered;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                // This runs inside performFiltering, before publishResults, and passes the
                // original query along with whether nothing matched.
                if (activity instanceof VWPCountriesGuideActivity) {
                    ((VWPCountriesGuideActivity) activity).showNotFound(result.isEmpty(), charSequence);
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                if (results != null) {
                    // The published list becomes the shown list, and notifyDataSetChanged rebinds
                    // every visible row against it.
                    filterList = (ArrayList<Country>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }


    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_list_item, parent, false);
        mContext = parent.getContext();
        return new ListViewHolder(root);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        final Country item = filterList.get(position);

        final TextView flag = holder.itemView.findViewById(R.id.flag);

        String name = item.getName();

        // A country with code "ABC" and two-letter code "AB" shows "ABC - AB".
        String codes = item.getCode() + " - " + item.getTwoLetterCode();

        flag.setText(item.getFlag());
        ((TextView) holder.itemView.findViewById(R.id.country_name)).setText(name);
        ((TextView) holder.itemView.findViewById(R.id.country_codes)).setText(codes);

        // The tap forwards the bound Country only in selecting mode with a
        // CountryListDialogFragment set; in any other case it has no effect.
        holder.itemView.setOnClickListener((v) ->{
            if (selectingCountry) {
                if (fragment != null && fragment instanceof CountryListDialogFragment) {
                    ((CountryListDialogFragment) fragment).onItemSelected(item);
                }
            }
        });
    }

    public int getItemCount() {
        return filterList.size();
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder {
        public ListViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Takes effect on the next non-empty query and does not change the rows already shown.
     */
    public void setFullList(ArrayList<Country> countries) {
        this.fullList = countries;
    }

    /**
     * Any Fragment can be stored, but only a CountryListDialogFragment receives filter and
     * selection callbacks.
     */
    public void setFragment(Fragment dialog) {
        this.fragment = dialog;
    }

    public void setSelectingCountry(boolean select) {
        this.selectingCountry = select;
    }
}
