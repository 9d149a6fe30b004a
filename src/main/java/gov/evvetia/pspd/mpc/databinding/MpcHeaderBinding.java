/*
 * Binds a header container whose LinearLayout root holds a divider view and an inner content
 * container. bind finds the divider, takes the root itself as the header field, then finds the
 * inner container, throwing a NullPointerException that names the first absent ID. Both inflate
 * overloads load mpc_header and defer to bind.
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

public final class MpcHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class placed under the divider ID is accepted by the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * The root view itself, exposed publicly under this name; getRoot returns the same object.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout innerContentContainer;

  private MpcHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout header, @NonNull LinearLayout innerContentContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.header = header;
    this.innerContentContainer = innerContentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MpcHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MpcHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mpc_header, parent, false);
    // attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MpcHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast sits between the two lookups and needs no ID; a root that is not a LinearLayout
      // throws ClassCastException here, after the divider has been found.
      LinearLayout header = (LinearLayout) rootView;

      // id is reassigned before this search, so a missing inner container is reported by its own
      // ID, not the divider's.
      id = R.id.inner_content_container;
      LinearLayout innerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContentContainer == null) {
        break missingId;
      }

      return new MpcHeaderBinding((LinearLayout) rootView, divider, header, innerContentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
