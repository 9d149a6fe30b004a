/*
 * Binds PersonOnTrip rows as a single-choice picker and reports the choice through
 * getSelectedPerson. The adapter remembers the selected item, plus the avatar and row view
 * currently showing it, so a new tap can clear the old row without rebinding. The first time a row
 * for a person flagged primary is bound, that row is clicked in code, which preselects that person
 * once. The info button is hidden, so tapping a row only changes the selection.
 */
package gov.evvetia.pspd.mpc.ui.traveler.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.databinding.FragmentPersonTripItemBinding;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatarClickable;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link PersonOnTrip}.
 */
public class PrimaryProfileAdapter extends RecyclerView.Adapter<PrimaryProfileAdapter.ViewHolder> {

    private final List<PersonOnTrip> mValues;
    private int previousSelected = -1;
    private PersonInfoViewModel personInfoViewModel;
    /**
     * Avatar and row view currently showing selectedPerson, or null. They are recycled views, so
     * onBindViewHolder drops them once they are rebound to another item.
     */
    private TravelerAvatarClickable previousSelectedAvatar = null;
    private View previousSelectedView = null;
    /**
     * Makes the automatic primary preselection happen only once for the adapter's life, even when
     * the primary row is rebound after scrolling.
     */
    private boolean primarySelectionApplied = false;
    /**
     * Compared by reference with each bound item.
     */
    private PersonOnTrip selectedPerson = null;
    private Context context;

    public PrimaryProfileAdapter(List<PersonOnTrip> items) {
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
        // Identity comparison, so the selection follows the object rather than its position.
        boolean isSelected = holder.mItem == selectedPerson;
        holder.travelerAvatar.setChecked(isSelected);
        holder.itemView.setBackgroundColor(isSelected ? context.getColor(R.color.infoBoxBackground) : Color.TRANSPARENT);
        if (isSelected) {
            previousSelectedAvatar = holder.travelerAvatar;
            previousSelectedView = holder.itemView;
        } else if (previousSelectedAvatar == holder.travelerAvatar) {
            previousSelectedAvatar = null;
            previousSelectedView = null;
        }
        holder.fullName.setText(context.getString(R.string.traveler_full_name,personInfo.firstName,personInfo.lastName));
        holder.travelerAvatar.setTraveler(personInfo);

        holder.itemView.setOnClickListener(view -> {
            // Toggles first; tapping the selected row unchecks it and leaves nothing selected.
            holder.travelerAvatar.setChecked(!holder.travelerAvatar.isChecked());

            // Clears the previous selection. For example, with B selected, tapping A checks A,
            // unchecks B and makes A selectedPerson; tapping A again unchecks it and sets
            // selectedPerson to null.
            if (previousSelectedAvatar != null) {
                previousSelectedAvatar.setChecked(false);
                if (previousSelectedView != null) {
                    previousSelectedView.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            if (holder.travelerAvatar.isChecked()) {
                holder.itemView.setBackgroundColor(context.getColor(R.color.infoBoxBackground));
                previousSelectedAvatar = holder.travelerAvatar;
                previousSelectedView = holder.itemView;
                selectedPerson = holder.mItem;
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                previousSelectedAvatar = null;
                previousSelectedView = null;
                selectedPerson = null;
            }
        });

        // Only the presence of a primary document is checked here; there is no membership-id
        // fallback.
        if(personOnTrip.getPrimaryDocument() != null) {
            holder.document.setText(context.getString(R.string.traveler_document_info, context.getString(personOnTrip.getPrimaryDocDocumentType().getDescription()), personOnTrip.getPrimaryDocIssuingCountry().getName()));
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            int textColor = ContextCompat.getColor(context, typedValue.resourceId);
            holder.document.setTextColor(textColor);
        }
        else {
            holder.document.setText(R.string.no_valid_documents);
            holder.document.setTextColor(ContextCompat.getColor(context, R.color.homelandSecurityRed));
        }

        holder.infoButton.setVisibility(View.GONE);
        // Runs the click handler after the row is fully bound, so the primary traveler starts
        // selected. The flag stops it from firing again and toggling that selection off on a later
        // rebind.
        if(personInfo.isPrimary && !primarySelectionApplied) {
            primarySelectionApplied = true;
            holder.itemView.callOnClick();
        }
    }

    /**
     * Null when nothing is selected.
     */
    public PersonOnTrip getSelectedPerson() {
        return selectedPerson;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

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
}
