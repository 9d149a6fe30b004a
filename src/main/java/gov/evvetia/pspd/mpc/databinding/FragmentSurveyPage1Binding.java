/*
 * Binds the fragment_survey_page1 layout, a ConstraintLayout with a begin button and two
 * LinearLayouts. The inflate overloads inflate the layout and optionally attach it before handing
 * it to bind. bind searches for begin_button, begin_your_entry and save_layout in that order and
 * returns a binding only when all three are found.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentSurveyPage1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button beginButton;

  @NonNull
  public final LinearLayout beginYourEntry;

  @NonNull
  public final LinearLayout saveLayout;

  private FragmentSurveyPage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button beginButton, @NonNull LinearLayout beginYourEntry,
      @NonNull LinearLayout saveLayout) {
    this.rootView = rootView;
    this.beginButton = beginButton;
    this.beginYourEntry = beginYourEntry;
    this.saveLayout = saveLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyPage1Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always receives the layout's own root; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_survey_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyPage1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.begin_button;
      Button beginButton = ViewBindings.findChildViewById(rootView, id);
      if (beginButton == null) {
        break missingId;
      }

      id = R.id.begin_your_entry;
      LinearLayout beginYourEntry = ViewBindings.findChildViewById(rootView, id);
      if (beginYourEntry == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentSurveyPage1Binding((ConstraintLayout) rootView, beginButton, beginYourEntry,
          saveLayout);
    }
    // For example, if save_layout alone is missing, both earlier lookups pass and the exception
    // names save_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
