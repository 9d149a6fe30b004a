/*
 * Holds typed references to the views of the activity_feature_flag layout: icons, a set of
 * MaterialSwitch controls, a Slider with its section and range text, and the toolbar. inflate
 * builds the tree from that layout and passes the root to bind. bind resolves each child by id in
 * declaration order and throws NullPointerException naming the first one not found; otherwise it
 * hands all of them to the private constructor. Only view references are stored, all belonging to
 * the single tree whose root getRoot returns.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import gov.evvetia.pspd.mpc.R;

/**
 * Instances are immutable; a fresh tree needs a fresh call to inflate or bind.
 */
public final class ActivityFeatureFlagBinding implements ViewBinding {
  /**
   * Same object as main; bind casts the root once for each.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView announcementIcon;

  @NonNull
  public final ImageView icPin;

  @NonNull
  public final ImageView iconExpiration;

  @NonNull
  public final ImageView iconLocationServices;

  @NonNull
  public final ImageView iconRegulaLicense;

  /**
   * The root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView nearbyPortRange;

  /**
   * Like the other MaterialSwitch fields, the view at this id must really be a MaterialSwitch, or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialSwitch overrideNearbyPortsSwitch;

  /**
   * A nested ConstraintLayout found by lookup, so unlike main it is a descendant of the root and a
   * different object.
   */
  @NonNull
  public final ConstraintLayout portDistanceSection;

  /**
   * A Material Slider; the layout must place this class at the id, as with every other typed
   * field.
   */
  @NonNull
  public final Slider portDistanceSlider;

  @NonNull
  public final MaterialSwitch switchAnnouncement;

  @NonNull
  public final MaterialSwitch switchDocExpiry;

  @NonNull
  public final MaterialSwitch switchLocationServices;

  @NonNull
  public final MaterialSwitch switchOverrideSurvey;

  @NonNull
  public final MaterialSwitch switchPhotoExpiration;

  @NonNull
  public final MaterialSwitch switchReceiptExpiration;

