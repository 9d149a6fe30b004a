/*
 * Binds the views of the traveler_avatar layout to typed fields: a ConstraintLayout root holding a
 * photo image, an initials text and an inner circle layout. The inflate methods inflate the layout
 * and hand the root to bind, and bind can also be given a root inflated elsewhere. Each required
 * child is checked in order, and the first missing one aborts with an exception naming its
 * resource, so a constructed binding has no null fields. layoutOuterCircle and getRoot refer to
 * the same root view.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class TravelerAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTravelerPhoto;

  @NonNull
  public final ConstraintLayout layoutInnerCircle;

  @NonNull
  public final ConstraintLayout layoutOuterCircle;

  @NonNull
  public final TextView textTravelerInitials;

  private TravelerAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageTravelerPhoto, @NonNull ConstraintLayout layoutInnerCircle,
      @NonNull ConstraintLayout layoutOuterCircle, @NonNull TextView textTravelerInitials) {
    this.rootView = rootView;
    this.imageTravelerPhoto = imageTravelerPhoto;
    this.layoutInnerCircle = layoutInnerCircle;
    this.layoutOuterCircle = layoutOuterCircle;
    this.textTravelerInitials = textTravelerInitials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelerAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelerAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind receives the inflated root
    // rather than the parent; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.traveler_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelerAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order photo, inner circle, initials. id is reassigned before each one, so
    // the labelled break leaves it on the child that was not found.
    missingId: {
      id = R.id.image_traveler_photo;
      ImageView imageTravelerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageTravelerPhoto == null) {
        break missingId;
      }

      id = R.id.layout_inner_circle;
      ConstraintLayout layoutInnerCircle = ViewBindings.findChildViewById(rootView, id);
      if (layoutInnerCircle == null) {
        break missingId;
      }

      // No lookup is needed because the outer circle is the root; a root of another type throws
      // ClassCastException here.
      ConstraintLayout layoutOuterCircle = (ConstraintLayout) rootView;

      id = R.id.text_traveler_initials;
      TextView textTravelerInitials = ViewBindings.findChildViewById(rootView, id);
      if (textTravelerInitials == null) {
        break missingId;
      }

      return new TravelerAvatarBinding((ConstraintLayout) rootView, imageTravelerPhoto,
          layoutInnerCircle, layoutOuterCircle, textTravelerInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
