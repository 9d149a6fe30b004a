/*
 * Gives typed access to the id-bearing views of the activity_eligibility layout, so callers need
 * no lookups of their own. Either inflate overload builds the tree and hands its root to bind.
 * bind finds each child by id in a fixed order, stops at the first one absent, and throws with
 * that id's resource name; when all are found it passes them to the private constructor. The
 * object stores only view references, all from the one tree that getRoot returns.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.MpcHeader;

/**
 * Every field is final and set once by the constructor, so each inflated or bound tree needs its
 * own instance.
 */
public final class ActivityEligibilityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as main, because bind casts
   * the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyForEsta;

  @NonNull
  public final LinearLayout bhsSection1;

  @NonNull
  public final TextView downloadGlobalEntry;

  @NonNull
  public final TextView downloadGlobalEntryLink;

  @NonNull
  public final TextView estaLink;

  @NonNull
  public final ImageView geLogo;

  /**
   * Typed as the app's MpcHeader, so the view at this id must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final MpcHeader header;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final LinearLayout landSection1;

  @NonNull
  public final LinearLayout landSection2;

  @NonNull
  public final TextView learnMoreLink;

  @NonNull
  public final TextView learnMoreVwp;

  @NonNull
  public final LinearLayout learnMoreVwpButton;

  @NonNull
  public final TextView learnMoreVwpLand;

  /**
   * Not searched for: bind reuses the root cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView reportIssue;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView supportEmail;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView vwpMoreInformation;

  @NonNull
  public final TextView vwpTitle;

  /**
   * Private, so instances come only from bind, which has already rejected every null. Most
   * parameters share a type, so an argument swapped in the call would still compile; the order
   * there must match this list.
   */
  private ActivityEligibilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyForEsta, @NonNull LinearLayout bhsSection1,
      @NonNull TextView downloadGlobalEntry, @NonNull TextView downloadGlobalEntryLink,
      @NonNull TextView estaLink, @NonNull ImageView geLogo, @NonNull MpcHeader header,
      @NonNull ImageView imageHeader, @NonNull LinearLayout landSection1,
      @NonNull LinearLayout landSection2, @NonNull TextView learnMoreLink,
      @NonNull TextView learnMoreVwp, @NonNull LinearLayout learnMoreVwpButton,
      @NonNull TextView learnMoreVwpLand, @NonNull ConstraintLayout main,
      @NonNull TextView reportIssue, @NonNull ScrollView scrollview, @NonNull View separator,
      @NonNull TextView supportEmail, @NonNull TextView textTitle, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView vwpMoreInformation,
      @NonNull TextView vwpTitle) {
    this.rootView = rootView;
    this.applyForEsta = applyForEsta;
    this.bhsSection1 = bhsSection1;
    this.downloadGlobalEntry = downloadGlobalEntry;
    this.downloadGlobalEntryLink = downloadGlobalEntryLink;
    this.estaLink = estaLink;
    this.geLogo = geLogo;
    this.header = header;
    this.imageHeader = imageHeader;
    this.landSection1 = landSection1;
    this.landSection2 = landSection2;
    this.learnMoreLink = learnMoreLink;
    this.learnMoreVwp = learnMoreVwp;
    this.learnMoreVwpButton = learnMoreVwpButton;
    this.learnMoreVwpLand = learnMoreVwpLand;
    this.main = main;
    this.reportIssue = reportIssue;
    this.scrollview = scrollview;
    this.separator = separator;
    this.supportEmail = supportEmail;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.vwpMoreInformation = vwpMoreInformation;
    this.vwpTitle = vwpTitle;
  }

  /**
   * Satisfies ViewBinding by returning the ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout_* attributes have no parent LayoutParams
   * to apply to.
   */
  @NonNull
  public static ActivityEligibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityEligibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than parent, while
    // a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_eligibility, parent, false);
    // Attaching by hand gives the same tree as inflating with true, but keeps root pointing at the
    // layout's top view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment comes first, but bind searches only beneath root, so a view in parent with a
    // matching id is never picked up.
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere. If rootView is not a ViewGroup, every lookup returns
   * null and the first one fails. If it is not a ConstraintLayout, the cast throws
   * ClassCastException once the lookups reach it.
   */
  @NonNull
  public static ActivityEligibilityBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can still read the id whose lookup
    // failed.
    int id;
    // Each break jumps past the return to the throw, so only the first missing view in this order
    // is reported. For example, if apply_for_esta is found but bhs_section_1 is not, id stays
    // R.id.bhs_section_1 and no later lookup runs.
    missingId: {
      id = R.id.apply_for_esta;
      TextView applyForEsta = ViewBindings.findChildViewById(rootView, id);
      if (applyForEsta == null) {
        break missingId;
      }

      id = R.id.bhs_section_1;
      LinearLayout bhsSection1 = ViewBindings.findChildViewById(rootView, id);
      if (bhsSection1 == null) {
        break missingId;
      }

      id = R.id.download_global_entry;
      TextView downloadGlobalEntry = ViewBindings.findChildViewById(rootView, id);
      if (downloadGlobalEntry == null) {
        break missingId;
      }

      id = R.id.download_global_entry_link;
      TextView downloadGlobalEntryLink = ViewBindings.findChildViewById(rootView, id);
      if (downloadGlobalEntryLink == null) {
        break missingId;
      }

      id = R.id.esta_link;
      TextView estaLink = ViewBindings.findChildViewById(rootView, id);
      if (estaLink == null) {
        break missingId;
      }

      id = R.id.ge_logo;
      ImageView geLogo = ViewBindings.findChildViewById(rootView, id);
      if (geLogo == null) {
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

      id = R.id.land_section_1;
      LinearLayout landSection1 = ViewBindings.findChildViewById(rootView, id);
      if (landSection1 == null) {
        break missingId;
      }

      id = R.id.land_section_2;
      LinearLayout landSection2 = ViewBindings.findChildViewById(rootView, id);
      if (landSection2 == null) {
        break missingId;
      }

      id = R.id.learn_more_link;
      TextView learnMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreLink == null) {
        break missingId;
      }

      id = R.id.learn_more_vwp;
      TextView learnMoreVwp = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreVwp == null) {
        break missingId;
      }

      id = R.id.learn_more_vwp_button;
      LinearLayout learnMoreVwpButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreVwpButton == null) {
        break missingId;
      }

      id = R.id.learn_more_vwp_land;
      TextView learnMoreVwpLand = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreVwpLand == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, since findChildViewById searches only the
      // root's children and their descendants, never the root itself.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.report_issue;
      TextView reportIssue = ViewBindings.findChildViewById(rootView, id);
      if (reportIssue == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.support_email;
      TextView supportEmail = ViewBindings.findChildViewById(rootView, id);
      if (supportEmail == null) {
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

      id = R.id.vwp_more_information;
      TextView vwpMoreInformation = ViewBindings.findChildViewById(rootView, id);
      if (vwpMoreInformation == null) {
        break missingId;
      }

      id = R.id.vwp_title;
      TextView vwpTitle = ViewBindings.findChildViewById(rootView, id);
      if (vwpTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityEligibilityBinding((ConstraintLayout) rootView, applyForEsta,
          bhsSection1, downloadGlobalEntry, downloadGlobalEntryLink, estaLink, geLogo, header,
          imageHeader, landSection1, landSection2, learnMoreLink, learnMoreVwp, learnMoreVwpButton,
          learnMoreVwpLand, main, reportIssue, scrollview, separator, supportEmail, textTitle,
          toolbar, toolbarTitle, vwpMoreInformation, vwpTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing text_title gives a message
    // ending in id/text_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets this exception instead of a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
