/*
 * Binds the views of the activity_onboarding layout to final fields, one of them a MaterialButton
 * and one a FrameLayout; the layout's root must be a ConstraintLayout. inflate builds the tree and
 * passes its root to bind. bind finds each required child by ID in alphabetical order of ID name
 * and returns an instance only when all are present; otherwise it throws a NullPointerException
 * naming the first ID it could not find.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonGetStarted;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final FrameLayout containerViewPager;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private and called only from bind, so an instance exists only when every view was found.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonGetStarted, @NonNull Button buttonSkip,
      @NonNull LinearLayout buttons, @NonNull FrameLayout containerViewPager,
      @NonNull ConstraintLayout main, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonGetStarted = buttonGetStarted;
    this.buttonSkip = buttonSkip;
    this.buttons = buttons;
    this.containerViewPager = containerViewPager;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout's root, not the parent; attaching is the
    // next step's job.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent; with null, addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first view missing. For
    // example, with buttons and toolbar_title both absent, the error names buttons.
    missingId: {
      id = R.id.button_get_started;
      MaterialButton buttonGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetStarted == null) {
        break missingId;
      }

      id = R.id.button_skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.container_view_pager;
      FrameLayout containerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (containerViewPager == null) {
        break missingId;
      }

      // main is the root cast rather than a found child, so a root of another class throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object as main.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, buttonGetStarted, buttonSkip,
          buttons, containerViewPager, main, toolbar, toolbarTitle);
    }
    // Reached only by a break; getResourceName gives a readable name such as one ending in
    // id/toolbar_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
