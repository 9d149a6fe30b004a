/*
 * Backs a searchable list of kiosks and reports a tapped row's baggageClaimUrl to the host through
 * ItemSelectedCallBack. It keeps a full list and a displayed list, which start as the same object,
 * and each row shows port code, city and display name. The filter passes the query and each field
 * through SearchUtils.normalizeKiosk and keeps a kiosk when its display name, port code or city
 * contains the query. publishResults swaps in the result and redraws the whole list. Row count and
 * binding read only the displayed list.
 */
package gov.evvetia.pspd.mpc.ui.settings.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.utilities.SearchUtils;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class BaggageClaimAdapter extends RecyclerView.Adapter implements Filterable {
    public LayoutInflater inflater;
    /**
     * This field is never replaced after construction. Every filter pass starts from it, so
     * narrowing the query after a wider one still searches all kiosks.
     */
    private ArrayList<KioskInfo> originalList;
    /**
     * Until the first filter publishes, this is the same object as originalList; an empty query
     * publishes originalList itself again.
     */
    private ArrayList<KioskInfo> displayedList;
    public ItemSelectedCallBack itemSelectedCallBack;

    // data is passed into the constructor
    public BaggageClaimAdapter(Context context, ArrayList<KioskInfo> items, ItemSelectedCallBack itemSelectedCallBack) {
        // Both fields hold the caller's list object itself, so the adapter sees any later change
        // the caller makes to it.
        this.originalList = items;
        this.displayedList = items;
        this.inflater = LayoutInflater.from(context);
        this.itemSelectedCallBack = itemSelectedCallBack;
    }

    // inflates the row layout from xml when needed
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_baggage_claim, parent, false);
        return new ViewHolder(root);
    }

    // binds the data to the textview in each row
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The position indexes displayedList, so rows always reflect the latest published filter
        // result.
        String code = displayedList.get(position).portCode;
        String displayName = displayedList.get(position).displayName;

        final LinearLayout clickable = holder.itemView.findViewById(R.id.container);
        final TextView portCodeText = holder.itemView.findViewById(R.id.text_code);
        final TextView portNameText = holder.itemView.findViewById(R.id.cityname);
        final TextView displayNameText = holder.itemView.findViewById(R.id.displayName);


        portCodeText.setText(code);
        portNameText.setText(displayedList.get(position).cityName);
        displayNameText.setText(displayName);

        // The callback receives the kiosk's baggage claim URL, not the kiosk. The listener keeps
        // the bind-time position and reads displayedList at tap time.
        clickable.setOnClickListener((v) -> itemSelectedCallBack.onItemSelected(displayedList.get(position).baggageClaimUrl));
    }

    // total number of rows
    public int getItemCount() {
        return displayedList.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query and every field go through the same normalizeKiosk call, so both sides
                // are compared in one form.
                String query = SearchUtils.normalizeKiosk(constraint.toString());
                ArrayList<KioskInfo> matches;
                if (query.isEmpty()) {
                    matches = originalList;

                } else {
                    ArrayList<KioskInfo> filteredList = new ArrayList<>();
                    // The else-if chain adds each kiosk at most once. A query that matches both
                    // the port code and the city still yields a single row.
                    for (KioskInfo kioskInfo : originalList) {
                        if (SearchUtils.normalizeKiosk(kioskInfo.displayName).contains(query)) {
                            filteredList.add(kioskInfo);
                        } else if (SearchUtils.normalizeKiosk(kioskInfo.portCode).contains(query)) {
                            filteredList.add(kioskInfo);
                        } else if (SearchUtils.normalizeKiosk(kioskInfo.cityName).contains(query)) {
                            filteredList.add(kioskInfo);
                        }
                    }
                    matches = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The Filter class calls publishResults on the UI thread, so displayedList is
                // replaced there before the list is redrawn.
                if (results != null) {
                    displayedList = (ArrayList<KioskInfo>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    // stores and recycles views as they are scrolled off screen
    private static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
