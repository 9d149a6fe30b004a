/*
 * Binds the views of the traveler_avatar_checkable layout to typed fields. It mirrors the plain
 * avatar binding with an added checkmark layout. inflate inflates the layout, optionally adds it
 * to a parent, then delegates to bind, which resolves each child by id under the given root.
 * Because bind throws on the first missing child, a returned binding always holds all five views,
 * and layoutOuterCircle is the same object as getRoot.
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

public final class TravelerAvatarCheckableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child found by the id checkmark; it is required, so a layout without it
   * cannot be bound.
   */
  @NonNull
  public final ConstraintLayout checkmark;

  @NonNull
  public final ImageView imageTravelerPhoto;

  @NonNull
  public final ConstraintLayout layoutInnerCircle;

  @NonNull
  public final ConstraintLayout layoutOuterCircle;

  @NonNull
  public final TextView textTravelerInitials;

  private TravelerAvatarCheckableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkmark, @NonNull ImageView imageTravelerPhoto,
      @NonNull ConstraintLayout layoutInnerCircle, @NonNull ConstraintLayout layoutOuterCircle,
      @NonNull TextView textTravelerInitials) {
    this.rootView = rootView;
    this.checkmark = checkmark;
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
  public static TravelerAvatarCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelerAvatarCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that bind receives the inflated view, not the parent; the
    // manual addView throws if the parent is null.
    View root = inflater.inflate(R.layout.traveler_avatar_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelerAvatarCheckableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are looked up in the order checkmark, photo, inner circle, initials. Each lookup
    // first stores its id, so when one returns null the break leaves id naming that child; for
    // example, a layout lacking only the initials text reports text_traveler_initials.
    missingId: {
      id = R.id.checkmark;
      ConstraintLayout checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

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

      // The root doubles as the outer circle; casting a root of another type throws
      // ClassCastException before any binding is built.
      ConstraintLayout layoutOuterCircle = (ConstraintLayout) rootView;

      id = R.id.text_traveler_initials;
      TextView textTravelerInitials = ViewBindings.findChildViewById(rootView, id);
      if (textTravelerInitials == null) {
        break missingId;
      }

      return new TravelerAvatarCheckableBinding((ConstraintLayout) rootView, checkmark,
          imageTravelerPhoto, layoutInnerCircle, layoutOuterCircle, textTravelerInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
