/*
 * Binds the dialog_fincen layout, a LinearLayout root with one required LinearLayout child,
 * fincen_link. inflate builds the tree and passes its root to bind. bind finds fincen_link by id
 * or throws a NullPointerException naming it, so a returned binding never holds a null field.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class DialogFincenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fincenLink;

  private DialogFincenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fincenLink) {
    this.rootView = rootView;
    this.fincenLink = fincenLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFincenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFincenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches the root only when asked, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fincen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFincenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.fincen_link;
      LinearLayout fincenLink = ViewBindings.findChildViewById(rootView, id);
      if (fincenLink == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogFincenBinding((LinearLayout) rootView, fincenLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
