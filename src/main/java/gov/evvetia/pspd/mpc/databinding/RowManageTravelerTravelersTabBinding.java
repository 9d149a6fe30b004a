/*
 * Binds a traveler row used on a travelers tab: the same child set as the manage-traveler row, but
 * without the checkbox and the you view. inflate produces the tree, optionally attaches it, and
 * passes it to bind. bind then checks seven ids in a fixed sequence and stops at the first one
 * absent. The result gives direct final references to the info layout, edit and delete buttons,
 * name and document text, avatar and visa chip, so adapters can update them without searching the
 * tree.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class RowManageTravelerTravelersTabBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns it for insertion into a
   * list or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutTravelerInformation;

  @NonNull
  public final ImageButton rowDeleteButton;

  @NonNull
  public final ImageButton rowEditButton;

  @NonNull
  public final TextView textDocumentInfo;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final TravelerAvatar travelerAvatar;

  @NonNull
  public final Chip visaChip;

  private RowManageTravelerTravelersTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutTravelerInformation, @NonNull ImageButton rowDeleteButton,
      @NonNull ImageButton rowEditButton, @NonNull TextView textDocumentInfo,
      @NonNull TextView textFullName, @NonNull TravelerAvatar travelerAvatar,
      @NonNull Chip visaChip) {
    this.rootView = rootView;
    this.layoutTravelerInformation = layoutTravelerInformation;
    this.rowDeleteButton = rowDeleteButton;
    this.rowEditButton = rowEditButton;
    this.textDocumentInfo = textDocumentInfo;
    this.textFullName = textFullName;
    this.travelerAvatar = travelerAvatar;
    this.visaChip = visaChip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManageTravelerTravelersTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowManageTravelerTravelersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done by hand below so the returned
    // view stays the row root.
    View root = inflater.inflate(R.layout.row_manage_traveler_travelers_tab, parent, false);
    if (attachToParent) {
      // parent must not be null on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManageTravelerTravelersTabBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break leaves the failing id in place for the message; for
    // example, an absent visa_chip is reported only after the six earlier ids resolve.
    missingId: {
      id = R.id.layout_traveler_information;
      LinearLayout layoutTravelerInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTravelerInformation == null) {
        break missingId;
      }

      id = R.id.row_delete_button;
      ImageButton rowDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (rowDeleteButton == null) {
        break missingId;
      }

      id = R.id.row_edit_button;
      ImageButton rowEditButton = ViewBindings.findChildViewById(rootView, id);
      if (rowEditButton == null) {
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
      // Assignment casts the generic result to TravelerAvatar; a view of another class with this
      // id throws ClassCastException.
      TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (travelerAvatar == null) {
        break missingId;
      }

      id = R.id.visa_chip;
      Chip visaChip = ViewBindings.findChildViewById(rootView, id);
      if (visaChip == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens here, after all seven children have been
      // found.
      return new RowManageTravelerTravelersTabBinding((ConstraintLayout) rootView,
          layoutTravelerInformation, rowDeleteButton, rowEditButton, textDocumentInfo, textFullName,
          travelerAvatar, visaChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
