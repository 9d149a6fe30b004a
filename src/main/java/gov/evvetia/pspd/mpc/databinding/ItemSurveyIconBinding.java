/*
 * Binds a survey answer tile made of an image button, a checkbox and a description text inside a
 * ConstraintLayout root. Both inflate overloads inflate item_survey_icon and pass the result to
 * bind, which resolves icon, icon_checkbox and icon_desc in that order. The root doubles as the
 * public item field, so item and getRoot return the same view. A missing child stops bind with a
 * NullPointerException naming the first absent ID.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ItemSurveyIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final CheckBox iconCheckbox;

  @NonNull
  public final TextView iconDesc;

  /**
   * Holds the root view, not a separate child; bind assigns it from the same cast as rootView.
   */
  @NonNull
  public final ConstraintLayout item;

  private ItemSurveyIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton icon,
      @NonNull CheckBox iconCheckbox, @NonNull TextView iconDesc,
      @NonNull ConstraintLayout item) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconCheckbox = iconCheckbox;
    this.iconDesc = iconDesc;
    this.item = item;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout parameters only; adding to the parent happens in the
    // next step and only when asked.
    View root = inflater.inflate(R.layout.item_survey_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyIconBinding bind(@NonNull View rootView) {
    int id;
    // If icon is found but icon_checkbox is not, id still holds R.id.icon_checkbox at the break,
    // so the message names the checkbox and the icon_desc lookup never runs.
    missingId: {
      id = R.id.icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_checkbox;
      CheckBox iconCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (iconCheckbox == null) {
        break missingId;
      }

      id = R.id.icon_desc;
      TextView iconDesc = ViewBindings.findChildViewById(rootView, id);
      if (iconDesc == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, so this line cannot break out of the block; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout item = (ConstraintLayout) rootView;

      return new ItemSurveyIconBinding((ConstraintLayout) rootView, icon, iconCheckbox, iconDesc,
          item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
