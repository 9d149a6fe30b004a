/*
 * Lists the people in a group and ends the list with one extra row for adding people. Each person
 * row looks up that person's documents through the view model and builds a PersonOnTrip from the
 * first match. It then fills in the avatar, the name, the primary document summary and a marker
 * for the primary user. The add row opens a full-screen SelectPeopleFragment, wired to the group
 * activity and to that activity's list of people with documents. The view model must be set before
 * any person row binds, and the activity before the add row is tapped; both come through setters
 * rather than the constructor.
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.groups.GroupActivity;
import gov.evvetia.pspd.mpc.ui.groups.SelectPeopleFragment;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.List;

public class PeopleInGroupAdapter extends RecyclerView.Adapter<PeopleInGroupAdapter.PersonViewHolder> {

    Trip currentTrip;
    List<PersonInfo> personInfos;
    private PersonInfoViewModel personInfoViewModel;
    /**
     * View types for person rows and for the trailing add row. getItemViewType and
     * onBindViewHolder use the same position test to choose between them.
     */
    private static final int REGULAR_VIEW_TYPE = 0;
    private static final int FOOTER_VIEW_TYPE = 1;
    /**
     * Set from the parent in onCreateViewHolder and used by binds for strings, colours and
     * PersonOnTrip.
     */
    Context context;

    private GroupActivity groupActivity;

    public PeopleInGroupAdapter(List<PersonInfo> personInfos) {
        this.personInfos = personInfos;
    }

    /**
     * General purpose ViewHolder for all card types
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout layout;

        public final ImageButton deleteButton;
        public final ImageButton editButton;

        public PersonViewHolder(ConstraintLayout layout) {
            super(layout);

            this.layout = layout;
            deleteButton = layout.findViewById(R.id.row_delete_button);
            editButton = layout.findViewById(R.id.row_edit_button);
        }
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        ConstraintLayout constraintLayout;
        // Person rows use the traveler circle layout. The only other type, the footer, gets the
        // add-traveler row.
        if (viewType == REGULAR_VIEW_TYPE)
            constraintLayout = (ConstraintLayout) LayoutInflater.from(context)
                    .inflate(R.layout.item_traveler_circle, parent, false);
        else
            constraintLayout = (ConstraintLayout) LayoutInflater.from(context)
                    .inflate(R.layout.row_add_traveler, parent, false);

        return new PersonViewHolder(constraintLayout);
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder holder, int position) {
        // Every position except the last is a person, and the count check keeps the single row of
        // an empty list as the add row. For example, with two people the count is 3, so positions
        // 0 and 1 bind people and position 2 binds the add row.
        if ((getItemCount() > 1) && (position != (getItemCount() - 1))) {
            PersonInfo personInfo = personInfos.get(position);

            // Only the first returned entry is used. If the lookup returns nothing, personOnTrip
            // stays null and the block that fills the row is skipped.
            List<PersonWithDocuments> personWithDocuments = personInfoViewModel.getPersonWithDocuments(personInfo.id);

            PersonOnTrip personOnTrip = null;

            if (!personWithDocuments.isEmpty()) {
                personOnTrip = new PersonOnTrip(
                        personWithDocuments.get(0).personInfo,
                        personWithDocuments.get(0).documentInfoList,
                        context,
                        false);
            }

            if (personOnTrip != null) {
                // init circular avatar
                ((TravelerAvatar) holder.layout.findViewById(R.id.traveler_avatar))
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
                    // A missing primary document or issuing country shows the empty-value string
                    // in place of the document line.
                    document.setText(R.string.empty_value);
                } else {
                    // the primary document's issuing country is unknown
                    if (personOnTrip.getPrimaryDocIssuingCountry().isUnknown()) {
                        document.setText(context.getString(R.string.no_valid_documents));
                        // The primary colour set above is replaced by red; a recycled row gets the
                        // primary colour back on its next bind.
                        document.setTextColor(ContextCompat.getColor(context, R.color.homelandSecurityRed));
                    } else {

                        // Fills the traveler_document_info format with the document type's
                        // description resource and the issuing country's name.
                        document.setText(context.getString(R.string.traveler_document_info,
                                context.getString(personOnTrip.getPrimaryDocument().getDocumentTypeEnum().getDescription()),
                                personOnTrip.getPrimaryDocIssuingCountry().getName()));
                    }
                }

                // show "You" or not
                final TextView youTxtLabel = holder.layout.findViewById(R.id.you);
                // Visibility is set both ways so that a recycled row does not keep the label of
                // the person bound before it.
                youTxtLabel.setVisibility(personOnTrip.personInfo.isPrimary ? View.VISIBLE : View.GONE);
            }
        } else {
            // Set the OnClickListener for the add traveler row
            holder.itemView.setOnClickListener(v -> {
                FragmentManager fm = groupActivity.getSupportFragmentManager();
                SelectPeopleFragment dialogFragment = new SelectPeopleFragment();
                dialogFragment.setGroupActivity(groupActivity);
                // The picker is given the activity and the activity's current list of people with
                // documents, read fresh on each tap.
                List<PersonWithDocuments> personWithDocuments = groupActivity.getPersonWithDocumentsList();
                dialogFragment.setPersonWithDocuments(personWithDocuments);
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
                dialogFragment.show(fm, SelectPeopleFragment.TAG);
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of people, for the trailing add row, so an empty group still
        // shows a single add row.
        return personInfos.size() + 1;
    }

    public void setPersonInfoViewModel(PersonInfoViewModel personInfoViewModel) {
        this.personInfoViewModel = personInfoViewModel;
    }

    public void setGroupActivity(GroupActivity groupActivity) {
        this.groupActivity = groupActivity;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same test as onBindViewHolder, so a row's layout and its binding branch always
        // agree.
        if ((getItemCount() > 1) && (position != (getItemCount() - 1)))
            return REGULAR_VIEW_TYPE;
        else
            return FOOTER_VIEW_TYPE;
    }
}
