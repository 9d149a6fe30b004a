/*
 * Shows saved travelers in a RecyclerView, either as a plain travelers tab or as a picker whose
 * checkboxes add travelers to a trip. Rows are built from travelerList by onCreateViewHolder and
 * onBindViewHolder. The inEditMode and inTravelersTab flags decide which row layout, buttons and
 * tap actions appear, and their setters rebind every row. Checkbox toggles add travelers to or
 * remove them from currentTrip, delete taps go through a confirm dialog before the view model and
 * the list change, and edit taps open PersonFormActivity for a result. Context is taken in
 * onCreateViewHolder, so the dialogs and intents need a row to have been created first.
 */
package gov.evvetia.pspd.mpc.ui.traveler.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.Traveler;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;
import gov.evvetia.pspd.mpc.ui.traveler.ManageTravelersActivity;
import gov.evvetia.pspd.mpc.ui.traveler.PersonFormActivity;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerDocumentType;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerFormMode;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ManageTravelersAdapter extends RecyclerView.Adapter<ManageTravelersAdapter.ViewHolder> {
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int REGULAR_VIEW_TYPE = 0;

    /**
     * Stored by reference, not copied, so removals made by deleteTraveler are also seen by whoever
     * passed the list in.
     */
    public List<TravelerInfo> travelerList;
    private TravelerViewModel travelerViewModel;
    /**
     * The trip the checkboxes edit; only the Trip constructor sets it, and rows bound while
     * inTravelersTab is false read it.
     */
    private Trip currentTrip;
    /**
     * Only the TripInfo constructor sets it; delete uses it to block removing a traveler who
     * belongs to a prepared trip.
     */
    private TripInfo latestTrip;
    /**
     * Null until onCreateViewHolder runs; every later bind, dialog and intent uses it.
     */
    private Context context;
    private boolean inEditMode = false;
    private boolean inTravelersTab = false;
    private TravelerDocumentType travelerDocumentType = TravelerDocumentType.PASSPORT;


    /**
     * Leaves currentTrip null, so this instance needs setInTravelersTab(true) before rows are
     * bound, because non-tab binding calls currentTrip.containsTraveler.
     */
    public ManageTravelersAdapter(List<TravelerInfo> travelerList, TravelerViewModel travelerViewModel, TripInfo latestTrip) {
        this.travelerList = travelerList;
        this.travelerViewModel = travelerViewModel;
        this.latestTrip = latestTrip;
    }

    /**
     * Leaves latestTrip null, so every delete tap goes straight to the confirm dialog.
     */
    public ManageTravelersAdapter(List<TravelerInfo> travelerList, TravelerViewModel travelerViewModel, Trip currentTrip) {
        this.travelerList = travelerList;
        this.travelerViewModel = travelerViewModel;
        this.currentTrip = currentTrip;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout layout;
        public final ImageButton deleteButton;
        public final ImageButton editButton;
        public final CheckBox checkbox;

        /**
         * The three controls are looked up once per holder; the other row views are looked up
         * again on each bind.
         */
        public ViewHolder(ConstraintLayout layout) {
            super(layout);
            this.layout = layout;
            deleteButton = layout.findViewById(R.id.row_delete_button);
            editButton = layout.findViewById(R.id.row_edit_button);
            checkbox = layout.findViewById(R.id.row_checkbox);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        ConstraintLayout layout = null;
        if (inTravelersTab) {
            layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.row_manage_traveler_travelers_tab, parent, false);
        } else {
            layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.row_manage_traveler, parent, false);
        }

        return new ViewHolder(layout);
    }

    @Override
    public int getItemViewType(int position) {
        return REGULAR_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TravelerInfo currentTraveler = travelerList.get(position);


        TravelerAvatar travelerAvatar = holder.layout.findViewById(R.id.traveler_avatar);
        travelerAvatar.setTraveler(new Traveler(currentTraveler));

        TextView travelerName = holder.layout.findViewById(R.id.text_full_name);
        travelerName.setText(context.getString(R.string.traveler_full_name, currentTraveler.givenName, currentTraveler.surName));

        Chip travelerVisaChip = holder.layout.findViewById(R.id.visa_chip);
        // A null or empty coaCode hides the chip; a code starting with 'B', e.g. "B2", gets the
        // visa label, and any other code gets the status label.
        if (currentTraveler.coaCode == null || currentTraveler.coaCode.isEmpty()) {
            travelerVisaChip.setVisibility(View.GONE);
        } else {
            travelerVisaChip.setVisibility(View.VISIBLE);
            if (currentTraveler.coaCode.charAt(0) == 'B') {
                travelerVisaChip.setText(context.getString(R.string.type_visa, currentTraveler.coaCode));
            } else {
                travelerVisaChip.setText(context.getString(R.string.type_status, currentTraveler.coaCode));
            }
        }

        // The label defaults to U.S. passport. A null issue country means LPR card when
        // documentType is "LPR" and VWP passport otherwise, "CAN" gives Canadian passport, and any
        // other country keeps the default; documentType must be non-null whenever issueCountryCode
        // is null.
        String issueCountryCode = currentTraveler.issueCountryCode;
        String cardInfo = context.getString(R.string.u_s_passport);
        if (issueCountryCode == null) {
            if (currentTraveler.documentType.equals("LPR")) {
                travelerDocumentType = TravelerDocumentType.LPR;
                cardInfo = context.getString(R.string.lpr_card);
            } else {
                travelerDocumentType = TravelerDocumentType.VWP;
                cardInfo = context.getString(R.string.vwp_passport);
            }
        } else if (issueCountryCode.equals("CAN")) {
            cardInfo = context.getString(R.string.canadian_passport);
        }

        TextView travelerDocumentInfo = holder.layout.findViewById(R.id.text_document_info);
        travelerDocumentInfo.setText(cardInfo);

        // Fades over 100 ms. It is made VISIBLE before fading in, and set GONE only in the end
        // action so the fade-out stays visible.
        if (inEditMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.animate().setDuration(100).alpha(1.0f);
        } else {
            holder.deleteButton.animate().setDuration(100).alpha(0.0f).withEndAction(() -> holder.deleteButton.setVisibility(View.GONE));
        }
        // Attached in every mode; handleDeleteButtonClicked ignores taps outside edit mode.
        holder.deleteButton.setOnClickListener(view -> handleDeleteButtonClicked(currentTraveler));

        // In the travelers tab the edit button always shows and tapping the row opens the editor.
        if (inTravelersTab) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(view -> handleEditButtonClicked(currentTraveler));
        } else {
            if (inEditMode) {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.editButton.animate().setDuration(100).alpha(1.0f);
            } else {
                holder.editButton.animate().setDuration(100).alpha(0.0f).withEndAction(() -> holder.editButton.setVisibility(View.GONE));
            }

            // Only alpha changes, so in edit mode the checkbox stays VISIBLE while see-through,
            // and the row-tap check below still sees it as visible.
            if (inEditMode) {
                holder.checkbox.animate().setDuration(100).alpha(0.0f);
            } else {
                holder.checkbox.animate().setDuration(100).alpha(1.0f);
            }
            // The listener is replaced before setChecked, so a recycled holder no longer acts on
            // its previous traveler. The handler then sees the state already stored in the trip,
            // and its containsTraveler checks make that call change nothing.
            holder.checkbox.setOnCheckedChangeListener((compoundButton, checked) -> handleCheckboxToggled(compoundButton, currentTraveler, checked));
            holder.checkbox.setChecked(currentTrip.containsTraveler(currentTraveler));

            // Edit mode is read from the hosting ManageTravelersActivity, not from this adapter's
            // flag; outside it a row tap toggles the checkbox, which runs handleCheckboxToggled.
            holder.itemView.setOnClickListener(view -> {
                if (context instanceof ManageTravelersActivity && ((ManageTravelersActivity) (context)).inEditMode) {
                   handleEditButtonClicked(currentTraveler);
                } else {
                    if (holder.checkbox.getVisibility() == View.VISIBLE) {
                        holder.checkbox.toggle();
                    }
                }
            });
        }

        // Bound in every mode; handleEditButtonClicked decides whether the tap does anything.
        holder.editButton.setOnClickListener(view -> handleEditButtonClicked(currentTraveler));
    }

    @Override
    public int getItemCount() {
        return travelerList.size();
    }

    /**
     * For a prepared latestTrip, travelerIDList is a comma-separated string split without
     * trimming; with "a,b" and ID "b" the traveler matches and the cannot-delete dialog shows, but
     * with "a, b" the entry is " b" and does not match.
     */
    private void handleDeleteButtonClicked(TravelerInfo travelerInfo) {
        if (!inEditMode) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        if (latestTrip != null && latestTrip.isPrepared) {
            List<String> travelerIDList = Arrays.asList(latestTrip.travelerIDList.split(","));
            if (travelerIDList.contains(travelerInfo.travelerID)) {
                createCannotDeleteDialog(builder);
            } else {
                createConfirmDeleteDialog(builder, travelerInfo);
            }
        } else {
            createConfirmDeleteDialog(builder, travelerInfo);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void createConfirmDeleteDialog(AlertDialog.Builder builder, TravelerInfo travelerInfo) {
        // Cleared because the message alone names the traveler.
        builder.setTitle(null);
        builder.setMessage(context.getString(R.string.are_you_sure_you_want_to_delete_this_document, travelerInfo.fullName()));
        builder.setPositiveButton(R.string.delete, (DialogInterface dialogInterface, int i) -> {
            // The traveler is deleted before the dialog is dismissed.
            deleteTraveler(travelerInfo);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (DialogInterface dialogInterface, int i) -> {
            dialogInterface.cancel();
        });
    }

    private void createCannotDeleteDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.cannot_delete_traveler);
        builder.setMessage(R.string.cannot_delete_traveler_message);
        builder.setPositiveButton(R.string.ok, (DialogInterface dialogInterface, int i) -> {
            dialogInterface.dismiss();
        });
    }

    /**
     * Called when the trip is full; the caller unchecks the box afterwards.
     */
    private void handleMaxTravelerCountError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(R.string.max_traveler_title);
        builder.setMessage(R.string.max_traveler_message);
        builder.setPositiveButton("Ok", (DialogInterface dialogInterface, int i) -> {
            dialogInterface.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Removes the traveler from storage first, then from currentTrip only outside the travelers
     * tab.
     */
    private void deleteTraveler(TravelerInfo travelerInfo) {
        travelerViewModel.deleteTravelerByID(travelerInfo.travelerID);
        if (!inTravelersTab) {
            currentTrip.removeTraveler(travelerInfo);
        }
        // The index is read before removal, since indexOf returns -1 afterwards and
        // notifyItemRemoved needs the old position. Both calls match by equals.
        int index = travelerList.indexOf(travelerInfo);
        travelerList.remove(travelerInfo);

        notifyItemRemoved(index);

        // Leaving edit mode once the list is empty rebinds all rows through setEditMode.
        if (travelerList.isEmpty()) {
            setEditMode(false);
        }
    }

    /**
     * Only acts in edit mode or in the travelers tab. Context must be an Activity, and the
     * activity receives the result under REQ_CODE_EDIT_TRAVELER.
     */
    private void handleEditButtonClicked(TravelerInfo travelerInfo) {
        if (!(inEditMode || inTravelersTab)) {
            return;
        }

        Traveler traveler = new Traveler(travelerInfo);
        Intent intent = new Intent(context, PersonFormActivity.class);
        intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.EDIT);
        intent.putExtra("CURRENT_TRAVELER_ID", traveler.travelerId);
        intent.putExtra("CURRENT_TRAVELER", traveler);
        intent.putExtra("CURRENT_PHOTO_URI", traveler.photoPathUri);
        intent.putExtra("PHOTO_CAPTURE_DATE", traveler.photoCaptureDate);
        intent.putExtra("TRAVELER_DOCUMENT_TYPE", UtilityFunctions.getTravelerDocumentType(travelerInfo));
        ((Activity) context).startActivityForResult(intent, Constants.REQ_CODE_EDIT_TRAVELER);
    }

    /**
     * Ignored in edit mode. When a check is refused because the trip is full, setChecked(false)
     * calls this method again with checked false; the traveler is not in the trip, so nothing
     * changes.
     */
    private void handleCheckboxToggled(CompoundButton compoundButton, TravelerInfo travelerInfo, boolean checked) {
        if (inEditMode) {
            return;
        }

        if (checked) {
            if (!currentTrip.containsTraveler(travelerInfo)) {
                if (currentTrip.isTravelerListFull()) {
                    handleMaxTravelerCountError();
                    compoundButton.setChecked(false);
                } else {
                    // A traveler flagged needsUpdate is not added here; the dialog offers to open
                    // the editor instead.
                    if (travelerInfo.needsUpdate) {
                        createNeedsUpdateDialog(travelerInfo, compoundButton);
                    } else {
                       currentTrip.addTraveler(travelerInfo);
                    }
                }
            }
        } else {
            if (currentTrip.containsTraveler(travelerInfo)) {
                currentTrip.removeTraveler(travelerInfo);
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds each visible row, which runs the fade animations in
     * onBindViewHolder.
     */
    public void setEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        notifyDataSetChanged();
    }

    public void setInTravelersTab(boolean inTravelersTab) {
        this.inTravelersTab = inTravelersTab;
        notifyDataSetChanged();
    }

    /**
     * Only the expiry date is tested, so badFields ends with zero or one entry. A past expiryDate
     * gives the single-field text naming "Expiration Date", otherwise the generic bad-info text;
     * expiryDate must be non-null.
     */
    private void createNeedsUpdateDialog(TravelerInfo traveler, CompoundButton compoundButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);

        ArrayList<String> badFields = new ArrayList<>();
        if (traveler.expiryDate.before(new Date())) {
            badFields.add("Expiration Date");
        }

        String alertTitle;
        String alertMessage;
        if (badFields.size() == 2) {
            alertTitle = context.getString(R.string.traveler_info_expired);
            alertMessage = context.getString(R.string.traveler_info_expired_message);
        } else if (badFields.size() == 1) {
            alertTitle = context.getString(R.string.single_info_expired, badFields.get(0));
            alertMessage = context.getString(R.string.single_info_expired_message, badFields.get(0));
        } else {
            alertTitle = context.getString(R.string.traveler_bad_info);
            alertMessage = context.getString(R.string.traveler_bad_info_message);
        }

        builder.setTitle(alertTitle);
        builder.setMessage(alertMessage);

        // The traveler is never added from this dialog; it must be checked again after editing.
        builder.setPositiveButton("Update Traveler", (DialogInterface dialog, int which) -> {
            handleUpdateTravelerClicked(traveler);
        });

        builder.setNegativeButton("Cancel", (DialogInterface dialog, int which) -> {
            dialog.cancel();
            compoundButton.setChecked(false);
        });

        // Tapping any button closes the dialog and fires this listener, so the box is always
        // unchecked and matches the trip, which never gained the traveler.
        builder.setOnDismissListener((DialogInterface dialog) -> {
            compoundButton.setChecked(false);
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Unlike handleEditButtonClicked, there is no edit-mode check; the photo URI comes from
     * photoInfo, and the ID and capture date come directly from TravelerInfo.
     */
    private void handleUpdateTravelerClicked(TravelerInfo travelerInfo) {
        Intent intent = new Intent(context, PersonFormActivity.class);
        Traveler traveler = new Traveler(travelerInfo);

        intent.putExtra("TRAVELER_FORM_MODE", TravelerFormMode.EDIT);
        intent.putExtra("CURRENT_TRAVELER_ID", travelerInfo.travelerID);
        intent.putExtra("CURRENT_TRAVELER", traveler);
        intent.putExtra("CURRENT_PHOTO_URI", travelerInfo.photoInfo.photoPathUri);
        intent.putExtra("PHOTO_CAPTURE_DATE", travelerInfo.photoCaptureDate);
        intent.putExtra("TRAVELER_DOCUMENT_TYPE", UtilityFunctions.getTravelerDocumentType(travelerInfo));
        ((Activity) context).startActivityForResult(intent, Constants.REQ_CODE_EDIT_TRAVELER);
    }
}
