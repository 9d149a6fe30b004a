/*
 * Binds the item_kiosk_search layout, whose root is a LinearLayout, to a holder with direct
 * references to five child views. The inflate overloads create the view tree and hand its root to
 * bind. bind searches for each child by id in a fixed order, then either returns the filled holder
 * or throws on the first child it cannot find.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ItemKioskSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView milesAway;

  @NonNull
  public final LinearLayout milesLayout;

  @NonNull
  public final ImageView portType;

  private ItemKioskSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cityName,
      @NonNull TextView displayName, @NonNull TextView milesAway,
      @NonNull LinearLayout milesLayout, @NonNull ImageView portType) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.displayName = displayName;
    this.milesAway = milesAway;
    this.milesLayout = milesLayout;
    this.portType = portType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKioskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand afterwards. A null parent
    // with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.item_kiosk_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKioskSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if cityName and displayName are found but miles_away is not, id still holds
    // R.id.miles_away at the break. The exception names that entry, and the portType lookup never
    // runs.
    missingId: {
      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.miles_away;
      TextView milesAway = ViewBindings.findChildViewById(rootView, id);
      if (milesAway == null) {
        break missingId;
      }

      id = R.id.miles_layout;
      LinearLayout milesLayout = ViewBindings.findChildViewById(rootView, id);
      if (milesLayout == null) {
        break missingId;
      }

      id = R.id.portType;
      ImageView portType = ViewBindings.findChildViewById(rootView, id);
      if (portType == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException even when every child exists.
      return new ItemKioskSearchBinding((LinearLayout) rootView, cityName, displayName, milesAway,
          milesLayout, portType);
    }
    // Turns the numeric id into its resource name so the message is readable. This is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
