/*
 * Binds the coa_traveler_item layout, a ConstraintLayout root holding a Button, button_select_coa,
 * and a TextView, traveler_name. inflate builds the tree and gives its root to bind. bind resolves
 * both ids in that order and throws a NullPointerException naming the first one missing, so a
 * returned binding always holds both views.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class CoaTravelerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSelectCoa;

  @NonNull
  public final TextView travelerName;

  private CoaTravelerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSelectCoa, @NonNull TextView travelerName) {
    this.rootView = rootView;
    this.buttonSelectCoa = buttonSelectCoa;
    this.travelerName = travelerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoaTravelerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoaTravelerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation; addView attaches it only when requested, and that path
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.coa_traveler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoaTravelerItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.button_select_coa;
      Button buttonSelectCoa = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectCoa == null) {
        break missingId;
      }

      // Reached only after button_select_coa was found, so when both views are absent the error
      // names button_select_coa.
      id = R.id.traveler_name;
      TextView travelerName = ViewBindings.findChildViewById(rootView, id);
      if (travelerName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CoaTravelerItemBinding((ConstraintLayout) rootView, buttonSelectCoa, travelerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
