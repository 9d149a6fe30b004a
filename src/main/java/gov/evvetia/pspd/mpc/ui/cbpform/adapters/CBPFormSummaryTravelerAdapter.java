/*
 * Shows a read-only summary row for each person on a trip: avatar, full name, a COA line with the
 * person's coa code, a police-certificate marker and a label for the primary traveler.
 * onCreateViewHolder inflates the row and saves the parent's context. onBindViewHolder uses that
 * context to format its strings and switches each optional item on or off from the person's data.
 */
package gov.evvetia.pspd.mpc.ui.cbpform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

import java.util.List;

public class CBPFormSummaryTravelerAdapter extends RecyclerView.Adapter<CBPFormSummaryTravelerAdapter.TravelerViewHolder> {
    public static class TravelerViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;

        public TravelerViewHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }

    List<PersonOnTrip> items;
    /**
     * Set in onCreateViewHolder; onBindViewHolder formats every string through it.
     */
    Context context;

    public CBPFormSummaryTravelerAdapter(List<PersonOnTrip> items) {
        this.items = items;
    }

    @Override
    public TravelerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.row_trip_summary_traveler, parent, false);
        return new TravelerViewHolder(row);
    }

    @Override
    public void onBindViewHolder(TravelerViewHolder holder, int position) {
        PersonOnTrip personOnTrip = items.get(position);

        TravelerAvatar avatar = holder.layout.findViewById(R.id.traveler_avatar);
        avatar.setTraveler(personOnTrip.personInfo);
        TextView travelerFullname = holder.layout.findViewById(R.id.text_full_name);
        travelerFullname.setText(context.getString(R.string.traveler_full_name, personOnTrip.personInfo.firstName, personOnTrip.personInfo.lastName));

        // Each optional item is set both ways, VISIBLE or GONE, because rows are recycled. Without
        // the else branch, a row last bound to someone needing a COA would keep showing it for
        // someone who doesn't.
        if(personOnTrip.needsCOA()){
            holder.layout.findViewById(R.id.coa_item).setVisibility(View.VISIBLE);
            TextView coaInfo = holder.layout.findViewById(R.id.coa_info);
            coaInfo.setText(context.getString(R.string.traveling_on_s, personOnTrip.coa.code));
        }
        else
        {
            holder.layout.findViewById(R.id.coa_item).setVisibility(View.GONE);
        }

        // The police-certificate item has no text to fill; only its visibility depends on the
        // person.
        if(personOnTrip.needsPoliceCertificate()){
            holder.layout.findViewById(R.id.pc_item).setVisibility(View.VISIBLE);
        }
        else{
            holder.layout.findViewById(R.id.pc_item).setVisibility(View.GONE);
        }

        // Shown only for the person whose personInfo is marked primary, and written on every bind
        // for the same recycling reason.
        holder.layout.findViewById(R.id.you).setVisibility(personOnTrip.personInfo.isPrimary ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
