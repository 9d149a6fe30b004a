/*
 * Binds an onboarding row made of a LinearLayout root with an ImageView and two TextView children,
 * exposing each as a final field. inflate creates the row and hands it to bind. bind finds the
 * three children by id in order and builds the binding only if none is missing. Otherwise it
 * throws with the first missing id's resource name.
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

/** A view binding class for the onboarding_list_item.xml layout. */
public final class OnboardingListItemBinding implements ViewBinding {
  /**
   * Set from the view bind receives, cast to LinearLayout after all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The view for ImageView imageIcon. */
  @NonNull
  public final ImageView imageIcon;

  /** The view for TextView itemTitle. */
  @NonNull
  public final TextView itemTitle;

  /** The view for TextView textBody. */
  @NonNull
  public final TextView textBody;

  private OnboardingListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon,
      @NonNull TextView itemTitle, @NonNull TextView textBody) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.itemTitle = itemTitle;
    this.textBody = textBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by hand through addView rather than by the inflater, so parent must
   * be non-null when it is true.
   */
  @NonNull
  public static OnboardingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches image_icon, item_title and text_body in that order, setting id before each. When, for
   * example, image_icon and item_title are found but text_body is not, the break leaves id equal
   * to R.id.text_body and the message names it.
   */
  @NonNull
  public static OnboardingListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.text_body;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new OnboardingListItemBinding((LinearLayout) rootView, imageIcon, itemTitle, textBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
