/*
 * Binds PersonOnTrip rows as a multi-select list that adds travelers to, or removes them from, the
 * trip held by the TripHolder singleton. Tapping a row toggles its avatar check, and
 * handlePersonSelected then updates the trip; when the trip reports its list full, the add is
 * refused and a dialog is shown. The info button opens PersonFormActivity in view mode inside the
 * submission flow. Each bind reads the check state, highlight background and document summary from
 * the current trip and item, but only when a trip is present.
 */
package gov.evvetia.pspd.mpc.ui.traveler.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.databinding.FragmentPersonTripItemBinding;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatarClickable;
import gov.evvetia.pspd.mpc.ui.traveler.PersonFormActivity;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerFormMode;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link PersonOnTrip}.
 */
public class PersonTripItemRecyclerViewAdapter extends RecyclerView.Adapter<PersonTripItemRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list held by reference and returned as-is by getList.
     */
    private final List<PersonOnTrip> mValues;
    private PersonInfoViewModel personInfoViewModel;
    private Context context;
    /**
     * When false, row taps are ignored, but the info button still works; set through
     * setSelectable.
     */
    private boolean selectable = true;


    public PersonTripItemRecyclerViewAdapter(List<PersonOnTrip> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(FragmentPersonTripItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PersonOnTrip personOnTrip = mValues.get(position);
        PersonInfo personInfo = personOnTrip.personInfo;
        personOnTrip.getPrimaryDocument();

        holder.mItem = mValues.get(position);
        holder.fullName.setText(context.getString(R.string.traveler_full_name,personInfo.firstName,personInfo.lastName));
        holder.travelerAvatar.setTraveler(personInfo);

        // The avatar is toggled first so that handlePersonSelected can read the new checked state
        // and decide between adding and removing.
        holder.itemView.setOnClickListener(view -> {
            if(selectable) {
                holder.travelerAvatar.setChecked(!holder.travelerAvatar.isChecked());
                handlePersonSelected(holder.mItem, holder);
            }
        });

        holder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonFormActivity.class);
                intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.VIEW);
                intent.putExtra("TRAVELER_ID", personInfo.id);
                // Here the form is flagged as opened from the submission flow, unlike the plain
                // traveler list.
                intent.putExtra("FROM_SUBMISSION_FLOW", true);
                ((Activity)context).startActivityForResult(intent, Constants.REQ_CODE_EDIT_TRAVELER);
            }
        });

        // With no current trip, this bind does not set the check state, background or document
        // line.
        if (TripHolder.getInstance().getTrip() != null) {
            // Check state comes from trip membership rather than from the view, so a recycled
            // holder shows its new item's state.
            holder.travelerAvatar.setChecked(TripHolder.getInstance().getTrip().containsPerson(personInfo));

            // Holders are reused, so a row that is not highlighted is reset to transparent
            // explicitly.
            if (holder.mItem.isHighlighted()) {
                holder.itemView.setBackgroundColor(context.getColor(R.color.infoBoxBackground));
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            // Same order as the plain list: first a primary document from a known country, then
            // the membership id, then the red warning.
            if(personOnTrip.getPrimaryDocument() != null && (!personOnTrip.getPrimaryDocIssuingCountry().isUnknown())) {
                holder.document.setText(context.getString(R.string.traveler_document_info, context.getString(personOnTrip.getPrimaryDocDocumentType().getDescription()), personOnTrip.getPrimaryDocIssuingCountry().getName()));
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                int textColor = ContextCompat.getColor(context, typedValue.resourceId);
                holder.document.setTextColor(textColor);
            }
            else if(personOnTrip.personInfo.membershipId != null && !personOnTrip.personInfo.membershipId.isEmpty()) {
                holder.document.setText(context.getString(R.string.traveler_document_info,context.getString(R.string.membership_id),personOnTrip.personInfo.membershipId));
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
                int textColor = ContextCompat.getColor(context, typedValue.resourceId);
                holder.document.setTextColor(textColor);
            }
            else{
                // No usable document or membership id, so the warning is shown in
                // R.color.homelandSecurityRed.
                holder.document.setText(R.string.no_valid_documents);
                holder.document.setTextColor(ContextCompat.getColor(context, R.color.homelandSecurityRed));
            }
        }
    }

    /**
     * Syncs the trip with the avatar's new state. If the row is checked and the person is not on
     * the trip, the person is added; when the list is full, the dialog shows instead and the check
     * and background are undone. If the row is unchecked and the person is on the trip, the person
     * is removed. Any other combination changes nothing, so repeated taps never add the same
     * person twice.
     */
    private void handlePersonSelected(PersonOnTrip personOnTrip, ViewHolder holder) {
        Trip trip = TripHolder.getInstance().getTrip();

        if (holder.travelerAvatar.isChecked()) {
            if (!trip.containsPerson(personOnTrip.personInfo)) {
                if(trip.isPersonListFull()) {
                    handleMaxTravelerCountError();
                    holder.travelerAvatar.setChecked(false);
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                else {
                    trip.addPerson(personOnTrip);
                }
            }
        } else {
            if (trip.containsPerson(personOnTrip.personInfo)) {
                trip.removePerson(personOnTrip);
            }
        }
    }

    private void handleMaxTravelerCountError() {
        // Builds a dialog with a title, a message and a single Ok button that only dismisses it;
        // the captured context has to be able to host a dialog.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme);
        builder.setTitle(R.string.max_traveler_title);
        builder.setMessage(R.string.max_traveler_message);
        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.dismiss();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<PersonOnTrip> getList(){
        return this.mValues;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView fullName;
        public final TextView document;
        public final TravelerAvatarClickable travelerAvatar;
        public final ImageButton infoButton;
        public PersonOnTrip mItem;

        public ViewHolder(FragmentPersonTripItemBinding binding) {
            super(binding.getRoot());
            fullName = binding.textFullName;
            travelerAvatar = binding.travelerAvatar;
            document = binding.textDocumentInfo;
            infoButton = binding.infoButton;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + fullName.getText() + "'";
        }
    }

    /**
     * The flag is read when a row is clicked, so a change also applies to rows that are already
     * bound.
     */
    public void setSelectable(boolean val){
        this.selectable = val;
    }


}
