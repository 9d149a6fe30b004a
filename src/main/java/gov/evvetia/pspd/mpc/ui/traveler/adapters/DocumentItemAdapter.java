/*
 * RecyclerView adapter listing a traveler's documents, sorted once at construction, with an
 * optional trailing "add" footer when showAdd is true. Each document row shows its type, issuing
 * country and an expiration line whose text, icon and colour depend on whether it is expired, in
 * its renewal period or valid. Tapping a row opens DocumentActivity in view mode, and tapping the
 * footer opens ScanDocumentActivity in create mode. Both are started through the Activity passed
 * to setActivity, using request codes the hosting screen checks in onActivityResult. The setters
 * have to be called before rows are bound or tapped, since binding and the click handlers read
 * those fields.
 */
package gov.evvetia.pspd.mpc.ui.traveler.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.databinding.AddDocumentItemBinding;
import gov.evvetia.pspd.mpc.databinding.ItemDocumentBinding;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.ui.traveler.DocumentActivity;
import gov.evvetia.pspd.mpc.ui.traveler.DocumentFormMode;
import gov.evvetia.pspd.mpc.ui.traveler.ScanDocumentActivity;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerFormMode;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.Comparator;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DocumentInfo}.
 */
public class DocumentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType; any value other than REGULAR_VIEW_TYPE is inflated as
     * the footer.
     */
    private static final int REGULAR_VIEW_TYPE = 0;
    private static final int FOOTER_VIEW_TYPE = 1;

    /**
     * The same list object passed to the constructor, sorted in place there.
     */
    private final List<DocumentInfo> mValues;
    /**
     * Taken from the parent in onCreateViewHolder, and used by binding and by both click handlers.
     */
    private Context context;
    private TravelerFormMode travelerFormMode = TravelerFormMode.VIEW;
    /**
     * Overwritten with each bound row's personId, so the footer sends the last bound row's id, or
     * the setPersonId value if no row has been bound.
     */
    private long personId;
    private boolean showAdd = true;
    private boolean fromSubmissionFlow = false;
    private boolean onTrip = false;
    private Activity activity;

    public DocumentItemAdapter(final List<DocumentInfo> items) {
        mValues = items;
        // context is still null here, since it is first set in onCreateViewHolder, so
        // DocumentInfo.compare receives a null context.
        items.sort(new Comparator<DocumentInfo>(){
            @Override
            public int compare(final DocumentInfo a, final DocumentInfo b) {
                return a.compare(b, context);
            }});
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Captured on every holder creation so later binds and clicks have a context.
        context = parent.getContext();

        if (viewType == REGULAR_VIEW_TYPE) {
            return new ViewHolder(ItemDocumentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else /* fall through to FOOTER_TYPE */ {
            return new FooterViewHolder(AddDocumentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = holder.getItemViewType();

        switch (viewType) {
            case REGULAR_VIEW_TYPE:
                populateViewHolder((ViewHolder) holder, position);
                break;
            case FOOTER_VIEW_TYPE:
                populateFooterViewHolder((FooterViewHolder) holder);
        }
    }

    private void populateViewHolder(final ViewHolder viewHolder, final int position) {

        // The holder keeps its current document so the click handler, which reads mItem at click
        // time, opens the document it now shows after recycling.
        viewHolder.mItem = mValues.get(position);

        //Get document data here
        final String docType = mValues.get(position).documentType;
        personId = viewHolder.mItem.personId;

        viewHolder.documentType.setText(UtilityFunctions.getDocumentDescription(docType, context));

        long daysUntilExpiration = viewHolder.mItem.getDaysUntilExpiration();
        // Expired and renewal-period documents both get the red clock icon; only the text and
        // colours below differ.
        if (viewHolder.mItem.hasExpired() || viewHolder.mItem.inRenewalPeriod()) {
            viewHolder.documentExpirationDate.setTextColor(ContextCompat.getColor(context, R.color.homelandSecurityRed));
            Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_clock_outline);
            viewHolder.documentExpirationIcon.setImageDrawable(d);
            viewHolder.documentExpirationIcon.setColorFilter(ContextCompat.getColor(context, R.color.homelandSecurityRed), PorterDuff.Mode.MULTIPLY);
            if (viewHolder.mItem.hasExpired()) {
                // An expired document never gets the primary-document badge.
                viewHolder.primaryDocument.setVisibility(View.GONE);
                // Expired documents use the absolute day count, so a value of -40 shows "40" days
                // ago. At 365 days or more the absolute year count is used with plural wording
                // instead.
                if (Math.abs(daysUntilExpiration) < 365){
                    viewHolder.documentExpirationDate.setText(context.getString(R.string.expired_days_ago,
                            Math.abs(daysUntilExpiration)));
                } else {
                    final int expirationYear = Math.abs(viewHolder.mItem.getYearsUntilExpiration());
                    viewHolder.documentExpirationDate.setText(context.getResources().getQuantityString(R.plurals.expired_years,
                            expirationYear, expirationYear));
                }
            } else {
                //only show icon if primary document
                if (position == 0 && viewHolder.mItem.isValid()) {
                    viewHolder.primaryDocument.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.primaryDocument.setVisibility(View.GONE);
                }
                // Math.toIntExact throws ArithmeticException if the day count is outside the int
                // range.
                final int expirationDays = Math.toIntExact(daysUntilExpiration);
                viewHolder.documentExpirationDate.setText(context.getResources().getQuantityString(R.plurals.document_expiration_time,
                        expirationDays, expirationDays));
                viewHolder.documentExpirationDate.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_light));
                viewHolder.documentExpirationIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_orange_light), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            //only show icon if primary document
            if (position == 0 && viewHolder.mItem.isValid()) {
                viewHolder.primaryDocument.setVisibility(View.VISIBLE);
            } else {
                viewHolder.primaryDocument.setVisibility(View.GONE);
            }
            viewHolder.documentExpirationDate.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
            Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_verified);
            viewHolder.documentExpirationIcon.setImageDrawable(d);
            viewHolder.documentExpirationIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light), PorterDuff.Mode.MULTIPLY);
            // For example, 200 days is shown as days, while 800 days switches to
            // getYearsUntilExpiration with plural wording.
            if (daysUntilExpiration < 365) {
                viewHolder.documentExpirationDate.setText(context.getString(R.string.valid_for_days,
                        daysUntilExpiration));
            } else {
                final int expirationYear = viewHolder.mItem.getYearsUntilExpiration();
                viewHolder.documentExpirationDate.setText(context.getResources().getQuantityString(R.plurals.valid_for_years,
                        expirationYear, expirationYear));
            }
        }

        // Set issuing country and document icon
        final Country country = UtilityFunctions.getCountryFromCode(viewHolder.mItem.issueCountry);
        // A code with no matching country falls back to the unknown-country string.
        viewHolder.issuingCountry.setText(country != null ? country.getName() : context.getString(R.string.unknown_country));

        Drawable d = UtilityFunctions.getDocumentDrawable(context, docType);
        viewHolder.documentIcon.setImageDrawable(d);

        // The "ID" icon keeps its own colours; every other document icon is tinted dark gray.
        if(docType.equals("ID")){
            viewHolder.documentIcon.setImageTintList(null);
        } else {
            ColorStateList iconCSL = ContextCompat.getColorStateList(context, android.R.color.darker_gray);
            viewHolder.documentIcon.setImageTintList(iconCSL);
        }

        viewHolder.itemView.setOnClickListener(v -> {
            // opens Document entry screen
            final Intent docIntent = new Intent(context, DocumentActivity.class);
            docIntent.putExtra("TRAVELER_FORM_MODE", travelerFormMode);
            docIntent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.VIEW);
            docIntent.putExtra("DOCUMENT_ID", viewHolder.mItem.id);
            docIntent.putExtra("FROM_SUBMISSION_FLOW", fromSubmissionFlow);
            docIntent.putExtra("CANNOT_MODIFY", onTrip);
            docIntent.putExtra("TRAVELER_ID", viewHolder.mItem.personId);

            // setActivity must have been called before a tap. The result goes to that Activity
            // under REQ_CODE_EDIT_DOCUMENT.
            activity.startActivityForResult(docIntent, Constants.REQ_CODE_EDIT_DOCUMENT);
        });

    }

    /**
     * Reached only when showAdd is true, because getItemViewType returns the footer type only in
     * that case.
     */
    private void populateFooterViewHolder(FooterViewHolder footerViewHolder) {
        // will be called only if showAdd is true

        footerViewHolder.itemView.setOnClickListener(v -> {
            // opens Scan Document screen
            final Intent docIntent = new Intent(context, ScanDocumentActivity.class);
            docIntent.putExtra("TRAVELER_FORM_MODE", travelerFormMode);
            docIntent.putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
            // A new document is always opened with the submission flag false, whatever
            // fromSubmissionFlow holds.
            docIntent.putExtra("FROM_SUBMISSION_FLOW", false);
            docIntent.putExtra("TRAVELER_ID", personId);
            // Result goes to the Activity under REQ_CODE_ADD_DOCUMENT, one of the two codes the
            // details screen checks in onActivityResult.
            activity.startActivityForResult(docIntent, Constants.REQ_CODE_ADD_DOCUMENT);
        });

    }

    public void setPersonId(final long personId) {
        this.personId = personId;
    }

    public void setTravelerFormMode(final TravelerFormMode travelerFormMode) {
        this.travelerFormMode = travelerFormMode;
    }

    public void setFromSubmissionFlow(final boolean fromSubmissionFlow) {
        this.fromSubmissionFlow = fromSubmissionFlow;
    }

    @Override
    public int getItemViewType(final int position) {
        // With three documents and showAdd true the count is 4, so position 3 is the footer and
        // positions 0 to 2 are documents.
        if (showAdd && position == (getItemCount() - 1)) {
            // If it is last item, show footer
            return FOOTER_VIEW_TYPE;
        } else {
            return REGULAR_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer; with showAdd false the count equals the document count,
        // which is 0 for an empty list.
        if(showAdd) {
            return mValues.size() + 1;
        } else {
            return mValues.size();
        }
    }

    /**
     * Changes both getItemCount and getItemViewType but sends no change notification, so it takes
     * effect on the next full rebind.
     */
    public void setShowAdd(final boolean showAdd){
        this.showAdd = showAdd;
    }

    /**
     * Forwarded to DocumentActivity as the CANNOT_MODIFY extra when a row is tapped.
     */
    public void onTrip(boolean onTrip){
        this.onTrip = onTrip;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Caches the row's views from the binding; mItem is reassigned on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView documentIcon;
        public final ImageView primaryDocument;
        public final TextView documentType;
        public final TextView issuingCountry;
        public final ImageView documentExpirationIcon;
        public final TextView documentExpirationDate;
        public DocumentInfo mItem;

        public ViewHolder(final ItemDocumentBinding binding) {
            super(binding.getRoot());

            documentType = binding.documentType;
            documentIcon = binding.documentIcon;
            issuingCountry = binding.issuingCountry;
            documentExpirationIcon = binding.docExpirationIcon;
            documentExpirationDate = binding.docExpirationDate;
            primaryDocument = binding.primaryDoc;
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + documentType.getText() + "'";
        }
    }

    /**
     * Has no views of its own to cache; its click listener is attached in
     * populateFooterViewHolder.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(final AddDocumentItemBinding binding) {
            super(binding.getRoot());
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
