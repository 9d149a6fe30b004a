/*
 * Gives typed access to the views of the fragment_select_entry_mode layout, whose root is a
 * ScrollView. Callers either inflate the layout through one of the two inflate overloads, both of
 * which end in bind, or call bind on a view tree they already have. bind looks up the air mode
 * button, the sea mode button and the header image in that order, and builds the binding only when
 * all three are found, so every public field is non-null once an instance exists.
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

import gov.evvetia.pspd.mpc.R;

public final class FragmentSelectEntryModeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonAirMode;

  @NonNull
  public final LinearLayout buttonSeaMode;

  @NonNull
  public final ImageView imageHeader;

  private FragmentSelectEntryModeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonAirMode, @NonNull LinearLayout buttonSeaMode,
      @NonNull ImageView imageHeader) {
    this.rootView = rootView;
    this.buttonAirMode = buttonAirMode;
    this.buttonSeaMode = buttonSeaMode;
    this.imageHeader = imageHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectEntryModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectEntryModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive layout params from
    // it while the attach step is left to the check below; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_select_entry_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectEntryModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_air_mode;
      LinearLayout buttonAirMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonAirMode == null) {
        break missingId;
      }

      id = R.id.button_sea_mode;
      LinearLayout buttonSeaMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeaMode == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      return new FragmentSelectEntryModeBinding((ScrollView) rootView, buttonAirMode,
          buttonSeaMode, imageHeader);
    }
    // Reached only by a break, so id holds the first lookup that returned null; for example, if
    // the sea mode button is absent, the message names the button_sea_mode resource and the image
    // lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
