/*
 * Binds a list row made of a LinearLayout root, two ImageView children and two TextView children,
 * and exposes each as a typed field. inflate builds the row from its layout and delegates to bind.
 * bind resolves each child by id and returns a binding only when all four exist. Otherwise it
 * throws with the resource name of the first missing id.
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

/** A view binding class for the more_list_item.xml layout. */
public final class MoreListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The view for ImageView imageChevron. */
  @NonNull
  public final ImageView imageChevron;

  /** The view for ImageView imageIcon. */
  @NonNull
  public final ImageView imageIcon;

  /** The view for TextView textTitle. */
  @NonNull
  public final TextView textTitle;

  /** The view for TextView textTitleEnd. */
  @NonNull
  public final TextView textTitleEnd;

  /**
   * Private, so every instance comes from bind with all four views already resolved and non-null.
   */
  private MoreListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageChevron,
      @NonNull ImageView imageIcon, @NonNull TextView textTitle, @NonNull TextView textTitleEnd) {
    this.rootView = rootView;
    this.imageChevron = imageChevron;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.textTitleEnd = textTitleEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only shapes the root's layout parameters. When
   * attachToParent is true, addView attaches the root and parent must not be null.
   */
  @NonNull
  public static MoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks image_chevron, image_icon, text_title and text_title_end in that order. id is
   * reassigned before each search, so after a break it names the view that came back null, for
   * example text_title when both images were found.
   */
  @NonNull
  public static MoreListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.image_chevron;
      ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title_end;
      TextView textTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEnd == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all children exist, so a missing child is
      // reported before a wrong root type would be.
      return new MoreListItemBinding((LinearLayout) rootView, imageChevron, imageIcon, textTitle,
          textTitleEnd);
    }
    // getResourceName gives the readable name of whichever id the break left behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
