/*
 * Binds the tip_card layout, whose root is a MaterialCardView, to fields for a close icon, a link
 * row with its text, and a tip icon, title and message. inflate loads the layout and hands the
 * root to bind. bind finds the six children by id in order and throws on the first one not found,
 * so a constructed instance has all fields set.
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

import com.google.android.material.card.MaterialCardView;

import gov.evvetia.pspd.mpc.R;

public final class TipCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout linkItem;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipMessage;

  @NonNull
  public final TextView tipTitle;

  /**
   * Private, with bind as its only caller. Three TextView parameters sit side by side, so their
   * order must match the call in bind.
   */
  private TipCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView close,
      @NonNull LinearLayout linkItem, @NonNull TextView linkText, @NonNull ImageView tipIcon,
      @NonNull TextView tipMessage, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.close = close;
    this.linkItem = linkItem;
    this.linkText = linkText;
    this.tipIcon = tipIcon;
    this.tipMessage = tipMessage;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TipCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent: no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given to the inflater only so layout params can be built from it. Attaching is
    // left to the explicit addView, which throws NullPointerException if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.tip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipCardBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips construction. id then still holds the failing lookup's id; for example,
    // R.id.link_text if that TextView is absent, which getResourceName turns into the message
    // text.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.link_item;
      LinearLayout linkItem = ViewBindings.findChildViewById(rootView, id);
      if (linkItem == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_message;
      TextView tipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tipMessage == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; a different root type throws ClassCastException
      // here.
      return new TipCardBinding((MaterialCardView) rootView, close, linkItem, linkText, tipIcon,
          tipMessage, tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
