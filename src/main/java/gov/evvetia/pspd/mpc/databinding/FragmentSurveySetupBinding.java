/*
 * Binds the fragment_survey_setup layout, where traveler_name is the only child that is looked up.
 * bind stores that view together with the ConstraintLayout root, or throws a NullPointerException
 * naming traveler_name when it is absent.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentSurveySetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView travelerName;

  private FragmentSurveySetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView travelerName) {
    this.rootView = rootView;
    this.travelerName = travelerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only on request, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_survey_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveySetupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, this block either returns at once or falls through to the throw with
    // id still equal to traveler_name.
    missingId: {
      id = R.id.traveler_name;
      TextView travelerName = ViewBindings.findChildViewById(rootView, id);
      if (travelerName == null) {
        break missingId;
      }

      // The passed view must itself be a ConstraintLayout, or this cast fails after the lookup
      // succeeded.
      return new FragmentSurveySetupBinding((ConstraintLayout) rootView, travelerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
