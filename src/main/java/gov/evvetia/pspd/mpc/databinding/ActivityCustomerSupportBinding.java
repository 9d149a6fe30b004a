/*
 * Resolves the views of the activity_customer_support layout by ID and keeps them in final public
 * fields: two TipCardHorizontal cards, five TextViews, a separator View and a Toolbar, plus the
 * root as main. Either inflate overload ends in bind, which returns a complete binding or throws a
 * NullPointerException naming the first absent ID.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;

public final class ActivityCustomerSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * faqTip and userGuidesTip are typed TipCardHorizontal, so the views under faq_tip and
   * user_guides_tip must be that class or bind throws ClassCastException.
   */
  @NonNull
  public final TipCardHorizontal faqTip;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView problemReport;

  @NonNull
  public final TextView question;

  @NonNull
  public final View separator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView translationIssue;

  @NonNull
  public final TipCardHorizontal userGuidesTip;

  private ActivityCustomerSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TipCardHorizontal faqTip, @NonNull TextView feedback,
      @NonNull ConstraintLayout main, @NonNull TextView problemReport, @NonNull TextView question,
      @NonNull View separator, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView translationIssue, @NonNull TipCardHorizontal userGuidesTip) {
    this.rootView = rootView;
    this.faqTip = faqTip;
    this.feedback = feedback;
    this.main = main;
    this.problemReport = problemReport;
    this.question = question;
    this.separator = separator;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.translationIssue = translationIssue;
    this.userGuidesTip = userGuidesTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the inflated root gets no layout params
    // from a container and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerSupportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each null breaks out to the throw below, so only the first
    // missing ID is reported even when several are absent.
    missingId: {
      id = R.id.faq_tip;
      TipCardHorizontal faqTip = ViewBindings.findChildViewById(rootView, id);
      if (faqTip == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      // Casting the root leaves id as R.id.feedback; a root of another class throws
      // ClassCastException here rather than the NullPointerException below.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.problem_report;
      TextView problemReport = ViewBindings.findChildViewById(rootView, id);
      if (problemReport == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.translation_issue;
      TextView translationIssue = ViewBindings.findChildViewById(rootView, id);
      if (translationIssue == null) {
        break missingId;
      }

      // Checked last, so user_guides_tip can only be reported missing when all eight earlier IDs
      // were found.
      id = R.id.user_guides_tip;
      TipCardHorizontal userGuidesTip = ViewBindings.findChildViewById(rootView, id);
      if (userGuidesTip == null) {
        break missingId;
      }

      return new ActivityCustomerSupportBinding((ConstraintLayout) rootView, faqTip, feedback,
          main, problemReport, question, separator, toolbar, toolbarTitle, translationIssue,
          userGuidesTip);
    }
    // getResourceName turns the failed ID into package:type/entry form, so a missing separator
    // yields a message ending in id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
