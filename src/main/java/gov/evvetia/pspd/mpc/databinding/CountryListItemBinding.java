/*
 * Binds the country_list_item layout, a LinearLayout root with three required TextViews:
 * country_codes, country_name and flag. inflate builds the tree and passes its root to bind. bind
 * resolves the ids in that order and throws a NullPointerException naming the first one it cannot
 * find. Only a tree with all three views yields an instance.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class CountryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryCodes;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final TextView flag;

  private CountryListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView countryCodes,
      @NonNull TextView countryName, @NonNull TextView flag) {
    this.rootView = rootView;
    this.countryCodes = countryCodes;
    this.countryName = countryName;
    this.flag = flag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params during inflation; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.country_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.country_codes;
      TextView countryCodes = ViewBindings.findChildViewById(rootView, id);
      if (countryCodes == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      // flag is typed as a TextView, so the assignment throws ClassCastException if the view found
      // under this id is of another type.
      id = R.id.flag;
      TextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new CountryListItemBinding((LinearLayout) rootView, countryCodes, countryName, flag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
