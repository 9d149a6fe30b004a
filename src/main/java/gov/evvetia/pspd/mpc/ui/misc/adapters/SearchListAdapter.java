/*
 * Backs a searchable list of strings for SearchListDialogFragment. getFilter keeps the items that
 * contain the query once both are lowercased and stripped of punctuation, and publishResults swaps
 * them into filterList for binding and counting. A tap hands the full original string to the
 * fragment, while the row shows only the part after its second hyphen.
 */
package gov.evvetia.pspd.mpc.ui.misc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;

import java.util.ArrayList;
import java.util.Locale;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements Filterable {


    private final ArrayList<String> itemList;
    /**
     * The rows currently shown. It starts as the same object as itemList and is replaced by each
     * published filter result.
     */
    ArrayList<String> filterList;
    private SearchListDialogFragment fragment;
    private Context mContext;



    public SearchListAdapter(SearchListDialogFragment frag, ArrayList<String> items) {
        itemList = items;
        filterList = items;
        fragment = frag;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                ArrayList<String> resultList;
                // An empty query restores the unfiltered list itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = itemList;
                } else {
                    ArrayList<String> filteredList = new ArrayList<>();
                    for (String str : itemList) {
                        // Both sides are lowercased with Locale.ROOT and have punctuation removed.
                        // For example, the query "st. john" becomes "st john" and matches an item
                        // containing "St John". The query is normalized again for every item.
                        if (str.toLowerCase(Locale.ROOT)
                                .replaceAll("\\p{Punct}", "")
                                .contains(charString.toLowerCase(Locale.ROOT)
                                        .replaceAll("\\p{Punct}", ""))) {
                            filteredList.add(str);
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


                // Runs on the UI thread. The cast holds because performFiltering always stores an
                // ArrayList of String in values.
                if(filterResults!=null){
                    filterList = (ArrayList<String>) filterResults.values;
                    notifyDataSetChanged();
                }

            }

        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // Get the RecyclerView item layout
        View view =  LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_simple, parent, false);;
        mContext = parent.getContext();
        return new ListViewHolder(view);

    }


    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder, int position) {

        String item = filterList.get(position);
        // Drops everything up to the first hyphen and then everything up to the next one. For
        // example, "A - B - C" becomes "B - C" after the first cut and "C" after the second, and
        // "C" is what the row shows.
        String displayText = item.substring(item.indexOf("-")+1).trim();
        int separatorIndex = displayText.indexOf("-");
        displayText.substring(0, separatorIndex).trim();
        displayText = displayText.substring(separatorIndex+1).trim();

        TextView countryNameTextView = holder.itemView.findViewById(R.id.itemText);
        countryNameTextView.setText(displayText);


        holder.itemView.setOnClickListener((view) -> {
            // The listener passes the full unmodified string, not the trimmed display text.
            fragment.onItemSelected(item);
        });
    }

    @Override
    public int getItemCount () {
        return filterList.size();
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder {

        public ListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
