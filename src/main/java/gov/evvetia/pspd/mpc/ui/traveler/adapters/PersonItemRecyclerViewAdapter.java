/*
 * Binds a list of PersonInfo rows to item views showing name, avatar and a one-line document
 * summary, and opens PersonFormActivity in view mode when a row is tapped. The view model has to
 * be supplied through setPersonInfoViewModel before the first bind, because onBindViewHolder asks
 * it for each person's documents. The context is captured in onCreateViewHolder and reused for
 * strings, colours and starting the activity. The summary line uses the first match it finds: the
 * primary document, then the membership id, then a red no-documents message.
 */
package gov.evvetia.pspd.mpc.ui.traveler.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.databinding.FragmentPersonItemBinding;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.traveler.PersonFormActivity;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerFormMode;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link PersonInfo}.
 */
public class PersonItemRecyclerViewAdapter extends RecyclerView.Adapter<PersonItemRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list held by reference; the adapter does not copy it, so a caller that changes it
     * has to notify the adapter.
     */
    private final List<PersonInfo> mValues;
    private PersonInfoViewModel personInfoViewModel;
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created;
     * the click handler casts it to Activity.
     */
    private Context context;

    public PersonItemRecyclerViewAdapter(List<PersonInfo> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(FragmentPersonItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PersonInfo person = mValues.get(position);
        // Looks up this person's documents by id. Only the first result is used, and an empty
        // result leaves personOnTrip null, so the membership or no-documents branch runs instead.
        List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(person.id);
        PersonOnTrip personOnTrip = null;

        if (!personWithDocuments.isEmpty()) {
            // Wraps the first match so its primary document, document type and issuing country can
            // be read.
            personOnTrip = new PersonOnTrip(personWithDocuments.get(0).personInfo, personWithDocuments.get(0).documentInfoList, context, false);
        }

        holder.mItem = mValues.get(position);
        holder.fullName.setText(context.getString(R.string.traveler_full_name,person.firstName,person.lastName));
        holder.documentCount.setText(context.getString(R.string.document_count, 0));
        // The first branch needs a primary document whose issuing country is not unknown; such a
        // row shows the document type's description followed by the country name.
        if(personOnTrip != null && personOnTrip.getPrimaryDocument() != null && (!personOnTrip.getPrimaryDocIssuingCountry().isUnknown())) {
            holder.documentCount.setText(context.getString(R.string.traveler_document_info,context.getString(personOnTrip.getPrimaryDocDocumentType().getDescription()),
                    personOnTrip.getPrimaryDocIssuingCountry() != null ? personOnTrip.getPrimaryDocIssuingCountry().getName() : context.getString(R.string.unknown_country)));
            // Resolves the theme's textColorPrimary attribute to a colour resource, so a recycled
            // view that an earlier bind turned red gets the normal colour back.
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            int textColor = ContextCompat.getColor(context, typedValue.resourceId);
            holder.documentCount.setTextColor(textColor);
        }
        else if(person.membershipId != null && !person.membershipId.isEmpty()) {
            holder.documentCount.setText(context.getString(R.string.traveler_document_info,context.getString(R.string.membership_id),person.membershipId));
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
            int textColor = ContextCompat.getColor(context, typedValue.resourceId);
            holder.documentCount.setTextColor(textColor);
        }
        else{
            // Neither a document nor a membership id: the warning is shown in
            // R.color.homelandSecurityRed.
            holder.documentCount.setText(R.string.no_valid_documents);
            holder.documentCount.setTextColor(ContextCompat.getColor(context, R.color.homelandSecurityRed));
        }

        holder.travelerAvatar.setTraveler(person);

        // The listener captures the person from this bind and is replaced on every bind, so a
        // recycled holder opens the traveler it currently shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, PersonFormActivity.class);
            // The extras open the form read-only for this traveler, outside the submission flow.
            // The result comes back to the hosting activity under REQ_CODE_EDIT_TRAVELER.
            intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.VIEW);
            intent.putExtra("TRAVELER_ID", person.id);
            intent.putExtra("FROM_SUBMISSION_FLOW", false);
            ((Activity)context).startActivityForResult(intent, Constants.REQ_CODE_EDIT_TRAVELER);
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView fullName;
        public final TextView documentCount;
        public final TravelerAvatar travelerAvatar;

        /**
         * Item last bound to this holder.
         */
        public PersonInfo mItem;

        public ViewHolder(FragmentPersonItemBinding binding) {
            super(binding.getRoot());
            fullName = binding.textFullName;
            documentCount = binding.documentCount;
            travelerAvatar = binding.travelerAvatar;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + fullName.getText() + "'";
        }
    }

    /**
     * Call this before the list is shown, because onBindViewHolder uses the view model without a
     * null check.
     */
    public void setPersonInfoViewModel(PersonInfoViewModel personInfoViewModel){
        this.personInfoViewModel = personInfoViewModel;
    }
}
