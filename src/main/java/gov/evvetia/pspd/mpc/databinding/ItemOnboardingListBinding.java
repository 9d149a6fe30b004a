/*
 * Exposes the item_onboarding_list layout, a LinearLayout root with an icon, a title and a body
 * text, through a holder with direct references. inflate creates the tree and passes it to bind.
 * bind resolves each child by id in turn and throws on the first one absent, so callers never get
 * a holder with null fields.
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

public final class ItemOnboardingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView textBody;

  private ItemOnboardingListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon,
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
  public static ItemOnboardingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the result is unattached and its root layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching separate from inflating. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_onboarding_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: with image_icon present and item_title missing, the break leaves id equal to
    // R.id.item_title, and text_body is never searched.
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

      // Assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ItemOnboardingListBinding((LinearLayout) rootView, imageIcon, itemTitle,
          textBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
