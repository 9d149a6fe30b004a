/*
 * Binds the card_primary_profile_setup layout, a ConstraintLayout root with three required
 * children: cancel_button, image_header and set_up_profile_card. inflate builds the tree and
 * passes its root to bind. bind looks the children up in that order and throws a
 * NullPointerException naming the first id it cannot find. Only a fully resolved tree produces an
 * instance, so no field is ever null.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class CardPrimaryProfileSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final CardView setUpProfileCard;

  private CardPrimaryProfileSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull ImageView imageHeader,
      @NonNull CardView setUpProfileCard) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.imageHeader = imageHeader;
    this.setUpProfileCard = setUpProfileCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPrimaryProfileSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPrimaryProfileSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; a true flag
    // adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_primary_profile_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPrimaryProfileSetupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // Checked last, so this id is reported only when cancel_button and image_header were both
      // found.
      id = R.id.set_up_profile_card;
      CardView setUpProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (setUpProfileCard == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CardPrimaryProfileSetupBinding((ConstraintLayout) rootView, cancelButton,
          imageHeader, setUpProfileCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
