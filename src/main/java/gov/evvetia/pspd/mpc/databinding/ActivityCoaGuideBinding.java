/*
 * Gives typed access to the views of the activity_coa_guide layout: inflate builds the tree, and
 * bind resolves seven required IDs against it, throwing a NullPointerException that names the
 * first one absent. The root must be a ConstraintLayout and is stored twice, as the private
 * rootView returned by getRoot and as the public main field.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityCoaGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MpcHeader, so the view under the header ID must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final MpcHeader header;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView reportIssue;

  /**
   * Its ID is the camel-case R.id.scrollView, unlike the snake-case IDs around it, and bind looks
   * it up under that exact name.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityCoaGuideBinding(@NonNull ConstraintLayout rootView, @NonNull MpcHeader header,
      @NonNull ImageView imageHeader, @NonNull ConstraintLayout main,
      @NonNull TextView reportIssue, @NonNull ScrollView scrollView, @NonNull TextView textTitle,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.header = header;
    this.imageHeader = imageHeader;
    this.main = main;
    this.reportIssue = reportIssue;
    this.scrollView = scrollView;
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
  public static ActivityCoaGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoaGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind expects, rather
    // than parent; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_coa_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoaGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after header
      // and image_header have passed but before report_issue is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.report_issue;
      TextView reportIssue = ViewBindings.findChildViewById(rootView, id);
      if (reportIssue == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      return new ActivityCoaGuideBinding((ConstraintLayout) rootView, header, imageHeader, main,
          reportIssue, scrollView, textTitle, toolbar, toolbarTitle);
    }
    // id still holds the failed lookup, e.g. R.id.text_title if header through scrollView were
    // found but text_title was not, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
