/*
 * Shows the travelers on a receipt as rows with an avatar, full name and primary document type
 * description. Tapping the row or its edit button opens ReceiptTravelerSummaryActivity for that
 * traveler's id and a document type. The row layout is inflated once per holder, while the name,
 * document and avatar views are looked up by id on every bind. The context captured in
 * onCreateViewHolder is the one used to start the summary activity.
 */
package gov.evvetia.pspd.mpc.ui.receipt.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.receipt.ReceiptTravelerSummaryActivity;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerDocumentType;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link PersonOnTrip}.
 */
public class ReceiptTravelersAdapter extends RecyclerView.Adapter<ReceiptTravelersAdapter.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder with no null check, so the list must be
     * non-null by the time rows are counted.
     */
    public List<PersonOnTrip> travelerSnapshots;
    private Context context;
    private TripInfo currentTrip;
    private TripInfo latestTrip;
    /**
     * Sent with every edit intent. It starts as PASSPORT and nothing in this class reassigns it,
     * so each launch carries PASSPORT.
     */
    private TravelerDocumentType travelerDocumentType = TravelerDocumentType.PASSPORT;

    public ReceiptTravelersAdapter(List<PersonOnTrip> personOnTripList, TripInfo trip) {
        this.travelerSnapshots = personOnTripList;
        this.currentTrip = trip;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manage_traveler_travelers_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PersonOnTrip travelerInfo = travelerSnapshots.get(position);
        // Associate traveler with row avatar view
        ((TravelerAvatar) holder.layout.findViewById(R.id.traveler_avatar)).setTraveler(travelerInfo.personInfo);
        // Update full name field
        ((TextView) holder.layout.findViewById(R.id.text_full_name)).setText(travelerInfo.personInfo.getFullName());
        // Update document information field
        ((TextView) holder.layout.findViewById(R.id.text_document_info)).setText(travelerInfo.getPrimaryDocument().getDocumentTypeEnum().getDescription());

        // The edit button is made visible on every bind because recycled holders may come from
        // rows where it was changed.
        holder.editButton.setVisibility(View.VISIBLE);

        // Implement edit button and row click functionality
        holder.itemView.setOnClickListener(v -> handleEditButtonClicked(travelerInfo));
        // The row and the edit button share one handler, capturing the traveler object at bind
        // time rather than an index.
        holder.editButton.setOnClickListener(v -> handleEditButtonClicked(travelerInfo));
    }

    private void handleEditButtonClicked(PersonOnTrip travelerInfo) {
        // Uses plain startActivity, so no result returns to this list. Any changes must reach it
        // through the data it is given.
        Intent startIntent = new Intent(this.context, ReceiptTravelerSummaryActivity.class);
        startIntent.putExtra("TRAVELER_ID", travelerInfo.personInfo.id);
        startIntent.putExtra("TRAVELER_DOCUMENT_TYPE", travelerDocumentType);

        this.context.startActivity(startIntent);
    }

    @Override
    public int getItemCount() {
        return travelerSnapshots.size();
    }

    /**
     * A static holder that finds the delete, edit and checkbox views once per inflated row, so
     * binding does not repeat those lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout layout;
        public final ImageButton deleteButton;
        public final ImageButton editButton;
        public final MaterialCheckBox checkbox;

        public ViewHolder(ConstraintLayout layout) {
            super(layout);
            this.layout = layout;
            this.deleteButton = layout.findViewById(R.id.row_delete_button);
            this.editButton = layout.findViewById(R.id.row_edit_button);
            this.checkbox = layout.findViewById(R.id.row_checkbox);
        }

    }
}
