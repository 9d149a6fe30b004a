/*
 * Keeps typed references to the views of a row_baggage_claim row, so callers can fill in the city
 * name, display name, code, link image and separator without repeated lookups. inflate builds the
 * tree, optionally adds it to a parent, and hands it to bind. bind resolves each child by id in a
 * fixed order and throws on the first one it cannot find. The root LinearLayout is exposed both
 * through getRoot and as the container field.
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

public final class RowBaggageClaimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityname;

  /**
   * Same object as rootView, not a separate child view; bind takes it from the root by cast.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView imageLink;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textCode;

  private RowBaggageClaimBinding(@NonNull LinearLayout rootView, @NonNull TextView cityname,
      @NonNull LinearLayout container, @NonNull TextView displayName,
      @NonNull ImageView imageLink, @NonNull View separator, @NonNull TextView textCode) {
    this.rootView = rootView;
    this.cityname = cityname;
    this.container = container;
    this.displayName = displayName;
    this.imageLink = imageLink;
    this.separator = separator;
    this.textCode = textCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBaggageClaimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBaggageClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only gives the row the parent's layout params, and attachToRoot false keeps
    // the returned view as the row root that bind expects.
    View root = inflater.inflate(R.layout.row_baggage_claim, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBaggageClaimBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the absent view; for
    // example, if image_link is absent, cityname and displayName resolve and the message reports
    // image_link.
    missingId: {
      id = R.id.cityname;
      TextView cityname = ViewBindings.findChildViewById(rootView, id);
      if (cityname == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, since findChildViewById searches only
      // below the root; a root that is not a LinearLayout throws ClassCastException here, after
      // cityname has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.image_link;
      ImageView imageLink = ViewBindings.findChildViewById(rootView, id);
      if (imageLink == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      return new RowBaggageClaimBinding((LinearLayout) rootView, cityname, container, displayName,
          imageLink, separator, textCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
