/*
 * Gives typed access to the activity_traveler_guide layout. Its ConstraintLayout root holds an
 * MpcHeader, a header image, an eligibility_guide container, several text views including the
 * toolbar title, a separator and a toolbar. inflate builds the tree, optionally attaches it to a
 * parent, and hands it to bind. bind resolves ten children in a fixed order and stops at the first
 * missing one with an exception naming it. Only when every lookup succeeds does it build an
 * instance holding those views, with the root kept both as rootView and as main.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.MpcHeader;

public final class ActivityTravelerGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout eligibilityGuide;

  /**
   * MpcHeader is a class from this app; the generic lookup returns whatever view has the header
   * id, and assigning it to this type throws ClassCastException if that view is of another class.
   */
  @NonNull
  public final MpcHeader header;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView openEligibility;

  @NonNull
  public final TextView reportIssue;

  /**
   * Declared as a plain View, so any view class with the separator id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView step3;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityTravelerGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout eligibilityGuide, @NonNull MpcHeader header,
      @NonNull ImageView imageHeader, @NonNull ConstraintLayout main,
      @NonNull TextView openEligibility, @NonNull TextView reportIssue, @NonNull View separator,
      @NonNull TextView step3, @NonNull TextView textTitle, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.eligibilityGuide = eligibilityGuide;
    this.header = header;
    this.imageHeader = imageHeader;
    this.main = main;
    this.openEligibility = openEligibility;
    this.reportIssue = reportIssue;
    this.separator = separator;
    this.step3 = step3;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself; the parent,
    // if given, only supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.activity_traveler_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelerGuideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookup order decides which id the exception reports. For example, if eligibility_guide,
    // header and image_header exist but open_eligibility does not, the block breaks with id equal
    // to R.id.open_eligibility and none of the later views are searched for.
    missingId: {
      id = R.id.eligibility_guide;
      LinearLayout eligibilityGuide = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityGuide == null) {
        break missingId;
      }

      id = R.id.header;
      MpcHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // The root is exposed as main without a lookup, and the cast requires a ConstraintLayout
      // root.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.open_eligibility;
      TextView openEligibility = ViewBindings.findChildViewById(rootView, id);
      if (openEligibility == null) {
        break missingId;
      }

      id = R.id.report_issue;
      TextView reportIssue = ViewBindings.findChildViewById(rootView, id);
      if (reportIssue == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The resource id is step_3 while the field is step3; only the id has to match the layout.
      id = R.id.step_3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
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

      // All ten lookups returned non-null views, so every field of the new instance is set.
      return new ActivityTravelerGuideBinding((ConstraintLayout) rootView, eligibilityGuide, header,
          imageHeader, main, openEligibility, reportIssue, separator, step3, textTitle, toolbar,
          toolbarTitle);
    }
    // Reached only by a break, so id holds the first view that was missing; getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
