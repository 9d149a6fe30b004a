/*
 * Gives typed access to the activity_survey layout, whose views are a progress card, a progress
 * bar, a toolbar and a FrameLayout that holds fragments. inflate creates the view tree, optionally
 * adds it to a parent, and passes it to bind. bind looks up each required child in a fixed order
 * and builds an instance only when all four are found, so a finished binding never holds a null
 * view. The root must be a ConstraintLayout, because it is cast and exposed as both getRoot and
 * main.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ActivitySurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardProgressLayout;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardProgressLayout, @NonNull FrameLayout containerFragment,
      @NonNull ConstraintLayout main, @NonNull ProgressBar progressCircular,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardProgressLayout = cardProgressLayout;
    this.containerFragment = containerFragment;
    this.main = main;
    this.progressCircular = progressCircular;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps whatever layout params the layout file gives it and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the method return the
    // layout's own root; a null parent with attachToParent true reaches addView on null.
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before its lookup and breaks out on null, so the first absent view in this
    // order names the exception. For example, if card_progress_layout is found but
    // container_fragment is not, the block exits with id equal to R.id.container_fragment and the
    // later lookups are skipped.
    missingId: {
      id = R.id.card_progress_layout;
      CardView cardProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardProgressLayout == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      // The root serves as main, so it is not looked up; a root of any other type fails this cast
      // with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySurveyBinding((ConstraintLayout) rootView, cardProgressLayout,
          containerFragment, main, progressCircular, toolbar);
    }
    // getResourceName turns the int id into a name of the form package:type/entry, so the message
    // reads like "Missing required view with ID: " followed by …:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
