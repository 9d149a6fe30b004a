/*
 * Lists TravelerInfo entries for review, showing an avatar, a formatted name, and a document line
 * built from the document number and citizenship code. Tapping a row or its edit button opens
 * PersonFormActivity in REVIEW mode for a result. The form is given a copy of the whole list, the
 * tapped index, and a single-traveler flag. The result returns to the hosting Activity under
 * REQ_CODE_EDIT_TRAVELER.
 */
package gov.evvetia.pspd.mpc.ui.receipt.adapters;

import android.app.Activity;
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
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.traveler.PersonFormActivity;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerFormMode;
import gov.evvetia.pspd.mpc.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

public class ReviewTravelersAdapter extends RecyclerView.Adapter<ReviewTravelersAdapter.ViewHolder> {
    private List<TravelerInfo> items;
    /**
     * Set in onCreateViewHolder and later cast to Activity, so the list must live in an Activity
     * context.
     */
    Context context;

    public ReviewTravelersAdapter(List<TravelerInfo> travelerList) {
        items = travelerList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manage_traveler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The checkbox below is set INVISIBLE rather than GONE, so it still takes its space in the
        // row. Each bind wraps the info in a new Traveler for the avatar.
        TravelerInfo travelerInfo = items.get(position);

        // Hide checkbox
        holder.checkbox.setVisibility(View.INVISIBLE);

        // Associate traveler with row avatar view
        ((TravelerAvatar) holder.layout.findViewById(R.id.traveler_avatar)).setTraveler(new Traveler(travelerInfo));

        // Update full name field
        ((TextView) holder.layout.findViewById(R.id.text_full_name)).setText(context.getString(R.string.traveler_full_name, travelerInfo.givenName, travelerInfo.surName));

        // Update document information field
        ((TextView) holder.layout.findViewById(R.id.text_document_info)).setText(context.getString(R.string.traveler_document_info, travelerInfo.documentNumber, travelerInfo.citizenshipCode));

        // The bind-time position becomes REVIEW_TRAVELER_INDEX, which points into the copied list
        // sent to the form.
        holder.editButton.setOnClickListener(v -> handleEditButtonClicked(position));
        holder.itemView.setOnClickListener(v -> handleEditButtonClicked(position));
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so a null list fails when rows are counted.
        return this.items.size();
    }

    private void handleEditButtonClicked(int travelerIndex) {
        Intent startIntent = new Intent(this.context, PersonFormActivity.class);
        // Copying into an ArrayList gives putExtra a serializable list whatever List type items
        // is. The form works on its own copy, and edits come back only through the activity
        // result.
        ArrayList<TravelerInfo> travelerList = new ArrayList<>(this.items);

        startIntent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.REVIEW);
        startIntent.putExtra("REVIEW_TRAVELER_LIST", travelerList);
        startIntent.putExtra("REVIEW_TRAVELER_INDEX", travelerIndex);
        // Together with the index, this flag tells the form to review just the one traveler that
        // was tapped.
        startIntent.putExtra("REVIEW_SINGLE_TRAVELER", true);

        ((Activity) this.context).startActivityForResult(startIntent, Constants.REQ_CODE_EDIT_TRAVELER);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout;
        ImageButton editButton;
        MaterialCheckBox checkbox;

        public ViewHolder(ConstraintLayout layout) {
            super(layout);
            this.layout = layout;
            this.editButton = layout.findViewById(R.id.row_edit_button);
            this.checkbox = layout.findViewById(R.id.row_checkbox);
        }
    }
}
