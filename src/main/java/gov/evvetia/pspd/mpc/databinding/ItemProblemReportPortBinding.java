/*
 * Wraps the item_problem_report_port layout, whose whole content is a single TextView root, in a
 * holder. inflate builds that view and passes it to bind, which needs no child lookups and simply
 * casts the root.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.evvetia.pspd.mpc.R;

public final class ItemProblemReportPortBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemProblemReportPortBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProblemReportPortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the TextView unattached and without layout parameters
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProblemReportPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at the addView below.
    View root = inflater.inflate(R.layout.item_problem_report_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProblemReportPortBinding bind(@NonNull View rootView) {
    // With no children to find, this null check is the only validation before the cast, and it
    // throws with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    return new ItemProblemReportPortBinding((TextView) rootView);
  }
}
