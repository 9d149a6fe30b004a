/*
 * Binds a release notes screen whose root is a ScrollView and whose only exposed child is a cancel
 * button. inflate loads release_notes and passes it to bind, which requires cancel_button and
 * returns the binding with the root cast to ScrollView.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ReleaseNotesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The one child bound by ID; bind throws a NullPointerException naming cancel_button if the
   * layout lacks it.
   */
  @NonNull
  public final Button cancelButton;

  private ReleaseNotesBinding(@NonNull ScrollView rootView, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.release_notes, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseNotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Only the cancel button is bound; other views inside the scroll view stay reachable through
      // getRoot, and a root that is not a ScrollView throws ClassCastException here.
      return new ReleaseNotesBinding((ScrollView) rootView, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
