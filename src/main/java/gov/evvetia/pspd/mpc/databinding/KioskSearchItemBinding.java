/*
 * Holds a LinearLayout root and three TextView children of a kiosk search row, each found once by
 * id so callers can set text through fields. inflate creates the view and passes it to bind. bind
 * resolves the children in a fixed order and either builds the binding or throws, naming the first
 * id it could not find.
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

/** A view binding class for the kiosk_search_item.xml layout. */
public final class KioskSearchItemBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout only after all three child lookups have
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The view for TextView cityname. */
  @NonNull
  public final TextView cityname;

  /** The view for TextView displayName. */
  @NonNull
  public final TextView displayName;

  /** The view for TextView textRowTitle. */
  @NonNull
  public final TextView textRowTitle;

  private KioskSearchItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cityname,
      @NonNull TextView displayName, @NonNull TextView textRowTitle) {
    this.rootView = rootView;
    this.cityname = cityname;
    this.displayName = displayName;
    this.textRowTitle = textRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only provides layout parameters.
    // addView attaches the root afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.kiosk_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each search, so on a null result the break leaves it on the missing view.
   * With cityname found and displayName missing, the message names displayName, and text_row_title
   * is never checked.
   */
  @NonNull
  public static KioskSearchItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.cityname;
      TextView cityname = ViewBindings.findChildViewById(rootView, id);
      if (cityname == null) {
        break missingId;
      }

      id = R.id.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.text_row_title;
      TextView textRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRowTitle == null) {
        break missingId;
      }

      return new KioskSearchItemBinding((LinearLayout) rootView, cityname, displayName,
          textRowTitle);
    }
    // Converts the numeric id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
