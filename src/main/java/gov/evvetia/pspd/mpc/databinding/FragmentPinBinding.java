/*
 * Wraps the views of the fragment_pin layout in one object whose public final fields give typed
 * access to a keypad of ten digit buttons, delete, biometrics and reset-PIN buttons, four
 * indicator images, their containers and three text views. An instance comes either from an
 * inflate overload, which inflates the layout and hands its root to bind, or from bind alone on a
 * view that is already inflated. bind looks up each required id in a fixed order and throws on the
 * first one it cannot find. A binding that is built therefore never has a null field.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentPinBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and reached only through getRoot, whose return
   * type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonKeyBiometrics;

  @NonNull
  public final Button buttonKeyDelete;

  @NonNull
  public final Button buttonNumberKey0;

  @NonNull
  public final Button buttonNumberKey1;

  @NonNull
  public final Button buttonNumberKey2;

  @NonNull
  public final Button buttonNumberKey3;

  @NonNull
  public final Button buttonNumberKey4;

  @NonNull
  public final Button buttonNumberKey5;

  @NonNull
  public final Button buttonNumberKey6;

  @NonNull
  public final Button buttonNumberKey7;

  @NonNull
  public final Button buttonNumberKey8;

  @NonNull
  public final Button buttonNumberKey9;

  @NonNull
  public final Button buttonResetPin;

  /**
   * First of the four indicator images. Like every public field here, it is final and assigned
   * once in the constructor, so it always refers to the view found in the hierarchy that was
   * bound.
   */
  @NonNull
  public final ImageView imagePinIndicator1;

  @NonNull
  public final ImageView imagePinIndicator2;

  @NonNull
  public final ImageView imagePinIndicator3;

  @NonNull
  public final ImageView imagePinIndicator4;

  /**
   * Container views are bound alongside their children, so a caller can change a whole group, for
   * example its visibility, through one reference.
   */
  @NonNull
  public final LinearLayout layoutIndicator;

  @NonNull
  public final TableLayout layoutKeypad;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final TextView textSecurityDisclaimer;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor stores its arguments without any further checks.
   */
  private FragmentPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonKeyBiometrics, @NonNull Button buttonKeyDelete,
      @NonNull Button buttonNumberKey0, @NonNull Button buttonNumberKey1,
      @NonNull Button buttonNumberKey2, @NonNull Button buttonNumberKey3,
      @NonNull Button buttonNumberKey4, @NonNull Button buttonNumberKey5,
      @NonNull Button buttonNumberKey6, @NonNull Button buttonNumberKey7,
      @NonNull Button buttonNumberKey8, @NonNull Button buttonNumberKey9,
      @NonNull Button buttonResetPin, @NonNull ImageView imagePinIndicator1,
      @NonNull ImageView imagePinIndicator2, @NonNull ImageView imagePinIndicator3,
      @NonNull ImageView imagePinIndicator4, @NonNull LinearLayout layoutIndicator,
      @NonNull TableLayout layoutKeypad, @NonNull TextView textErrorMessage,
      @NonNull TextView textSecurityDisclaimer, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonKeyBiometrics = buttonKeyBiometrics;
    this.buttonKeyDelete = buttonKeyDelete;
    this.buttonNumberKey0 = buttonNumberKey0;
    this.buttonNumberKey1 = buttonNumberKey1;
    this.buttonNumberKey2 = buttonNumberKey2;
    this.buttonNumberKey3 = buttonNumberKey3;
    this.buttonNumberKey4 = buttonNumberKey4;
    this.buttonNumberKey5 = buttonNumberKey5;
    this.buttonNumberKey6 = buttonNumberKey6;
    this.buttonNumberKey7 = buttonNumberKey7;
    this.buttonNumberKey8 = buttonNumberKey8;
    this.buttonNumberKey9 = buttonNumberKey9;
    this.buttonResetPin = buttonResetPin;
    this.imagePinIndicator1 = imagePinIndicator1;
    this.imagePinIndicator2 = imagePinIndicator2;
    this.imagePinIndicator3 = imagePinIndicator3;
    this.imagePinIndicator4 = imagePinIndicator4;
    this.layoutIndicator = layoutIndicator;
    this.layoutKeypad = layoutKeypad;
    this.textErrorMessage = textErrorMessage;
    this.textSecurityDisclaimer = textSecurityDisclaimer;
    this.textTitle = textTitle;
  }

  /**
   * Returns the same root view that bind received, not a copy and not a fresh inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflater has no parent to build layout parameters
   * for the root.
   */
  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still derive the root's
    // layout parameters from it; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_pin, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    // The binding is built through the same lookup path whether or not the root was attached.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the required ids; the root itself must be a
   * ConstraintLayout for the cast at the end to succeed.
   */
  @NonNull
  public static FragmentPinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the exception below, with id still holding the id that was not found.
    missingId: {
      // The lookup order decides which id gets reported when several are absent: only the first
      // missing id in this sequence is named.
      id = R.id.button_key_biometrics;
      ImageButton buttonKeyBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyBiometrics == null) {
        break missingId;
      }

      id = R.id.button_key_delete;
      Button buttonKeyDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyDelete == null) {
        break missingId;
      }

      id = R.id.button_number_key_0;
      Button buttonNumberKey0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey0 == null) {
        break missingId;
      }

      id = R.id.button_number_key_1;
      Button buttonNumberKey1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey1 == null) {
        break missingId;
      }

      id = R.id.button_number_key_2;
      Button buttonNumberKey2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey2 == null) {
        break missingId;
      }

      id = R.id.button_number_key_3;
      Button buttonNumberKey3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey3 == null) {
        break missingId;
      }

      id = R.id.button_number_key_4;
      Button buttonNumberKey4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey4 == null) {
        break missingId;
      }

      id = R.id.button_number_key_5;
      Button buttonNumberKey5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey5 == null) {
        break missingId;
      }

      id = R.id.button_number_key_6;
      Button buttonNumberKey6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey6 == null) {
        break missingId;
      }

      id = R.id.button_number_key_7;
      Button buttonNumberKey7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey7 == null) {
        break missingId;
      }

      id = R.id.button_number_key_8;
      Button buttonNumberKey8 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey8 == null) {
        break missingId;
      }

      id = R.id.button_number_key_9;
      Button buttonNumberKey9 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberKey9 == null) {
        break missingId;
      }

      id = R.id.button_reset_pin;
      Button buttonResetPin = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetPin == null) {
        break missingId;
      }

      id = R.id.image_pin_indicator_1;
      ImageView imagePinIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (imagePinIndicator1 == null) {
        break missingId;
      }

      id = R.id.image_pin_indicator_2;
      ImageView imagePinIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (imagePinIndicator2 == null) {
        break missingId;
      }

      id = R.id.image_pin_indicator_3;
      ImageView imagePinIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (imagePinIndicator3 == null) {
        break missingId;
      }

      id = R.id.image_pin_indicator_4;
      ImageView imagePinIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (imagePinIndicator4 == null) {
        break missingId;
      }

      id = R.id.layout_indicator;
      LinearLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.layout_keypad;
      TableLayout layoutKeypad = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeypad == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.text_security_disclaimer;
      TextView textSecurityDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textSecurityDisclaimer == null) {
        break missingId;
      }

      // The last check. Reaching the constructor means all twenty-two child views were found.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type, even when every
      // child id is present.
      return new FragmentPinBinding((ConstraintLayout) rootView, buttonKeyBiometrics,
          buttonKeyDelete, buttonNumberKey0, buttonNumberKey1, buttonNumberKey2, buttonNumberKey3,
          buttonNumberKey4, buttonNumberKey5, buttonNumberKey6, buttonNumberKey7, buttonNumberKey8,
          buttonNumberKey9, buttonResetPin, imagePinIndicator1, imagePinIndicator2,
          imagePinIndicator3, imagePinIndicator4, layoutIndicator, layoutKeypad, textErrorMessage,
          textSecurityDisclaimer, textTitle);
    }
    // Example: if the layout lacks button_reset_pin, the twelve lookups before it succeed, id is
    // left at that resource, and the message carries its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
