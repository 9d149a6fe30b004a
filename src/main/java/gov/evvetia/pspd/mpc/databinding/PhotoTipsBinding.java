/*
 * Wraps a photo tips layout that exposes no child views, only its LinearLayout root. inflate loads
 * photo_tips and passes it to bind, which checks the view for null and casts it.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import gov.evvetia.pspd.mpc.R;

public final class PhotoTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PhotoTipsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent shapes the root's layout parameters; the caller places the
    // returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_tips, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTipsBinding bind(@NonNull View rootView) {
    // With no child IDs to look up there is no resource name to report, so this check throws with
    // the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PhotoTipsBinding((LinearLayout) rootView);
  }
}
