/*
 * Binds the activity_base layout, a ConstraintLayout root holding one required ImageView with the
 * ID animated_logo. Either inflate overload inflates the layout and calls bind. bind looks that
 * view up and returns a binding holding it and the root, or throws a NullPointerException naming
 * the ID when it is absent.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animatedLogo;

  @NonNull
  public final ConstraintLayout main;

  private ActivityBaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animatedLogo,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.animatedLogo = animatedLogo;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent below,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.animated_logo;
      ImageView animatedLogo = ViewBindings.findChildViewById(rootView, id);
      if (animatedLogo == null) {
        break missingId;
      }

      // The root is reused as main without a lookup; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityBaseBinding((ConstraintLayout) rootView, animatedLogo, main);
    }
    // animated_logo is the only ID bind ever assigns to id, so a failure here always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
