/*
 * Gives typed access to the item_police_certificate layout: a LinearLayout root with a name, a
 * subtext, a toggle group and yes and no buttons. inflate builds the view tree and delegates to
 * bind, which looks up each child by id in a fixed order. bind throws on the first child it cannot
 * find, so a returned holder has every field set.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import gov.evvetia.pspd.mpc.R;

public final class ItemPoliceCertificateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain Button, while yesButton is typed as MaterialButton, so only Button methods
   * are available through this field.
   */
  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtons;

  @NonNull
  public final MaterialButton yesButton;

  private ItemPoliceCertificateBinding(@NonNull LinearLayout rootView, @NonNull Button noButton,
      @NonNull TextView personName, @NonNull TextView subtext,
      @NonNull MaterialButtonToggleGroup toggleButtons, @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.personName = personName;
    this.subtext = subtext;
    this.toggleButtons = toggleButtons;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoliceCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the result is unattached, with root layout parameters not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoliceCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate step below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_police_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoliceCertificateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if no_button, person_name and subtext are found but toggleButtons is not, id holds
    // R.id.toggleButtons at the break, and yes_button is never searched.
    missingId: {
      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.toggleButtons;
      // The lookup result is cast to the declared type. A view with this id that is not a
      // MaterialButtonToggleGroup throws ClassCastException instead of reaching the missing-view
      // path.
      MaterialButtonToggleGroup toggleButtons = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtons == null) {
        break missingId;
      }

      id = R.id.yes_button;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; any other type throws ClassCastException here.
      return new ItemPoliceCertificateBinding((LinearLayout) rootView, noButton, personName,
          subtext, toggleButtons, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
