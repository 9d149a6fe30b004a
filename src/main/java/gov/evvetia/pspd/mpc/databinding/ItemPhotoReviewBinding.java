/*
 * Holds direct references to the item_photo_review layout, whose root is a MaterialCardView
 * containing an edit container, two text views and a shapeable avatar image. inflate creates the
 * tree and passes it to bind. bind resolves the four children by id in a fixed order and either
 * returns the filled holder or throws on the first missing one.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import gov.evvetia.pspd.mpc.R;

public final class ItemPhotoReviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is a ConstraintLayout, not a Button; bind gives it this type by looking it up as a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout editButton;

  @NonNull
  public final TextView textDocumentInfo;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final ShapeableImageView travelerAvatar;

  private ItemPhotoReviewBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout editButton, @NonNull TextView textDocumentInfo,
      @NonNull TextView textFullName, @NonNull ShapeableImageView travelerAvatar) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.textDocumentInfo = textDocumentInfo;
    this.textFullName = textFullName;
    this.travelerAvatar = travelerAvatar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card is returned unattached, and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_photo_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The type each child is assigned to is the type it is cast to. A view with a matching id but
    // an incompatible class throws ClassCastException instead of breaking out.
    missingId: {
      id = R.id.edit_button;
      ConstraintLayout editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.text_document_info;
      TextView textDocumentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textDocumentInfo == null) {
        break missingId;
      }

      id = R.id.text_full_name;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      id = R.id.traveler_avatar;
      ShapeableImageView travelerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (travelerAvatar == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so any other root type fails here.
      return new ItemPhotoReviewBinding((MaterialCardView) rootView, editButton, textDocumentInfo,
          textFullName, travelerAvatar);
    }
    // Reached only by a break. It names the id of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
