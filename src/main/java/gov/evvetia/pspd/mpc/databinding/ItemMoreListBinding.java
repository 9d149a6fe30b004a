/*
 * Gives typed access to the item_more_list layout: a LinearLayout root holding two images and two
 * text views. Inflation goes through inflate, which passes the new root to bind. bind locates
 * every child by id and throws if any is absent, so a returned holder always has all four
 * references set.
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

public final class ItemMoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleEnd;

  private ItemMoreListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageChevron,
      @NonNull ImageView imageIcon, @NonNull TextView textTitle,
      @NonNull TextView textTitleEnd) {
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
  public static ItemMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the explicit addView below, never inside inflate itself.
    View root = inflater.inflate(R.layout.item_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in declaration order, and id is updated before each one. The thrown message
    // therefore names the first missing child, not the last.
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

      // Casting here assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException.
      return new ItemMoreListBinding((LinearLayout) rootView, imageChevron, imageIcon, textTitle,
          textTitleEnd);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
