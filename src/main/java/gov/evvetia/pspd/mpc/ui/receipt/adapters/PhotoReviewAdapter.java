/*
 * Lists the trip's travelers with a photo, a capitalized full name, and a line giving the primary
 * document's description and issuing country code. Tapping a row opens a full-screen dialog with a
 * larger photo and a retake button. The retake button starts PhotoCaptureActivity for a result,
 * passing that traveler's person info and row position. The context is captured in
 * onCreateViewHolder and then used by binding, the dialog and the retake launch. This relies on
 * RecyclerView creating a holder before it binds one.
 */
package gov.evvetia.pspd.mpc.ui.receipt.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.databinding.ItemPhotoReviewBinding;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.receipt.PhotoCaptureActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.ArrayList;
import java.util.List;

public class PhotoReviewAdapter extends RecyclerView.Adapter<PhotoReviewAdapter.ViewHolder> {

    private final List<PersonOnTrip> mValues;
    /**
     * Set from the parent in onCreateViewHolder. The retake handler casts it to Activity, so the
     * list must be hosted in an Activity context for startActivityForResult to be reached.
     */
    private Context context;

    public PhotoReviewAdapter(List<PersonOnTrip> items) {
        mValues = items;
    }

    @Override
    public PhotoReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        this.context = parent.getContext();

        return new ViewHolder(ItemPhotoReviewBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the bound traveler so the click listener and toString work from the
        // same item that is shown.
        holder.mItem = mValues.get(position);

        Glide.with(context)
                .asBitmap()
                .load(holder.mItem.personInfo.photoInfo.photoPathUri)
                .into(holder.travelerAvatar);

        String fullName = holder.mItem.personInfo.getFullName();
        holder.fullName.setText(UtilityFunctions.capitalizeString(fullName));

        // A null result means the code did not match any known country, so the unknown_country
        // string is shown instead. For example, a passport from an unmatched code reads as the
        // document description followed by that fallback text, formatted through doc_bullet.
        Country country = UtilityFunctions.getCountryFromCode(holder.mItem.getPrimaryDocument().issueCountry);
        holder.document.setText(context.getString(R.string.doc_bullet,
                UtilityFunctions.getDocumentDescription(holder.mItem.getPrimaryDocument().documentType, context),
                country != null ? country.getCode() : context.getString(R.string.unknown_country)));

        // The position passed here is the bind-time index, and it travels with the retake intent
        // as UPDATE_PHOTO_POSITION.
        holder.itemView.setOnClickListener(v -> showSinglePhotoDialog(holder.mItem, position));
    }

    private void showSinglePhotoDialog(PersonOnTrip item, int position) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_photo_review);

        final TextView dialogToolbarTitle = dialog.findViewById(R.id.dialog_toolbar_title);
        dialogToolbarTitle.setText(item.getName());

        final ImageView img = (ImageView) dialog.findViewById(R.id.person_photo);

        Glide.with(context)
                .asBitmap()
                .load(item.personInfo.photoInfo.photoPathUri)
                .into(img);

        Toolbar myToolbar = dialog.findViewById(R.id.dialog_toolbar_main);
        myToolbar.setNavigationOnClickListener(view -> dialog.cancel());

        // MATCH_PARENT on both axes makes the dialog cover the whole window. The animation style
        // is set before show() so it applies to the opening transition.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_up;
        MaterialButton retakeButton = dialog.findViewById(R.id.button_recapture);
        retakeButton.setOnClickListener(view -> {
            Intent cameraIntent = new Intent(context, PhotoCaptureActivity.class);
            // A one-element list holding only this traveler's person info is sent, together with
            // the position, so the capture activity handles a single photo. Its elements must be
            // serializable for the extra to be marshalled.
            ArrayList items = new ArrayList<>();
            items.add(item.personInfo);
            cameraIntent.putExtra("UPDATE_PHOTO_LIST", items);
            cameraIntent.putExtra("UPDATE_PHOTO_POSITION", position);
            ((Activity) context).startActivityForResult(cameraIntent, Constants.REQ_CODE_UPDATE_PHOTO);
            // The dialog is cancelled right after the launch, so returning from capture shows the
            // list rather than the stale dialog.
            dialog.cancel();
        });

        dialog.show();
    }

    @Override
    public int getItemCount() {
        // The constructor accepts a null list, and it is treated as zero rows.
        if (mValues == null) {
            return 0;
        } else {
            return mValues.size();
        }
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to the adapter. mItem
     * is replaced on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public PersonOnTrip mItem;
        public final TextView fullName;
        public final TextView document;
        public final ShapeableImageView travelerAvatar;

        public ViewHolder(ItemPhotoReviewBinding binding) {
            super(binding.getRoot());
            travelerAvatar = binding.travelerAvatar;
            fullName = binding.textFullName;
            document = binding.textDocumentInfo;
        }

        @Override
        public String toString() {
            // Appends the displayed name to the default text, which makes holders distinguishable
            // in logs.
            return super.toString() + " '" + fullName.getText() + "'";
        }
    }

}
