/*
 * Binds the views of the activity_new_features layout to final fields; the layout's root must be a
 * ConstraintLayout. inflate builds the tree and hands its root to bind. bind finds each required
 * child by ID and either returns an instance with all of them or throws, naming the first ID it
 * could not find.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ActivityNewFeaturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance; it runs only after all lookups pass.
   */
  private ActivityNewFeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull LinearLayout actionButtons,
      @NonNull LinearLayout content, @NonNull ConstraintLayout main,
      @NonNull Button secondaryButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtons = actionButtons;
    this.content = content;
    this.main = main;
    this.secondaryButton = secondaryButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the layout's own root and not the parent.
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of ID name, and each sets id before searching, so a break
    // leaves id on the first view missing. For example, with secondary_button and toolbar both
    // absent, the error names secondary_button.
    missingId: {
      id = R.id.action_button;
      // findChildViewById is generic; its result is cast to Button at this assignment, so a view
      // of another class under this ID throws ClassCastException.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_buttons;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Taken from the root by cast, not looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNewFeaturesBinding((ConstraintLayout) rootView, actionButton,
          actionButtons, content, main, secondaryButton, toolbar);
    }
    // Reached only by a break; getResourceName turns the integer in id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
