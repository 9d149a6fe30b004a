/*
 * Holds typed references to the views of a trip-summary traveler row: name text, avatar, the you
 * label, and the coaItem and pcItem layouts with the coaInfo text. Both inflate overloads go
 * through bind, which resolves six children in alphabetical order and either returns a complete
 * binding or throws, naming the first id not found. The root is a LinearLayout, exposed through
 * getRoot and stored in a final field along with the children.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class RowTripSummaryTravelerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coaInfo;

  /**
   * A LinearLayout child found by id coa_item, distinct from coaInfo, which is the TextView found
   * by coa_info.
   */
  @NonNull
  public final LinearLayout coaItem;

  @NonNull
  public final LinearLayout pcItem;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final TravelerAvatar travelerAvatar;

  @NonNull
  public final TextView you;

  private RowTripSummaryTravelerBinding(@NonNull LinearLayout rootView, @NonNull TextView coaInfo,
      @NonNull LinearLayout coaItem, @NonNull LinearLayout pcItem,
      @NonNull TextView textFullName, @NonNull TravelerAvatar travelerAvatar,
      @NonNull TextView you) {
    this.rootView = rootView;
    this.coaInfo = coaInfo;
    this.coaItem = coaItem;
    this.pcItem = pcItem;
    this.textFullName = textFullName;
    this.travelerAvatar = travelerAvatar;
    this.you = you;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripSummaryTravelerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripSummaryTravelerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the row root; only layout params come from
    // parent.
    View root = inflater.inflate(R.layout.row_trip_summary_traveler, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripSummaryTravelerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break carries the failing id out of the
    // block; for example, if pc_item is absent, coa_info and coa_item resolve and the message
    // reports pc_item.
    missingId: {
      id = R.id.coa_info;
      TextView coaInfo = ViewBindings.findChildViewById(rootView, id);
      if (coaInfo == null) {
        break missingId;
      }

      id = R.id.coa_item;
      LinearLayout coaItem = ViewBindings.findChildViewById(rootView, id);
      if (coaItem == null) {
        break missingId;
      }

      id = R.id.pc_item;
      LinearLayout pcItem = ViewBindings.findChildViewById(rootView, id);
      if (pcItem == null) {
        break missingId;
      }

      id = R.id.text_full_name;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      id = R.id.traveler_avatar;
      // The generic result is cast to TravelerAvatar at assignment, so a different view class
      // under traveler_avatar throws ClassCastException instead of reaching the null check.
      TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (travelerAvatar == null) {
        break missingId;
      }

      id = R.id.you;
      TextView you = ViewBindings.findChildViewById(rootView, id);
      if (you == null) {
        break missingId;
      }

      // Reached only when all six children are present; the LinearLayout cast of the root happens
      // here, last.
      return new RowTripSummaryTravelerBinding((LinearLayout) rootView, coaInfo, coaItem, pcItem,
          textFullName, travelerAvatar, you);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
