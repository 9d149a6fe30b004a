/*
 * Binds the fragment_select_cbp_port layout, whose root is a ScrollView, to eight named views:
 * three TextInputEditText fields, the three TextInputLayout views spinnerPort, spinnerTerminal and
 * textInputMoe, a header ImageView and the locationSection LinearLayout. inflate builds the tree
 * and hands it to bind. bind resolves every id before constructing the object, so a returned
 * binding never has a null field, and a missing id ends in a NullPointerException that names it.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;

public final class FragmentSelectCbpPortBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText editTextMoe;

  @NonNull
  public final TextInputEditText editTextPort;

  @NonNull
  public final TextInputEditText editTextTerminal;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final LinearLayout locationSection;

  /**
   * spinnerPort and spinnerTerminal are declared as TextInputLayout, so through these fields only
   * TextInputLayout methods are available. The edit text views are bound as separate fields.
   */
  @NonNull
  public final TextInputLayout spinnerPort;

  @NonNull
  public final TextInputLayout spinnerTerminal;

  @NonNull
  public final TextInputLayout textInputMoe;

  private FragmentSelectCbpPortBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText editTextMoe, @NonNull TextInputEditText editTextPort,
      @NonNull TextInputEditText editTextTerminal, @NonNull ImageView imageHeader,
      @NonNull LinearLayout locationSection, @NonNull TextInputLayout spinnerPort,
      @NonNull TextInputLayout spinnerTerminal, @NonNull TextInputLayout textInputMoe) {
    this.rootView = rootView;
    this.editTextMoe = editTextMoe;
    this.editTextPort = editTextPort;
    this.editTextTerminal = editTextTerminal;
    this.imageHeader = imageHeader;
    this.locationSection = locationSection;
    this.spinnerPort = spinnerPort;
    this.spinnerTerminal = spinnerTerminal;
    this.textInputMoe = textInputMoe;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCbpPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCbpPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout's own ScrollView even when
    // parent is given. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_select_cbp_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCbpPortBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of field name, from edit_text_moe to text_input_moe.
      // A layout missing both edit_text_port and spinner_port reports only edit_text_port.
      id = R.id.edit_text_moe;
      TextInputEditText editTextMoe = ViewBindings.findChildViewById(rootView, id);
      if (editTextMoe == null) {
        break missingId;
      }

      id = R.id.edit_text_port;
      TextInputEditText editTextPort = ViewBindings.findChildViewById(rootView, id);
      if (editTextPort == null) {
        break missingId;
      }

      id = R.id.edit_text_terminal;
      TextInputEditText editTextTerminal = ViewBindings.findChildViewById(rootView, id);
      if (editTextTerminal == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.location_section;
      LinearLayout locationSection = ViewBindings.findChildViewById(rootView, id);
      if (locationSection == null) {
        break missingId;
      }

      id = R.id.spinner_port;
      TextInputLayout spinnerPort = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPort == null) {
        break missingId;
      }

      id = R.id.spinner_terminal;
      TextInputLayout spinnerTerminal = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTerminal == null) {
        break missingId;
      }

      id = R.id.text_input_moe;
      TextInputLayout textInputMoe = ViewBindings.findChildViewById(rootView, id);
      if (textInputMoe == null) {
        break missingId;
      }

      // All eight lookups have succeeded by this point. The ScrollView cast is the last remaining
      // requirement and throws a ClassCastException for any other root type.
      return new FragmentSelectCbpPortBinding((ScrollView) rootView, editTextMoe, editTextPort,
          editTextTerminal, imageHeader, locationSection, spinnerPort, spinnerTerminal, textInputMoe);
    }
    // Turns the id of the view that stopped the lookup into its resource name, so the
    // NullPointerException message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
