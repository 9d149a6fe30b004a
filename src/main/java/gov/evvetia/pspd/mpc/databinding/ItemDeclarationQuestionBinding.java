/*
 * Binds the item_declaration_question layout: an icon, a title, a message and a yes/no pair inside
 * a MaterialButtonToggleGroup, all under a LinearLayout root. inflate creates the tree and passes
 * it to bind. bind looks up six IDs in order, stops at the first one that is absent, and throws a
 * NullPointerException that names it. The constructor is private, so every binding holds all six
 * views.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import gov.evvetia.pspd.mpc.R;

public final class ItemDeclarationQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView decqIcon;

  @NonNull
  public final TextView decqMessage;

  @NonNull
  public final TextView decqTitle;

  /**
   * Typed as a plain Button while yesButton is typed as MaterialButton, so code using this field
   * sees only the Button API.
   */
  @NonNull
  public final Button noButton;

  @NonNull
  public final MaterialButtonToggleGroup toggleButtons;

  @NonNull
  public final MaterialButton yesButton;

  private ItemDeclarationQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView decqIcon, @NonNull TextView decqMessage, @NonNull TextView decqTitle,
      @NonNull Button noButton, @NonNull MaterialButtonToggleGroup toggleButtons,
      @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.decqIcon = decqIcon;
    this.decqMessage = decqMessage;
    this.decqTitle = decqTitle;
    this.noButton = noButton;
    this.toggleButtons = toggleButtons;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeclarationQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeclarationQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects.
    // addView attaches it afterwards when attachToParent is true, which then requires parent to be
    // non-null.
    @NonNull View root = inflater.inflate(R.layout.item_declaration_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeclarationQuestionBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the view that was not found, for example
    // R.id.toggleButtons if the toggle group is absent.
    int id;
    missingId: {
      id = R.id.decq_icon;
      ImageView decqIcon = ViewBindings.findChildViewById(rootView, id);
      if (decqIcon == null) {
        break missingId;
      }

      id = R.id.decq_message;
      TextView decqMessage = ViewBindings.findChildViewById(rootView, id);
      if (decqMessage == null) {
        break missingId;
      }

      id = R.id.decq_title;
      TextView decqTitle = ViewBindings.findChildViewById(rootView, id);
      if (decqTitle == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.toggleButtons;
      MaterialButtonToggleGroup toggleButtons = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtons == null) {
        break missingId;
      }

      id = R.id.yes_button;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // This LinearLayout cast is the only check on the root's type, and it runs only after all
      // six lookups succeed.
      return new ItemDeclarationQuestionBinding((LinearLayout) rootView, decqIcon, decqMessage,
          decqTitle, noButton, toggleButtons, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
