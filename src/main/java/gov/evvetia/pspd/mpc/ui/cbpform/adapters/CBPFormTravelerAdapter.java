/*
 * Drives the traveler-selection list: a header row with the group size, one row per person on the
 * trip, and a trailing button row that opens the traveler-management screen. getItemCount,
 * getItemViewType and onBindViewHolder share one position layout. onCreateViewHolder inflates by
 * view type, and onBindViewHolder repeats the same position tests to decide what to bind. When the
 * list is empty, only the button row exists. Tapping it stores the current trip in the TripHolder
 * singleton and starts ManageTravelersActivity for a result, which the hosting activity receives.
 */
package gov.evvetia.pspd.mpc.ui.cbpform.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.cbpform.SelectTravelersFragment;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.traveler.ManageTravelersActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.TripHolder;

import java.util.List;

public class CBPFormTravelerAdapter extends RecyclerView.Adapter<CBPFormTravelerAdapter.TravelerViewHolder> {
    /**
     * onCreateViewHolder checks only REGULAR and HEADER; any other type, FOOTER included, inflates
     * the add-traveler row.
     */
    private static final int REGULAR_VIEW_TYPE = 0;
    private static final int HEADER_VIEW_TYPE = 1;
    private static final int FOOTER_VIEW_TYPE = 2;

    public static class TravelerViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout layout;
        public final ImageButton deleteButton;
        public final ImageButton editButton;
        public final MaterialCheckBox checkbox;

        public TravelerViewHolder(ConstraintLayout actualView) {
            super(actualView);
            this.layout = actualView;
            this.deleteButton = this.layout.findViewById(R.id.row_delete_button);
            this.editButton = this.layout.findViewById(R.id.row_edit_button);
            this.checkbox = this.layout.findViewById(R.id.row_checkbox);
        }
    }

    /**
     * Index i of this list is shown at adapter position i + 1, after the header.
     */
    List<PersonOnTrip> personOnTripList;
    Context context;
    Trip currentTrip;
    SelectTravelersFragment parentFragment;

    public CBPFormTravelerAdapter(SelectTravelersFragment parentFragment, List<PersonOnTrip> personOnTripList, Trip currentTrip) {
        this.parentFragment = parentFragment;
        this.personOnTripList = personOnTripList;
        this.currentTrip = currentTrip;
    }

    @Override
    public TravelerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout row;

        // Saved for onBindViewHolder, which needs it for strings, colors, the theme and to start
        // an activity.
        context = parent.getContext();

        if(viewType == REGULAR_VIEW_TYPE) {
            row = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveler_circle, parent, false);
        }
        else if(viewType == HEADER_VIEW_TYPE) {
            row = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_count, parent, false);
        }
        else {
            row = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_traveler, parent, false);
        }

        return new TravelerViewHolder(row);
    }

    @Override
    public void onBindViewHolder(TravelerViewHolder holder, int position) {
        // When the list isn't empty, position 0 is the heading with the count of the people in the group
        // The last position is always the "Add a traveler" button

        if(getItemCount() <= 1 || position == getItemCount() - 1) {
            // This is the button row. With 3 people getItemCount is 5, so position 4 lands here;
            // with none, getItemCount is 1 and position 0 lands here. The trip goes into
            // TripHolder before the activity starts so ManageTravelersActivity can read it.
            // context is cast to Activity, so the list must be shown in an Activity context.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, ManageTravelersActivity.class);

                TripHolder.getInstance().setTrip(currentTrip);
                ((Activity)context).startActivityForResult(intent, Constants.REQ_CODE_MANAGE_TRAVELER);
            });
        }
        else if(getItemCount() > 1 && position == 0) {
            // This is the header row, at position 0 whenever at least one person exists. A single
            // person gets its own string; any larger size is passed as the format argument.
            TextView headerText = holder.itemView.findViewById(R.id.people_count);
            String headerString = personOnTripList.size() == 1 ? context.getString(R.string.group_size_count_single) : context.getString(R.string.group_size_count_multiple, personOnTripList.size());
            headerText.setText(headerString);
        }
        else {
            //Subtract one because we added an extra view holder at the top of the recycler view
            PersonOnTrip personOnTrip = personOnTripList.get(position - 1);

            TravelerAvatar avatar = holder.layout.findViewById(R.id.traveler_avatar);
            avatar.setTraveler(personOnTrip.personInfo);

            TextView travelerFullname = holder.layout.findViewById(R.id.text_full_name);
            travelerFullname.setText(context.getString(R.string.traveler_full_name, personOnTrip.personInfo.firstName, personOnTrip.personInfo.lastName));

            TextView documentInfo = holder.layout.findViewById(R.id.text_document_info);

            // The color is reset to the theme's primary text color on every bind. A recycled row
            // may still carry the red set below for an unknown issuing country.
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            documentInfo.setTextColor(ContextCompat.getColor(context, typedValue.resourceId));

            // There are three outcomes. With no document or no issuing country, the empty value is
            // shown. With an unknown country, the no-valid-documents warning is shown in red.
            // Otherwise the row shows the document type's description and the country name.
            if(personOnTrip.getPrimaryDocument() != null && personOnTrip.getPrimaryDocIssuingCountry() != null) {
                if(personOnTrip.getPrimaryDocIssuingCountry().isUnknown()) {
                    documentInfo.setText(context.getString(R.string.no_valid_documents));
                    documentInfo.setTextColor(ContextCompat.getColor(context, R.color.homelandSecurityRed));
                }
                else {
                    documentInfo.setText(context.getString(R.string.traveler_document_info, context.getString(personOnTrip.getPrimaryDocument().getDocumentTypeEnum().getDescription()), personOnTrip.getPrimaryDocIssuingCountry().getName()));
                }
            }
            else
            {
                documentInfo.setText(R.string.empty_value);
            }

            TextView youLabel = holder.layout.findViewById(R.id.you);
            youLabel.setVisibility(personOnTrip.personInfo.isPrimary ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra rows are the header and the button when people exist, and only the button when
        // the list is empty. So 0 people give 1 row and 3 people give 3 + 2 = 5.
        int count = 0;
        if(!personOnTripList.isEmpty()) {
            count = count + 2;
        }
        else {
            count = count + 1;
        }
        return personOnTripList.size() + count;
    }

    @Override
    public int getItemViewType(int position) {
        // These tests must stay in step with those in onBindViewHolder. The type picks the
        // inflated layout, and the bind step expects that layout's views.
        if(getItemCount() <= 1 || position == getItemCount() - 1) {
            return FOOTER_VIEW_TYPE;
        }
        else if(getItemCount() > 1 && position == 0) {
            return HEADER_VIEW_TYPE;
        }
        return REGULAR_VIEW_TYPE;
    }
}
