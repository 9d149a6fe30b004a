/*
 * Binds a layout whose root is itself a single TextView, so the binding has no child fields and
 * getRoot is the only view it exposes. inflate creates the view and bind wraps it after a null
 * check.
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

/** A view binding class for the problem_report_port_item.xml layout. */
public final class ProblemReportPortItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ProblemReportPortItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProblemReportPortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProblemReportPortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; addView attaches the root when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.problem_report_port_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProblemReportPortItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with an exception that names the parameter, before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    return new ProblemReportPortItemBinding((TextView) rootView);
  }
}
