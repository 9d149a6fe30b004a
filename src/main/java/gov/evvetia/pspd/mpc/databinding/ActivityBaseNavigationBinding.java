/*
 * Binds the activity_base_navigation layout: a FrameLayout root, exposed as both getRoot() and
 * base, that contains a FrameLayout with the ID activity_content_holder. inflate produces the view
 * tree and passes it to bind. bind requires that one child and throws a NullPointerException
 * naming its ID when the layout lacks it.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ActivityBaseNavigationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityContentHolder;

  @NonNull
  public final FrameLayout base;

  private ActivityBaseNavigationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityContentHolder, @NonNull FrameLayout base) {
    this.rootView = rootView;
    this.activityContentHolder = activityContentHolder;
    this.base = base;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent given here only shapes layout params, and the root is
    // added to it below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseNavigationBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.activity_content_holder;
      FrameLayout activityContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (activityContentHolder == null) {
        break missingId;
      }

      // base is the root itself cast to FrameLayout, so base and getRoot() are the same object in
      // every binding; a root of another type throws ClassCastException.
      FrameLayout base = (FrameLayout) rootView;

      return new ActivityBaseNavigationBinding((FrameLayout) rootView, activityContentHolder, base);
    }
    // id can only hold activity_content_holder at this point, the one view bind looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
