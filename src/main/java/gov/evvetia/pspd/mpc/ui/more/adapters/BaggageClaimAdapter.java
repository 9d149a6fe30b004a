/*
 * Shows KioskInfo entries as port-code and friendly-name rows, narrows them with a
 * case-insensitive text search, and passes the tapped row's baggageClaimUrl to an
 * ItemSelectedCallBack. originalList is the fixed source for every search, and displayedList is
 * what gets bound and counted. The Filter's publishResults swaps displayedList and redraws the
 * list. Both lists start as the same reference, so an empty query simply restores the original.
 */
package gov.evvetia.pspd.mpc.ui.more.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;

import java.util.ArrayList;
import java.util.Locale;

public class BaggageClaimAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Never reassigned by filtering, so each new query searches the full set rather than the
     * previous result.
     */
    private ArrayList<KioskInfo> originalList;
    /**
     * Drives getItemCount and binding, and is replaced wholesale by publishResults.
     */
    private ArrayList<KioskInfo> displayedList;
    public ItemSelectedCallBack itemSelectedCallBack;
    public LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_baggage_claim, parent, false);
        // Return a new holder instance
        return new ViewHolder(view);
    }

    public BaggageClaimAdapter(Context context, ArrayList<KioskInfo> portInfoList, ItemSelectedCallBack itemSelectedCallBack) {
        this.originalList = portInfoList;
        this.displayedList = portInfoList;
        this.inflater = LayoutInflater.from(context);
        this.itemSelectedCallBack = itemSelectedCallBack;
    }

    /**
     * The ViewHolder keeps no view references, so each bind looks up the three child views again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get the data model based on position
        String textCode = displayedList.get(position).portCode;
        String textDescription = displayedList.get(position).getFriendlyPortName();
        // Set item views based on your views and data model

        LinearLayout container = ((LinearLayout) holder.itemView.findViewById(R.id.container));
        TextView txtPortCode = ((TextView) holder.itemView.findViewById(R.id.text_code));
        TextView txtPortFriendlyName = ((TextView) holder.itemView.findViewById(R.id.text_description));
        txtPortCode.setText(textCode);
        txtPortFriendlyName.setText(textDescription);
        // When tapped, the listener reads the list at the position captured during this bind and
        // reports that entry's URL.
        container.setOnClickListener(view -> {
            itemSelectedCallBack.onItemSelected(displayedList.get(position).baggageClaimUrl);
        });
    }

    @Override
    public int getItemCount() {
        return displayedList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<KioskInfo> resultList;
                if (charString.isEmpty()) {
                    resultList = originalList;
                } else {
                    ArrayList<KioskInfo> filteredList = new ArrayList<>();
                    for (KioskInfo portInfo : originalList) {
                        // Because of the else-if, an entry that matches on both name and code is
                        // added only once.
                        if (portInfo.getFriendlyPortName().toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))) {
                            filteredList.add(portInfo);
                        } else if (portInfo.portCode.toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT))) {
                            filteredList.add(portInfo);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. It replaces the shown list and redraws every row, because
                // there is no per-item diff.
                if (filterResults != null) {
                    displayedList = (ArrayList<KioskInfo>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * The id is the row's position in the current list, so the same entry gets a different id
     * after filtering.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds no view references, which is why onBindViewHolder looks up views itself.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
