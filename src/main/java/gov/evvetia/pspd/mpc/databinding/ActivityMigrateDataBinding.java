/*
 * Binds the views of the activity_migrate_data layout to final, typed fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * ID and returns an instance holding all of them, or throws a NullPointerException naming the
 * first ID it could not find. The root must be a ConstraintLayout, and the same object is returned
 * by getRoot and held in main.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ActivityMigrateDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final ImageView check;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView transferDots;

  @NonNull
  public final Button yesButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field of an instance is
   * ever null.
   */
  private ActivityMigrateDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionButtons, @NonNull ImageView check, @NonNull LinearLayout content,
      @NonNull ProgressBar loading, @NonNull ConstraintLayout main, @NonNull Button noButton,
      @NonNull Toolbar toolbar, @NonNull ImageView transferDots, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.check = check;
    this.content = content;
    this.loading = loading;
    this.main = main;
    this.noButton = noButton;
    this.toolbar = toolbar;
    this.transferDots = transferDots;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMigrateDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMigrateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root for bind rather than the
    // parent. Attaching is done in the next step, and attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_migrate_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMigrateDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id on the first view not found. Lookups run in alphabetical order of ID name.
    missingId: {
      id = R.id.action_buttons;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // main is the root cast, not a looked-up child, so a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-ID error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transfer_dots;
      ImageView transferDots = ViewBindings.findChildViewById(rootView, id);
      if (transferDots == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new ActivityMigrateDataBinding((ConstraintLayout) rootView, actionButtons, check,
          content, loading, main, noButton, toolbar, transferDots, yesButton);
    }
    // Reached only by a break. For example, if check and toolbar are both absent, the search stops
    // at check and the message ends with its resource name, id/check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
