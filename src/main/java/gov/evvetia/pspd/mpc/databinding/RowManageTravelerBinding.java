/*
 * Gives one row of a traveler-management list typed access to its selection checkbox, edit and
 * delete buttons, text fields, avatar, visa chip and the view with id you. Either inflate overload
 * leads into bind, which resolves the children in alphabetical field order and refuses to build a
 * partial object. Every field is final and set once in the private constructor, so a binding stays
 * tied to the view tree it was made from. When several ids are absent, the lookup order decides
 * which one the exception reports: the first in that order.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class RowManageTravelerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutTravelerInformation;

  @NonNull
  public final MaterialCheckBox rowCheckbox;

  @NonNull
  public final ImageButton rowDeleteButton;

  @NonNull
  public final ImageButton rowEditButton;

  @NonNull
  public final TextView textDocumentInfo;

  @NonNull
  public final TextView textFullName;

  /**
   * findChildViewById returns a generic view type, so the result is cast to TravelerAvatar at
   * assignment; a view of another class under traveler_avatar throws ClassCastException rather
   * than reaching the null check.
   */
  @NonNull
  public final TravelerAvatar travelerAvatar;

  @NonNull
  public final Chip visaChip;

  @NonNull
  public final TextView you;

  private RowManageTravelerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutTravelerInformation, @NonNull MaterialCheckBox rowCheckbox,
      @NonNull ImageButton rowDeleteButton, @NonNull ImageButton rowEditButton,
      @NonNull TextView textDocumentInfo, @NonNull TextView textFullName,
      @NonNull TravelerAvatar travelerAvatar, @NonNull Chip visaChip, @NonNull TextView you) {
    this.rootView = rootView;
    this.layoutTravelerInformation = layoutTravelerInformation;
    this.rowCheckbox = rowCheckbox;
    this.rowDeleteButton = rowDeleteButton;
    this.rowEditButton = rowEditButton;
    this.textDocumentInfo = textDocumentInfo;
    this.textFullName = textFullName;
    this.travelerAvatar = travelerAvatar;
    this.visaChip = visaChip;
    this.you = you;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManageTravelerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowManageTravelerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row root rather than parent; the parent still
    // contributes its layout params.
    View root = inflater.inflate(R.layout.row_manage_traveler, parent, false);
    if (attachToParent) {
      // Only runs with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManageTravelerBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: any failed lookup breaks out to the throw below, and falling through the
    // end of the block is impossible because the last statement returns.
    missingId: {
      id = R.id.layout_traveler_information;
      LinearLayout layoutTravelerInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTravelerInformation == null) {
        break missingId;
      }

      id = R.id.row_checkbox;
      MaterialCheckBox rowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rowCheckbox == null) {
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
      TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (travelerAvatar == null) {
        break missingId;
      }

      id = R.id.visa_chip;
      Chip visaChip = ViewBindings.findChildViewById(rootView, id);
      if (visaChip == null) {
        break missingId;
      }

      id = R.id.you;
      TextView you = ViewBindings.findChildViewById(rootView, id);
      if (you == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast comes last, so a root of the
      // wrong type is detected only after every child is found.
      return new RowManageTravelerBinding((ConstraintLayout) rootView, layoutTravelerInformation,
          rowCheckbox, rowDeleteButton, rowEditButton, textDocumentInfo, textFullName,
          travelerAvatar, visaChip, you);
    }
    // getResourceName converts the numeric id into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
