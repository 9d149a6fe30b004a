/*
 * Binds the fragment_settings layout, a ScrollView holding a logout button, a developer section, a
 * set of MoreListItem rows and a version label. Callers obtain an instance through either inflate
 * overload, which inflates the layout and ends in bind, or by calling bind on a tree they already
 * have. bind resolves fifteen child ids in a fixed order and constructs the binding only after all
 * of them resolve, so every field is non-null for the binding's lifetime; the first failed lookup
 * stops the rest and throws.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.MoreListItem;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the fields below are descendants found under it, not separate inflations.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonLogout;

  /**
   * Bound separately from developerUtilities; both are required, so neither can be left out of the
   * layout without bind throwing.
   */
  @NonNull
  public final LinearLayout developerSection;

  /**
   * This and the eleven fields after it are MoreListItem rows; bind assigns whatever view carries
   * each id to that type, so a view of another type under one of these ids fails with
   * ClassCastException.
   */
  @NonNull
  public final MoreListItem developerUtilities;

  @NonNull
  public final MoreListItem moreBaggage;

  @NonNull
  public final MoreListItem moreDataAndPreferences;

  @NonNull
  public final MoreListItem moreFaq;

  @NonNull
  public final MoreListItem moreFeedback;

  @NonNull
  public final MoreListItem moreFincen;

  @NonNull
  public final MoreListItem moreI94;

  @NonNull
  public final MoreListItem moreNotifications;

  @NonNull
  public final MoreListItem morePrivacy;

  @NonNull
  public final MoreListItem moreRate;

  @NonNull
  public final MoreListItem moreShare;

  @NonNull
  public final MoreListItem moreUserGuides;

  /**
   * Resolved last in bind, so it is only checked once all fourteen earlier ids have been found.
   */
  @NonNull
  public final TextView versionNumber;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonLogout, @NonNull LinearLayout developerSection,
      @NonNull MoreListItem developerUtilities, @NonNull MoreListItem moreBaggage,
      @NonNull MoreListItem moreDataAndPreferences, @NonNull MoreListItem moreFaq,
      @NonNull MoreListItem moreFeedback, @NonNull MoreListItem moreFincen,
      @NonNull MoreListItem moreI94, @NonNull MoreListItem moreNotifications,
      @NonNull MoreListItem morePrivacy, @NonNull MoreListItem moreRate,
      @NonNull MoreListItem moreShare, @NonNull MoreListItem moreUserGuides,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.buttonLogout = buttonLogout;
    this.developerSection = developerSection;
    this.developerUtilities = developerUtilities;
    this.moreBaggage = moreBaggage;
    this.moreDataAndPreferences = moreDataAndPreferences;
    this.moreFaq = moreFaq;
    this.moreFeedback = moreFeedback;
    this.moreFincen = moreFincen;
    this.moreI94 = moreI94;
    this.moreNotifications = moreNotifications;
    this.morePrivacy = morePrivacy;
    this.moreRate = moreRate;
    this.moreShare = moreShare;
    this.moreUserGuides = moreUserGuides;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachToRoot false keeps bind
    // working on a detached root, and the later addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters, and each one overwrites id
      // before searching so that the failure path can name it.
      id = R.id.button_logout;
      MaterialButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.developer_section;
      LinearLayout developerSection = ViewBindings.findChildViewById(rootView, id);
      if (developerSection == null) {
        break missingId;
      }

      id = R.id.developer_utilities;
      MoreListItem developerUtilities = ViewBindings.findChildViewById(rootView, id);
      if (developerUtilities == null) {
        break missingId;
      }

      id = R.id.more_baggage;
      MoreListItem moreBaggage = ViewBindings.findChildViewById(rootView, id);
      if (moreBaggage == null) {
        break missingId;
      }

      id = R.id.more_data_and_preferences;
      MoreListItem moreDataAndPreferences = ViewBindings.findChildViewById(rootView, id);
      if (moreDataAndPreferences == null) {
        break missingId;
      }

      id = R.id.more_faq;
      MoreListItem moreFaq = ViewBindings.findChildViewById(rootView, id);
      if (moreFaq == null) {
        break missingId;
      }

      id = R.id.more_feedback;
      MoreListItem moreFeedback = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedback == null) {
        break missingId;
      }

      id = R.id.more_fincen;
      MoreListItem moreFincen = ViewBindings.findChildViewById(rootView, id);
      if (moreFincen == null) {
        break missingId;
      }

      id = R.id.more_i94;
      MoreListItem moreI94 = ViewBindings.findChildViewById(rootView, id);
      if (moreI94 == null) {
        break missingId;
      }

      id = R.id.more_notifications;
      MoreListItem moreNotifications = ViewBindings.findChildViewById(rootView, id);
      if (moreNotifications == null) {
        break missingId;
      }

      id = R.id.more_privacy;
      MoreListItem morePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (morePrivacy == null) {
        break missingId;
      }

      id = R.id.more_rate;
      MoreListItem moreRate = ViewBindings.findChildViewById(rootView, id);
      if (moreRate == null) {
        break missingId;
      }

      id = R.id.more_share;
      MoreListItem moreShare = ViewBindings.findChildViewById(rootView, id);
      if (moreShare == null) {
        break missingId;
      }

      id = R.id.more_user_guides;
      MoreListItem moreUserGuides = ViewBindings.findChildViewById(rootView, id);
      if (moreUserGuides == null) {
        break missingId;
      }

      id = R.id.version_number;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the cast assumes the layout root is a ScrollView and throws
      // ClassCastException otherwise.
      return new FragmentSettingsBinding((ScrollView) rootView, buttonLogout, developerSection,
          developerUtilities, moreBaggage, moreDataAndPreferences, moreFaq, moreFeedback,
          moreFincen, moreI94, moreNotifications, morePrivacy, moreRate, moreShare, moreUserGuides,
          versionNumber);
    }
    // Reached only through a break; for example, with more_faq absent, the lookups from
    // more_feedback through version_number never run and the message names more_faq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
