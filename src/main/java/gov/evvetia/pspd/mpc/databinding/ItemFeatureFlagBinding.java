/*
 * Binds the item_feature_flag layout: a label, a details text, an icon and a ToggleButton under a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind looks up the four IDs in a
 * fixed order and either returns a binding holding all of them or throws a NullPointerException
 * naming the first one that is missing.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ItemFeatureFlagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featureDetails;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ToggleButton toggle;

  /**
   * Private; bind is its only caller and passes it only non-null views.
   */
  private ItemFeatureFlagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView featureDetails, @NonNull ImageView featureIcon, @NonNull TextView label,
      @NonNull ToggleButton toggle) {
    this.rootView = rootView;
    this.featureDetails = featureDetails;
    this.featureIcon = featureIcon;
    this.label = label;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the item root. Attachment, when requested, goes through
    // addView and needs a non-null parent.
    @NonNull View root = inflater.inflate(R.layout.item_feature_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureFlagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feature_details;
      TextView featureDetails = ViewBindings.findChildViewById(rootView, id);
      if (featureDetails == null) {
        break missingId;
      }

      id = R.id.feature_icon;
      ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      // IDs are checked in the order feature_details, feature_icon, label, toggle, so the error
      // names the earliest one that is absent.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.toggle;
      ToggleButton toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // This LinearLayout cast is the only type check on the root.
      return new ItemFeatureFlagBinding((LinearLayout) rootView, featureDetails, featureIcon,
          label, toggle);
    }
    // id holds the ID of the lookup that broke out, for example R.id.toggle if only the toggle is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
