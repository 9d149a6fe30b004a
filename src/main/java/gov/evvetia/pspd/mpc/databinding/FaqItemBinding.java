/*
 * Binds the faq_item layout, whose root is a LinearLayout. bind looks up the answer text and its
 * LinearLayout, the chevron image, the question text and its ConstraintLayout by ID. It stores the
 * root twice, once as the root and once as faqItem. Inflation always passes through bind, so a
 * binding exists only when all five looked-up children are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FaqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout faqItem;

  @NonNull
  public final TextView question;

  @NonNull
  public final ConstraintLayout questionLayout;

  private FaqItemBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull LinearLayout answerLayout, @NonNull ImageView chevron,
      @NonNull LinearLayout faqItem, @NonNull TextView question,
      @NonNull ConstraintLayout questionLayout) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerLayout = answerLayout;
    this.chevron = chevron;
    this.faqItem = faqItem;
    this.question = question;
    this.questionLayout = questionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value the root rather than parent; attaching, when asked,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // id tracks the current lookup so that a break can report which child was absent.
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

      // faqItem is the root itself, cast instead of looked up, since findChildViewById searches
      // only below the root. No ID is set and no null check is needed, and getRoot() and faqItem
      // return the same object.
      LinearLayout faqItem = (LinearLayout) rootView;

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_layout;
      ConstraintLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout has already failed the cast taken for faqItem, before
      // question and question_layout were searched.
      return new FaqItemBinding((LinearLayout) rootView, answer, answerLayout, chevron, faqItem,
          question, questionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
