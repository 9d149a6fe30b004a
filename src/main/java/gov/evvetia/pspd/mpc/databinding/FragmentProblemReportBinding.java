/*
 * Wraps the views of the fragment_problem_report layout so callers get typed fields for a port
 * selection field with its text-input wrapper, a report text field with its wrapper, and a title
 * and description text. inflate builds the view tree and passes its root to bind, which resolves
 * each id under that root and stops at the first one that is missing. The resulting object holds
 * final references to views that belong to the caller's hierarchy.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;

public final class FragmentProblemReportBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot with the narrowed type LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView portSpinner;

  @NonNull
  public final TextInputLayout portSpinnerLayout;

  @NonNull
  public final TextView problemReportDescription;

  @NonNull
  public final TextInputLayout problemReportInput;

  @NonNull
  public final TextView problemReportTitle;

  @NonNull
  public final TextInputEditText reportBody;

  /**
   * Reachable only through bind, which guarantees that every argument is non-null.
   */
  private FragmentProblemReportBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView portSpinner, @NonNull TextInputLayout portSpinnerLayout,
      @NonNull TextView problemReportDescription, @NonNull TextInputLayout problemReportInput,
      @NonNull TextView problemReportTitle, @NonNull TextInputEditText reportBody) {
    this.rootView = rootView;
    this.portSpinner = portSpinner;
    this.portSpinnerLayout = portSpinnerLayout;
    this.problemReportDescription = problemReportDescription;
    this.problemReportInput = problemReportInput;
    this.problemReportTitle = problemReportTitle;
    this.reportBody = reportBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProblemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, a non-null parent is then
    // added to with addView.
    View root = inflater.inflate(R.layout.fragment_problem_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProblemReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block and leaves id set to the failing lookup, which the
    // code after the block reports.
    missingId: {
      id = R.id.port_spinner;
      AutoCompleteTextView portSpinner = ViewBindings.findChildViewById(rootView, id);
      if (portSpinner == null) {
        break missingId;
      }

      id = R.id.port_spinner_layout;
      TextInputLayout portSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (portSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.problem_report_description;
      TextView problemReportDescription = ViewBindings.findChildViewById(rootView, id);
      if (problemReportDescription == null) {
        break missingId;
      }

      id = R.id.problem_report_input;
      TextInputLayout problemReportInput = ViewBindings.findChildViewById(rootView, id);
      if (problemReportInput == null) {
        break missingId;
      }

      id = R.id.problem_report_title;
      TextView problemReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (problemReportTitle == null) {
        break missingId;
      }

      id = R.id.report_body;
      TextInputEditText reportBody = ViewBindings.findChildViewById(rootView, id);
      if (reportBody == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // after all six lookups have passed.
      return new FragmentProblemReportBinding((LinearLayout) rootView, portSpinner,
          portSpinnerLayout, problemReportDescription, problemReportInput, problemReportTitle,
          reportBody);
    }
    // Example: if only report_body is absent, the first five lookups succeed and the exception
    // names report_body's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
