/*
 * Binds the add-person screen's layout to typed fields. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind finds the header image, two OnboardingListItem
 * views, the toolbar and the toolbar title by ID, and keeps them alongside the root. Callers may
 * also call bind directly on a root inflated elsewhere; on either path a missing child ends in an
 * exception, so a returned binding never holds a null view.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.OnboardingListItem;

public final class ActivityAddPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final OnboardingListItem scanDocument;

  @NonNull
  public final OnboardingListItem startScratch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityAddPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageHeader, @NonNull OnboardingListItem scanDocument,
      @NonNull OnboardingListItem startScratch, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.scanDocument = scanDocument;
    this.startScratch = startScratch;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build the root's layout params from it, while false
    // makes inflate return the new root; with true it would return parent and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_add_person, parent, false);
    // An attachToParent of true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPersonBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // Each step stores its ID in id before the lookup, so a break leaves id naming the first
      // absent view in this order; with both toolbar and toolbar_title missing, only toolbar is
      // reported.
      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.scan_document;
      OnboardingListItem scanDocument = ViewBindings.findChildViewById(rootView, id);
      if (scanDocument == null) {
        break missingId;
      }

      id = R.id.start_scratch;
      OnboardingListItem startScratch = ViewBindings.findChildViewById(rootView, id);
      if (startScratch == null) {
        break missingId;
      }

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

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityAddPersonBinding((ConstraintLayout) rootView, imageHeader, scanDocument,
          startScratch, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