  @NonNull
  public final MaterialSwitch switchRegulaLicense;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after checking every argument for null. Fifteen parameters are
   * MaterialSwitch, ImageView or TextView, so a wrong argument order would compile unnoticed.
   */
  private ActivityFeatureFlagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView announcementIcon, @NonNull ImageView icPin,
      @NonNull ImageView iconExpiration, @NonNull ImageView iconLocationServices,
      @NonNull ImageView iconRegulaLicense, @NonNull ConstraintLayout main,
      @NonNull TextView nearbyPortRange, @NonNull MaterialSwitch overrideNearbyPortsSwitch,
      @NonNull ConstraintLayout portDistanceSection, @NonNull Slider portDistanceSlider,
      @NonNull MaterialSwitch switchAnnouncement, @NonNull MaterialSwitch switchDocExpiry,
      @NonNull MaterialSwitch switchLocationServices, @NonNull MaterialSwitch switchOverrideSurvey,
      @NonNull MaterialSwitch switchPhotoExpiration, @NonNull MaterialSwitch switchReceiptExpiration,
      @NonNull MaterialSwitch switchRegulaLicense, @NonNull TextView textTitle,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.announcementIcon = announcementIcon;
    this.icPin = icPin;
    this.iconExpiration = iconExpiration;
    this.iconLocationServices = iconLocationServices;
    this.iconRegulaLicense = iconRegulaLicense;
    this.main = main;
    this.nearbyPortRange = nearbyPortRange;
    this.overrideNearbyPortsSwitch = overrideNearbyPortsSwitch;
    this.portDistanceSection = portDistanceSection;
    this.portDistanceSlider = portDistanceSlider;
    this.switchAnnouncement = switchAnnouncement;
    this.switchDocExpiry = switchDocExpiry;
    this.switchLocationServices = switchLocationServices;
    this.switchOverrideSurvey = switchOverrideSurvey;
    this.switchPhotoExpiration = switchPhotoExpiration;
    this.switchReceiptExpiration = switchReceiptExpiration;
    this.switchRegulaLicense = switchRegulaLicense;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the root view bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent, so the root's layout_* attributes get no parent LayoutParams.
   */
  @NonNull
  public static ActivityFeatureFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityFeatureFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the return value even when parent is given; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_feature_flag, parent, false);
    // Adding by hand afterwards attaches the same tree that inflating with true would.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only under root, so views already in parent with the same ids cannot be
    // matched.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided its root is a ConstraintLayout containing
   * every id below.
   */
  @NonNull
  public static ActivityFeatureFlagBinding bind(@NonNull View rootView) {
    // Stays visible after the labeled block, so the error path can name the lookup that failed.
    int id;
    // A break from any check skips the return and lands on the throw. Lookups run top to bottom,
    // so if several views are missing only the first in this order is reported.
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null here and the binding fails
      // on announcement_icon before anything else.
      id = R.id.announcement_icon;
      ImageView announcementIcon = ViewBindings.findChildViewById(rootView, id);
      if (announcementIcon == null) {
        break missingId;
      }

      id = R.id.ic_pin;
      ImageView icPin = ViewBindings.findChildViewById(rootView, id);
      if (icPin == null) {
        break missingId;
      }

      id = R.id.icon_expiration;
      ImageView iconExpiration = ViewBindings.findChildViewById(rootView, id);
      if (iconExpiration == null) {
        break missingId;
      }

      id = R.id.icon_location_services;
      ImageView iconLocationServices = ViewBindings.findChildViewById(rootView, id);
      if (iconLocationServices == null) {
        break missingId;
      }

      id = R.id.icon_regula_license;
      ImageView iconRegulaLicense = ViewBindings.findChildViewById(rootView, id);
      if (iconRegulaLicense == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById never returns the root itself; a root of another
      // type throws ClassCastException after the five icon lookups have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nearby_port_range;
      TextView nearbyPortRange = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPortRange == null) {
        break missingId;
      }

      id = R.id.override_nearby_ports_switch;
      MaterialSwitch overrideNearbyPortsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (overrideNearbyPortsSwitch == null) {
        break missingId;
      }

      id = R.id.port_distance_section;
      ConstraintLayout portDistanceSection = ViewBindings.findChildViewById(rootView, id);
      if (portDistanceSection == null) {
        break missingId;
      }

      id = R.id.port_distance_slider;
      Slider portDistanceSlider = ViewBindings.findChildViewById(rootView, id);
      if (portDistanceSlider == null) {
        break missingId;
      }

      id = R.id.switch_announcement;
      MaterialSwitch switchAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (switchAnnouncement == null) {
        break missingId;
      }

      id = R.id.switch_doc_expiry;
      MaterialSwitch switchDocExpiry = ViewBindings.findChildViewById(rootView, id);
      if (switchDocExpiry == null) {
        break missingId;
      }

      id = R.id.switch_location_services;
      MaterialSwitch switchLocationServices = ViewBindings.findChildViewById(rootView, id);
      if (switchLocationServices == null) {
        break missingId;
      }

      id = R.id.switch_override_survey;
      MaterialSwitch switchOverrideSurvey = ViewBindings.findChildViewById(rootView, id);
      if (switchOverrideSurvey == null) {
        break missingId;
      }

      id = R.id.switch_photo_expiration;
      MaterialSwitch switchPhotoExpiration = ViewBindings.findChildViewById(rootView, id);
      if (switchPhotoExpiration == null) {
        break missingId;
      }

      id = R.id.switch_receipt_expiration;
      MaterialSwitch switchReceiptExpiration = ViewBindings.findChildViewById(rootView, id);
      if (switchReceiptExpiration == null) {
        break missingId;
      }

      id = R.id.switch_regula_license;
      MaterialSwitch switchRegulaLicense = ViewBindings.findChildViewById(rootView, id);
      if (switchRegulaLicense == null) {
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

      // Reached only after all lookups returned non-null views.
      return new ActivityFeatureFlagBinding((ConstraintLayout) rootView, announcementIcon, icPin,
          iconExpiration, iconLocationServices, iconRegulaLicense, main, nearbyPortRange,
          overrideNearbyPortsSwitch, portDistanceSection, portDistanceSlider, switchAnnouncement,
          switchDocExpiry, switchLocationServices, switchOverrideSurvey, switchPhotoExpiration,
          switchReceiptExpiration, switchRegulaLicense, textTitle, toolbar, toolbarTitle);
    }
    // For example, a missing toolbar_title leaves id at R.id.toolbar_title, and getResourceName
    // turns it into a package:id/toolbar_title string.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is returned; the caller gets this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
