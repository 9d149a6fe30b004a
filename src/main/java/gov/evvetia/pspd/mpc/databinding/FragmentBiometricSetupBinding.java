/*
 * Binds the biometric setup layout: a ConstraintLayout root with two buttons, a header image and a
 * title. inflate creates the view tree, and bind looks up the four children once, storing them in
 * final fields that callers read directly. Lookup stops at the first absent child and throws a
 * NullPointerException carrying that child's resource name.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;

public final class FragmentBiometricSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBiometrics;

  @NonNull
  public final MaterialButton buttonSkip;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView textTitle;

  private FragmentBiometricSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBiometrics, @NonNull MaterialButton buttonSkip,
      @NonNull ImageView imageHeader, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBiometrics = buttonBiometrics;
    this.buttonSkip = buttonSkip;
    this.imageHeader = imageHeader;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiometricSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiometricSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given; attachment is done separately, so
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_biometric_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiometricSetupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it holds the ID that was not found;
    // the order below decides which ID is reported when several are absent.
    missingId: {
      id = R.id.button_biometrics;
      MaterialButton buttonBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (buttonBiometrics == null) {
        break missingId;
      }

      id = R.id.button_skip;
      MaterialButton buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new FragmentBiometricSetupBinding((ConstraintLayout) rootView, buttonBiometrics,
          buttonSkip, imageHeader, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
