/*
 * Backs a searchable list of kiosks and ports for KioskSearchDialogFragment. The constructor's
 * list is shown until getFilter() narrows it by matching a normalized query against each item's
 * city, display name and port code. publishResults then swaps the result into filterList, which
 * every bind and count reads. The showingSupportedPorts flag, set from outside, changes three
 * things: whether an empty query asks the fragment to show nearby ports, whether rows show a
 * distance, and whether a tap opens PortInfoActivity or reports the item back to the fragment.
 * setFullList can widen the pool that non-empty queries search.
 */
package gov.evvetia.pspd.mpc.ui.misc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.ui.cbpform.PortInfoActivity;
import gov.evvetia.pspd.mpc.ui.misc.KioskSearchDialogFragment;
import gov.evvetia.pspd.mpc.utilities.LocationService;
import gov.evvetia.pspd.mpc.utilities.SearchUtils;

import java.util.ArrayList;

public class KioskSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements Filterable {


    /**
     * The list given at construction. An empty query restores it, and non-empty queries search a
     * copy of it unless fullList is set.
     */
    private final ArrayList<KioskInfo> itemList;
    /**
     * The rows currently displayed. It starts as the same list object as itemList and is replaced
     * by each published filter result.
     */
    ArrayList<KioskInfo> filterList;
    private KioskSearchDialogFragment fragment;
    private Activity activity;
    /**
     * Captured in onCreateViewHolder and used by onBindViewHolder for strings and drawables; this
     * works because RecyclerView creates a holder before it binds one.
     */
    private Context mContext;
    /**
     * Optional wider search pool. Only non-empty queries read it, and a null or empty value falls
     * back to itemList.
     */
    private ArrayList<KioskInfo> fullList = null;
    private boolean showingSupportedPorts=false;



    public KioskSearchListAdapter(KioskSearchDialogFragment frag, ArrayList<KioskInfo> kiosks,
        Activity activity) {
        itemList = kiosks;
        filterList = kiosks;
        fragment = frag;
        this.activity = activity;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            // Runs on the Filter's worker thread and must only build the result; the displayed
            // list is swapped later in publishResults.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query and the item fields go through the same normalizeKiosk call, so the
                // contains checks below compare like with like.
                String charString = SearchUtils.normalizeKiosk(charSequence.toString());
                ArrayList<KioskInfo> resultList;

                // An empty query shows itemList itself rather than a copy. Unless supported-ports
                // mode is on, it also lets the fragment show its nearby-ports view again.
                if (charString.isEmpty()) {
                    resultList = itemList;
                    if(!showingSupportedPorts) {
                        fragment.showNearbyPorts(true);
                    }
                } else {
                    fragment.showNearbyPorts(false);
                    ArrayList<KioskInfo> baseList = new ArrayList<>(itemList);


                    if(fullList != null && !fullList.isEmpty()){
                        baseList = fullList;
                    }

                    ArrayList<KioskInfo> filteredList = new ArrayList<>();

                    for (KioskInfo o : baseList) {
                        String normalizedCity = SearchUtils.normalizeKiosk(o.cityName);
                        String normalizedDisplay = SearchUtils.normalizeKiosk(o.displayName);
                        String normalizedPortCode = SearchUtils.normalizeKiosk(o.portCode);

                        // A substring hit in any one of the three fields keeps the item, so a
                        // query matching only a port code still lists the kiosk. Kept items stay
                        // in the order of the base list.
                        if (normalizedCity.contains(charString) || normalizedDisplay.contains(charString) ||
                            normalizedPortCode.contains(charString)) {
                            filteredList.add(o);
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
                // ArrayList of KioskInfo in values.
                if(filterResults!=null){
                    filterList = (ArrayList<KioskInfo>) filterResults.values;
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
            .inflate(R.layout.item_kiosk_search, parent, false);;
        mContext = parent.getContext();
        return new ListViewHolder(view);

    }


    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder, int position) {

        KioskInfo item = filterList.get(position);

        // construct string with mapping between port code and friendly name
        String cityOrAirportName = item.cityName != null ?
            mContext.getString(R.string.doc_bullet, item.portCode, item.cityName) : mContext.getString(R.string.doc_bullet, item.portCode, item.getFriendlyPortName());
        // Airports show the bulleted port code with the city or friendly name. Other ports show
        // only the city, or the friendly name when the city is null.
        String displayText = item.isAirport() ? cityOrAirportName: (item.cityName != null ? item.cityName : item.getFriendlyPortName());

        String kioskNameValue = item.displayName != null ? item.displayName : mContext.getString(R.string.empty_value);

        TextView cityNameTextView = holder.itemView.findViewById(R.id.cityName);
        cityNameTextView.setText(displayText);
        TextView kioskNameTextView = holder.itemView.findViewById(R.id.displayName);
        kioskNameTextView.setText(kioskNameValue);

        LocationService service = LocationService.getInstance(activity.getApplicationContext());
        // Distance is shown only outside supported-ports mode and when a current location exists.
        // A result of Integer.MAX_VALUE means no distance, and miles_layout stays hidden.
        holder.itemView.findViewById(R.id.miles_layout).setVisibility(View.GONE);
        if (!showingSupportedPorts && service.getCurrentLocation() != null) {
            TextView miles_away = holder.itemView.findViewById(R.id.miles_away);
            int miles = service.getDistanceInMiles(item);
            if (miles != Integer.MAX_VALUE) {
                miles_away.setText(activity.getString(R.string.miles_away, miles));
                holder.itemView.findViewById(R.id.miles_layout).setVisibility(View.VISIBLE);
            }
        }


        ImageView portImageType = holder.itemView.findViewById(R.id.portType);

        // Seaport is tested before airport, so an item reporting both gets the boat icon. Every
        // branch sets the rotation because a recycled row may still carry the plane's 90-degree
        // turn.
        if(item.isSeaport()){
            portImageType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.boat));
            portImageType.setRotation(0.0f);
            portImageType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,android.R.color.holo_blue_bright)));
        }else if(item.isAirport()){
            portImageType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.plane));
            portImageType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.colorPrimary)));
            portImageType.setRotation(90.0f);
        }else{
            portImageType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_person_walk));
            portImageType.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.brown)));
            portImageType.setRotation(0.0f);
        }

        // The supported-ports flag is read when the row is tapped, not when it was bound.
        holder.itemView.setOnClickListener((view) -> {
            if(showingSupportedPorts){
                Intent intent = new Intent(mContext, PortInfoActivity.class);
                intent.putExtra("INFO_KIOSK_ID", item);
                activity.startActivity(intent);
            }else {
                fragment.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount () {
        return filterList.size();
    }

    /**
     * Does not notify the adapter, so rows already bound keep their distance visibility until they
     * are rebound. Tap handling follows the new value at once.
     */
    public void setShowingSupportedPorts(boolean showingSupportedPorts) {
        this.showingSupportedPorts = showingSupportedPorts;
    }

    /**
     * Stores the reference as given; it takes effect on the next non-empty filter pass.
     */
    public void setFullList(ArrayList<KioskInfo> fullList) {
        this.fullList = fullList;
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder {

        public ListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
