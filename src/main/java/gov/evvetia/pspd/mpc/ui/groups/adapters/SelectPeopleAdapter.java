/*
 * Lists people with their documents so the user can tick people to put in a group, with a cap on
 * how many can be ticked. Each bind builds a PersonOnTrip from the row's entry and fills in the
 * avatar, name, document line and primary marker. It takes the ticked state from the group
 * activity's selected ids. A tap flips the row's tick and reports the position and the new state
 * to the select listener. The owner signals the cap through hitMaxGroupSize, which dims and locks
 * every unticked row.
 */
package gov.evvetia.pspd.mpc.ui.groups.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.groups.GroupActivity;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatarClickable;

import java.util.List;

public class SelectPeopleAdapter extends RecyclerView.Adapter<SelectPeopleAdapter.PersonViewHolder> {

    List<PersonWithDocuments> personInfos;
    Context context;

    private GroupActivity groupActivity;

    /**
     * True once the owner reports that the group is full. While it is set, unticked rows are
     * overlaid and cannot be ticked, but ticked rows can still be unticked.
     */
    private boolean hitMaxGroupSized = false;

    private OnPersonSelectListener onPersonSelectListener;

    public interface OnPersonSelectListener {
        void onClick(int position, boolean isSelected);
    }

    public SelectPeopleAdapter(List<PersonWithDocuments> personInfos) {
        this.personInfos = personInfos;
    }

    /**
     * General purpose ViewHolder for all card types
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        public PersonWithDocuments mItem;
        /**
         * The holder's own copy of the tick. It is flipped on tap and, when an activity is set,
         * reloaded from the activity's selected ids on each bind.
         */
        public boolean isChecked = false;
        public final ConstraintLayout layout;
        public final TextView fullName;
        public final TravelerAvatarClickable travelerAvatar;
        public final TextView document;
        public final ImageButton infoButton;
        public final View disabled;

        public PersonViewHolder(ConstraintLayout layout) {
            super(layout);
            this.layout = layout;
            fullName = (TextView) layout.findViewById(R.id.text_full_name);
            travelerAvatar = layout.findViewById(R.id.traveler_avatar);
            document = layout.findViewById(R.id.text_document_info);
            infoButton = layout.findViewById(R.id.info_button);
            disabled = layout.findViewById(R.id.disabled);
        }
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept for binds, which use it for strings, colours and PersonOnTrip.
        context = parent.getContext();

        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.fragment_person_trip_item, parent, false);

        return new PersonViewHolder(constraintLayout);

    }

    @Override
    public void onBindViewHolder(final PersonViewHolder holder, int position) {
        PersonWithDocuments personWithDocuments = personInfos.get(position);
        PersonOnTrip personOnTrip = new PersonOnTrip(
                personWithDocuments.personInfo,
                personWithDocuments.documentInfoList,
                context,
                false);

        // init circular avatar
        ((TravelerAvatarClickable) holder.layout.findViewById(R.id.traveler_avatar))
                .setTraveler(personOnTrip.personInfo);
        // init full name label
        ((TextView) holder.layout.findViewById(R.id.text_full_name))
                .setText(context.getString(R.string.traveler_full_name,
                        personOnTrip.personInfo.firstName,
                        personOnTrip.personInfo.lastName));

        TextView document = holder.layout.findViewById(R.id.text_document_info);

        TypedValue textColor = new TypedValue();
        // by setting resolveRefs to true, will resolve to the final color instead of the resid of it (Dark mode etc..)
        context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, textColor, true);
        document.setTextColor(ContextCompat.getColor(context, textColor.resourceId));

        // init document info
        if (personOnTrip.getPrimaryDocument() == null ||
                personOnTrip.getPrimaryDocIssuingCountry() == null) {
            document.setText(R.string.empty_value);
        } else {
            // the primary document's issuing country is unknown
            if (personOnTrip.getPrimaryDocIssuingCountry().isUnknown()) {
                document.setText(context.getString(R.string.no_valid_documents));
                // The primary colour set above is replaced by red; a recycled row gets the primary
                // colour back on its next bind.
                document.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
            } else {

                document.setText(context.getString(R.string.traveler_document_info,
                        context.getString(personOnTrip.getPrimaryDocument().getDocumentTypeEnum().getDescription()),
                        personOnTrip.getPrimaryDocIssuingCountry().getName()));
            }
        }

        // show "You" or not
        final TextView youTxtLabel = holder.layout.findViewById(R.id.you);
        youTxtLabel.setVisibility(personOnTrip.personInfo.isPrimary ? View.VISIBLE : View.GONE);

        // init info Icon for callback
        holder.infoButton.setVisibility(View.GONE);

        if (groupActivity != null) {
            // The activity's selected ids decide the tick, so ticks survive recycling. Without an
            // activity, isChecked keeps whatever value the holder held before.
            holder.isChecked = groupActivity.getSelectedIds().contains(personOnTrip.personInfo.id);
            holder.travelerAvatar.setChecked(holder.isChecked);
        }

        // Add a disabled overlay
        holder.disabled.setVisibility(hitMaxGroupSized && !holder.isChecked ? View.VISIBLE : View.GONE);
        boolean canClick = !hitMaxGroupSized || holder.isChecked;
        holder.layout.setClickable(canClick);

        // Setting a click listener makes the view clickable again, so the canClick test inside the
        // listener, captured at bind, is what blocks taps on locked rows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPersonSelectListener != null) {
                    // Don't click if hit max group size!
                    if (canClick) {
                        holder.isChecked = !holder.isChecked;
                        holder.travelerAvatar.setChecked(holder.isChecked);

                        // Reports the holder's position at tap time along with the new tick. The
                        // adapter keeps no selection of its own beyond each holder's field.
                        onPersonSelectListener.onClick(holder.getAdapterPosition(), holder.isChecked);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return personInfos.size();
    }

    public void setGroupActivity(GroupActivity groupActivity) {
        this.groupActivity = groupActivity;
    }

    public void hitMaxGroupSize(boolean hitMaxGroupSize) {
        // Rebinds every row only when the flag actually changes, so repeated calls with the same
        // value redraw nothing.
        if (hitMaxGroupSize != hitMaxGroupSized) {
            this.hitMaxGroupSized = hitMaxGroupSize;

            notifyDataSetChanged();
        }
    }

    public void setOnPersonSelectListener(OnPersonSelectListener onPersonSelectListener) {
        this.onPersonSelectListener = onPersonSelectListener;
    }
}
