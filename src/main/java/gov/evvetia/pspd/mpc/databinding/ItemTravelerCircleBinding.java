/*
 * Holds the views of one traveler entry: a TravelerAvatar, a full name text, a document info text,
 * a text named you, and the LinearLayout that groups the traveler information, all under a
 * ConstraintLayout root. inflate loads item_traveler_circle and defers to bind, which looks up the
 * five children in a fixed order and builds the binding only when every one is found. The custom
 * TravelerAvatar goes through the same generic lookup as the platform views, so the view in the
 * layout must be of that class.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class ItemTravelerCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutTravelerInformation;

  @NonNull
  public final TextView textDocumentInfo;

  @NonNull
  public final TextView textFullName;

  /**
   * Typed as the project's own avatar view; the lookup result is cast to this type on assignment,
   * so a different view class under traveler_avatar throws ClassCastException in bind.
   */
  @NonNull
  public final TravelerAvatar travelerAvatar;

  @NonNull
  public final TextView you;

  private ItemTravelerCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutTravelerInformation, @NonNull TextView textDocumentInfo,
      @NonNull TextView textFullName, @NonNull TravelerAvatar travelerAvatar,
      @NonNull TextView you) {
    this.rootView = rootView;
    this.layoutTravelerInformation = layoutTravelerInformation;
    this.textDocumentInfo = textDocumentInfo;
    this.textFullName = textFullName;
    this.travelerAvatar = travelerAvatar;
    this.you = you;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelerCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters come from no container type, and the caller
    // must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelerCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for the parent's type without
    // attaching it; the next step attaches only on request.
    View root = inflater.inflate(R.layout.item_traveler_circle, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelerCircleBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order: information layout, document info, full name, avatar, then you. If all but you
    // are present, id ends as R.id.you at the break and the message names it.
    missingId: {
      id = R.id.layout_traveler_information;
      LinearLayout layoutTravelerInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTravelerInformation == null) {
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

      id = R.id.you;
      TextView you = ViewBindings.findChildViewById(rootView, id);
      if (you == null) {
        break missingId;
      }

      return new ItemTravelerCircleBinding((ConstraintLayout) rootView, layoutTravelerInformation,
          textDocumentInfo, textFullName, travelerAvatar, you);
    }
    // getResourceName gives the readable name of the resource that failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
