/*
 * Binds the tip_card_horizontal layout to the same views as TipCardBinding, except that the link
 * container is found under link_section and exposed as linkSection. inflate loads the layout, adds
 * it to a parent if asked, and passes the root to bind. bind looks up six children by id and
 * throws NullPointerException naming the first one not found.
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

/**
 * Not interchangeable with TipCardBinding: its inflate uses R.layout.tip_card_horizontal and its
 * link lookup uses R.id.link_section.
 */
public final class TipCardHorizontalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout linkSection;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipMessage;

  @NonNull
  public final TextView tipTitle;

  private TipCardHorizontalBinding(@NonNull MaterialCardView rootView, @NonNull ImageView close,
      @NonNull LinearLayout linkSection, @NonNull TextView linkText, @NonNull ImageView tipIcon,
      @NonNull TextView tipMessage, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.close = close;
    this.linkSection = linkSection;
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
  public static TipCardHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent, and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipCardHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view joins parent through the addView below.
    // That call throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.tip_card_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipCardHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so that the code after the block reports the
    // right view. For example, an absent link_section leaves id equal to R.id.link_section, and
    // the message ends with a name of the form package:id/link_section.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.link_section;
      LinearLayout linkSection = ViewBindings.findChildViewById(rootView, id);
      if (linkSection == null) {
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

      // The argument order matters: the three TextViews share a type, so swapping two would
      // compile but bind tipMessage to the title view. The cast throws ClassCastException if the
      // root is not a MaterialCardView.
      return new TipCardHorizontalBinding((MaterialCardView) rootView, close, linkSection,
          linkText, tipIcon, tipMessage, tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
