/*
 * Wraps the police certificate dialog layout, whose LinearLayout root must contain one child
 * LinearLayout with the person_list ID. The inflate overloads inflate the layout and pass the
 * result to bind. bind looks up that child and wraps both views, or throws if the child is absent.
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

public final class DialogPoliceCertificateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout personList;

  private DialogPoliceCertificateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout personList) {
    this.rootView = rootView;
    this.personList = personList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPoliceCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPoliceCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately through addView, so a true attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.dialog_police_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPoliceCertificateBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup; if it fails, the break jumps to the message below with id still
    // set to person_list.
    missingId: {
      id = R.id.person_list;
      LinearLayout personList = ViewBindings.findChildViewById(rootView, id);
      if (personList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogPoliceCertificateBinding((LinearLayout) rootView, personList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
