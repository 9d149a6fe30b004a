/*
 * Holds the inflated row_add_traveler view tree, whose root is a ConstraintLayout, together with a
 * direct reference to its layout_add_traveler child. Both inflate overloads end in bind, which
 * looks the child up once and then either builds the holder or throws, so a caller never gets a
 * partly filled object.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class RowAddTravelerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutAddTraveler;

  private RowAddTravelerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutAddTraveler) {
    this.rootView = rootView;
    this.layoutAddTraveler = layoutAddTraveler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddTravelerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddTravelerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params and inflate returns the row root; with true, inflate would return parent and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.row_add_traveler, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddTravelerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_add_traveler;
      LinearLayout layoutAddTraveler = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddTraveler == null) {
        break missingId;
      }

      return new RowAddTravelerBinding((ConstraintLayout) rootView, layoutAddTraveler);
    }
    // Reached only through the break, so id still holds the lookup that failed and the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
