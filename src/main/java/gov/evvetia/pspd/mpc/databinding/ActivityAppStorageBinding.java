/*
 * Binds the activity_app_storage layout. The layout is either inflated or taken as an existing
 * root view, and each required child is looked up by ID into one object of typed references. Both
 * inflate overloads end in bind, which is the only caller of the private constructor, so every
 * instance holds non-null views. The root must be a ConstraintLayout and is exposed twice, through
 * getRoot() and as main. A missing child stops binding with a NullPointerException naming the
 * first ID that failed.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import gov.evvetia.pspd.mpc.R;

/**
 * Fields are final and set once by bind, so a binding never changes which views it points to;
 * inflating again yields a new binding with new views.
 */
public final class ActivityAppStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout resetAll;

  /**
   * The eight switches are each looked up separately in bind, so a layout that drops any one of
   * them cannot be bound at all.
   */
  @NonNull
  public final MaterialSwitch switchAnnouncement;

  @NonNull
  public final MaterialSwitch switchNotifications;

  @NonNull
  public final MaterialSwitch switchProcess;

  @NonNull
  public final MaterialSwitch switchProfile;

  @NonNull
  public final MaterialSwitch switchReview;

  @NonNull
  public final MaterialSwitch switchSecurity;

  @NonNull
  public final MaterialSwitch switchSummary;

  @NonNull
  public final MaterialSwitch switchWelcome;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityAppStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull LinearLayout resetAll,
      @NonNull MaterialSwitch switchAnnouncement, @NonNull MaterialSwitch switchNotifications,
      @NonNull MaterialSwitch switchProcess, @NonNull MaterialSwitch switchProfile,
      @NonNull MaterialSwitch switchReview, @NonNull MaterialSwitch switchSecurity,
      @NonNull MaterialSwitch switchSummary, @NonNull MaterialSwitch switchWelcome,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.main = main;
    this.resetAll = resetAll;
    this.switchAnnouncement = switchAnnouncement;
    this.switchNotifications = switchNotifications;
    this.switchProcess = switchProcess;
    this.switchProfile = switchProfile;
    this.switchReview = switchReview;
    this.switchSecurity = switchSecurity;
    this.switchSummary = switchSummary;
    this.switchWelcome = switchWelcome;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that main holds; the two names refer to one ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAppStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated standalone and the caller must place getRoot()
    // into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while a non-null parent can still supply layout
    // params for the root; attaching is done by hand below, so the root passed to bind is always
    // the inflated view, not the parent.
    View root = inflater.inflate(R.layout.activity_app_storage, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppStorageBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error below.
    int id;
    missingId: {
      // main needs no lookup because it is the root itself; a root that is not a ConstraintLayout
      // throws ClassCastException here, before any child ID is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Each step stores its ID in id before searching, so every break leaves id naming the view
      // that was missing; lookups run in this fixed order, so with reset_all and toolbar both
      // absent only reset_all is reported.
      id = R.id.reset_all;
      LinearLayout resetAll = ViewBindings.findChildViewById(rootView, id);
      if (resetAll == null) {
        break missingId;
      }

      id = R.id.switch_announcement;
      MaterialSwitch switchAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (switchAnnouncement == null) {
        break missingId;
      }

      id = R.id.switch_notifications;
      MaterialSwitch switchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifications == null) {
        break missingId;
      }

      id = R.id.switch_process;
      MaterialSwitch switchProcess = ViewBindings.findChildViewById(rootView, id);
      if (switchProcess == null) {
        break missingId;
      }

      id = R.id.switch_profile;
      MaterialSwitch switchProfile = ViewBindings.findChildViewById(rootView, id);
      if (switchProfile == null) {
        break missingId;
      }

      id = R.id.switch_review;
      MaterialSwitch switchReview = ViewBindings.findChildViewById(rootView, id);
      if (switchReview == null) {
        break missingId;
      }

      id = R.id.switch_security;
      MaterialSwitch switchSecurity = ViewBindings.findChildViewById(rootView, id);
      if (switchSecurity == null) {
        break missingId;
      }

      id = R.id.switch_summary;
      MaterialSwitch switchSummary = ViewBindings.findChildViewById(rootView, id);
      if (switchSummary == null) {
        break missingId;
      }

      id = R.id.switch_welcome;
      MaterialSwitch switchWelcome = ViewBindings.findChildViewById(rootView, id);
      if (switchWelcome == null) {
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

      // Reached only when all eleven child lookups found a view; rootView and main are passed as
      // the same object.
      return new ActivityAppStorageBinding((ConstraintLayout) rootView, main, resetAll,
          switchAnnouncement, switchNotifications, switchProcess, switchProfile, switchReview,
          switchSecurity, switchSummary, switchWelcome, toolbar, toolbarTitle);
    }
    // id still holds the ID that failed. Its name comes back in package:type/entry form, for
    // example "gov.evvetia.pspd.mpc:id/reset_all".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception comes from bind itself, so both inflate overloads fail the same way for a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
