/*
 * Binds the activity_cbp_form layout, a ConstraintLayout root holding a MaterialButton, a
 * FrameLayout container, a toolbar with the ID toolbar_declare and a title TextView. inflate
 * builds the tree and hands it to bind, which looks the four children up in order and builds the
 * binding only when all are found. Otherwise bind throws a NullPointerException naming the first
 * missing ID. The root is exposed both through getRoot() and as main.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;

public final class ActivityCbpFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonProceed;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout main;

  /**
   * This toolbar's ID is toolbar_declare, not toolbar, so the layout must use that ID for bind to
   * succeed.
   */
  @NonNull
  public final Toolbar toolbarDeclare;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCbpFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonProceed, @NonNull FrameLayout fragmentContainer,
      @NonNull ConstraintLayout main, @NonNull Toolbar toolbarDeclare,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonProceed = buttonProceed;
    this.fragmentContainer = fragmentContainer;
    this.main = main;
    this.toolbarDeclare = toolbarDeclare;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCbpFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCbpFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cbp_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCbpFormBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.button_proceed;
      MaterialButton buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // main is the root cast to ConstraintLayout rather than a looked-up child, so a root of
      // another type throws ClassCastException after the first two lookups succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar_declare;
      Toolbar toolbarDeclare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDeclare == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // button_proceed, fragment_container, toolbar_declare and toolbar_title were all found, and
      // rootView and main are passed as one object.
      return new ActivityCbpFormBinding((ConstraintLayout) rootView, buttonProceed,
          fragmentContainer, main, toolbarDeclare, toolbarTitle);
    }
    // For a layout without fragment_container, the message ends in id/fragment_container, as the
    // failing ID is resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
