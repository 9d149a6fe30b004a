/*
 * Resolves twelve views of the activity_connectivity_guide layout by ID and holds them, with the
 * root as main, in final public fields. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first absent ID, so any binding that is returned has every field
 * non-null. The root must be a ConstraintLayout, since bind casts it for both rootView and main.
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

public final class ActivityConnectivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * androidSupport, openQuickSettings, openSettings and supportEmail are plain TextViews; bind
   * requires them to exist but sets no text or listeners on them, so any behavior comes from the
   * code using this binding.
   */
  @NonNull
  public final TextView androidSupport;

  @NonNull
  public final MpcHeader header;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView openQuickSettings;

  @NonNull
  public final TextView openSettings;

  @NonNull
  public final TextView reportIssue;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as plain View, so bind accepts any class under the separator ID; code needing a specific
   * type must cast it itself.
   */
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

  /**
   * Takes fourteen views, most of them TextView, so reordering parameters here or arguments in the
   * call from bind still compiles and silently wires one view into another's field; keep both in
   * the same order.
   */
  private ActivityConnectivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView androidSupport, @NonNull MpcHeader header, @NonNull ImageView imageHeader,
      @NonNull ConstraintLayout main, @NonNull TextView openQuickSettings,
      @NonNull TextView openSettings, @NonNull TextView reportIssue, @NonNull ScrollView scrollView,
      @NonNull View separator, @NonNull TextView supportEmail, @NonNull TextView textTitle,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.androidSupport = androidSupport;
    this.header = header;
    this.imageHeader = imageHeader;
    this.main = main;
    this.openQuickSettings = openQuickSettings;
    this.openSettings = openSettings;
    this.reportIssue = reportIssue;
    this.scrollView = scrollView;
    this.separator = separator;
    this.supportEmail = supportEmail;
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
  public static ActivityConnectivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connectivity_guide, parent, false);
    if (attachToParent) {
      // Runs before bind, so when a required view is missing the exception is thrown with the root
      // already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectivityGuideBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the one that came back null.
    int id;
    missingId: {
      // android_support is checked first, so a layout missing both it and toolbar reports
      // android_support; checks stop at the first miss.
      id = R.id.android_support;
      TextView androidSupport = ViewBindings.findChildViewById(rootView, id);
      if (androidSupport == null) {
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

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.open_quick_settings;
      TextView openQuickSettings = ViewBindings.findChildViewById(rootView, id);
      if (openQuickSettings == null) {
        break missingId;
      }

      id = R.id.open_settings;
      TextView openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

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

      // The local is typed View, so this check fails only when the separator ID is absent, never
      // because of the view's class.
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

      // Reached only after all twelve lookups returned a view.
      return new ActivityConnectivityGuideBinding((ConstraintLayout) rootView, androidSupport,
          header, imageHeader, main, openQuickSettings, openSettings, reportIssue, scrollView,
          separator, supportEmail, textTitle, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
