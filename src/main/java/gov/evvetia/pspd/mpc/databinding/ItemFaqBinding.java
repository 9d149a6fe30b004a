/*
 * Binds the item_faq layout: a question, an answer, an answer container and a chevron under a
 * LinearLayout root, with faqItem being that root rather than a looked-up child. inflate creates
 * the tree and passes it to bind. bind looks up four IDs in order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final ImageView chevron;

  /**
   * Refers to the same LinearLayout as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout faqItem;

  @NonNull
  public final TextView question;

  private ItemFaqBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull LinearLayout answerLayout, @NonNull ImageView chevron, @NonNull LinearLayout faqItem,
      @NonNull TextView question) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerLayout = answerLayout;
    this.chevron = chevron;
    this.faqItem = faqItem;
    this.question = question;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached so that bind receives the item's own root; addView follows only
    // when attachToParent is true.
    @NonNull View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answer_layout;
      LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // The root layout doubles as the FAQ item
      LinearLayout faqItem = (LinearLayout) rootView;

      // faqItem comes from the root, so the only possible failures are the four ID lookups, and
      // question is the last of them to be checked.
      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout both here and for faqItem above, so a root of any other
      // type fails at the faqItem cast first.
      return new ItemFaqBinding((LinearLayout) rootView, answer, answerLayout, chevron, faqItem,
          question);
    }
    // The name is resolved only on the failure path, so the resource name lookup costs nothing
    // when binding succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
