/*
 * Binds the views of one selectable group row: an avatar image, a group name text and a people
 * text inside a ConstraintLayout root. inflate creates the row from item_select_group and
 * delegates to bind, which resolves the three children in order and then reuses the root itself as
 * itemView. The binding is built only after all three lookups succeed; the first one that fails
 * ends bind with a NullPointerException naming its resource.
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

public final class ItemSelectGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly under this name; bind fills both from the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final ImageView groupAvatar;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupPeople;

  /**
   * Parameter order differs from field order: itemView comes last, after the three child views,
   * and bind passes its arguments in this order.
   */
  private ItemSelectGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView groupAvatar, @NonNull TextView groupName, @NonNull TextView groupPeople,
      @NonNull ConstraintLayout itemView) {
    this.rootView = rootView;
    this.groupAvatar = groupAvatar;
    this.groupName = groupName;
    this.groupPeople = groupPeople;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_group, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, name, then people; id is reassigned before each, so a failure at
    // group_people, say, leaves id holding that entry when control reaches the throw.
    missingId: {
      id = R.id.group_avatar;
      ImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_people;
      TextView groupPeople = ViewBindings.findChildViewById(rootView, id);
      if (groupPeople == null) {
        break missingId;
      }

      // Not a lookup: the root is the row container itself, so this step cannot break out of the
      // block; it only throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      return new ItemSelectGroupBinding((ConstraintLayout) rootView, groupAvatar, groupName,
          groupPeople, itemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
