/*
 * Binds the fragment_survey_page3 layout, whose root is a ConstraintLayout, to four typed fields.
 * inflate builds the tree and hands it to bind. bind looks up action_button, begin_your_entry,
 * done and send_feedback in that order and creates the instance only if all four are found.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentSurveyPage3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout beginYourEntry;

  @NonNull
  public final ImageView done;

  @NonNull
  public final Button sendFeedback;

  private FragmentSurveyPage3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull LinearLayout beginYourEntry, @NonNull ImageView done,
      @NonNull Button sendFeedback) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.beginYourEntry = beginYourEntry;
    this.done = done;
    this.sendFeedback = sendFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_survey_page3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyPage3Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Because of this lookup order, a layout missing both done and send_feedback reports only
    // done.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.begin_your_entry;
      LinearLayout beginYourEntry = ViewBindings.findChildViewById(rootView, id);
      if (beginYourEntry == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      Button sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new FragmentSurveyPage3Binding((ConstraintLayout) rootView, actionButton,
          beginYourEntry, done, sendFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
